/*
 * Shows one word's details in a FragWord placed in the loWordDetails container, passing it the
 * word and course read from the launching intent's "word" and "kechengB" extras.
 */
package com.solbelor.vocabularygym.ac.jiyi;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.xuexi.FragWord;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;

public class JiYiWordDetailsAc extends BaseAc implements View.OnClickListener{
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiyi_worddetails);
        // The word extra must be present, since its words_id is read when the fragment is
        // initialised below.
        DanCiBean word=(DanCiBean)getIntent().getSerializableExtra("word");
        KeChengBean keChengBean=(KeChengBean)getIntent().getSerializableExtra("kechengB");
        Fragment fragment;
        // After recreation the fragment manager already holds the tagged fragment, so that one is
        // reused and the new FragWord is dropped; only a freshly created one gets jiyi set here.
        fragment=getSupportFragmentManager().findFragmentByTag("FragWord");
        FragWord fragWord=new FragWord();
        if(fragment==null) {
            fragWord.jiyi=true;
            fragment=fragWord;
        }
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        // Replacing under the same tag lets the lookup above find this fragment again after
        // recreation.
        ft.replace(R.id.loWordDetails,fragment,"FragWord");
        ft.commit();
        ((FragWord)fragment).initFrag(ac,keChengBean,0,word.words_id,word);
    }
    @Override public void onClick(View v) {
    }
}
