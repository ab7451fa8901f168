/*
 * Opens the word-square screen as a standalone activity by setting its layout; everything visible
 * comes from that layout.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;

public class DanCiGCMainAc extends BaseAc {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dan_ci_gcmain, -1);

    }
}
