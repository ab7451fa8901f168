/*
 * Shows the activity_word_new layout through BaseAc's two-argument setContentView, with no other
 * behavior.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;

public class WordAc extends BaseAc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_new,-1);
    }
}
