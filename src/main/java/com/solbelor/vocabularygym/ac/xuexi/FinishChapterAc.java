/*
 * Shows the chapter-finished screen: it inflates its layout and sets a fixed title, with no other
 * logic.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.os.Bundle;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;

public class FinishChapterAc extends BaseAc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_chapter);
        setTitle("四级高频-第32章");
    }
}
