/*
 * Shows word details by placing a ListWordDetailsFragment in wordListFrame, built from the
 * serialized "dataSource" list, a start position and a replyId. Missing extras do not stop the
 * page; the fragment then gets a null list, position 0 and replyId 0.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityWordDetailsBinding;
import com.solbelor.vocabularygym.fragments.entry.ListWordDetailsFragment;

import java.util.List;

//单词详情活动
public class WordDetailsActivity extends BaseActivity<ActivityWordDetailsBinding> {
    private ActivityWordDetailsBinding binding;
    ListWordDetailsFragment wordDetailsListFragment;

    @Override
    public ActivityWordDetailsBinding initializeBinding() {
        return ActivityWordDetailsBinding.inflate(getLayoutInflater());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        List dataSource = null;
        int position = 0;
        int replyId = 0;
        if (extras != null) {
            //得到单词原始数据
            dataSource = (List) extras.getSerializable("dataSource");
            //得到当前要查看的位置
            position = extras.getInt("position", 0);
            // replyId may arrive as any type, so its string form is parsed. A missing key or a
            // failed parse leaves it at 0; for example, "12" gives 12 and "abc" gives 0.
            try {
                //得到当前要查看的课程单词id
                if (extras.containsKey("replyId"))
                    replyId = Integer.parseInt(extras.get("replyId").toString());
            } catch (Exception ignored) {

            }
        }
        wordDetailsListFragment = new ListWordDetailsFragment(dataSource, position, replyId);
        //切换成fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment replaces what wordListFrame holds, such as the one restored after a recreation.
        transaction.replace(R.id.wordListFrame, wordDetailsListFragment);
        transaction.commit();
    }
}
