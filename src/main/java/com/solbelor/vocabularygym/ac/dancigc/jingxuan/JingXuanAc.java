/*
 * Activity titled 本月精选 that sets activity_jing_xuan as its content and leaves the list to that
 * layout.
 */
package com.solbelor.vocabularygym.ac.dancigc.jingxuan;

import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;

public class JingXuanAc extends BaseAc {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jing_xuan);
        setTitle("本月精选");
    }
}
