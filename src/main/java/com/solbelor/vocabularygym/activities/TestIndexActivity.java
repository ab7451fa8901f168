/*
 * Runs a vocabulary test as a pager of question pages, with one TestFragment for each item of the
 * serialized "data" list from the intent, previous and next buttons, and an "n/total" page label.
 * Pressing next on the last page submits the test. The static errWords and allWords lists are
 * joined with commas and sent through the shared CourseService, and a non-null result opens
 * TestScoreActivity with the result, both lists and the test type. Both lists are reset to empty
 * in each onCreate, and whatever they hold at submission is what gets sent. Leaving with Back asks
 * for confirmation first.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.TestIndexResponseData;
import com.solbelor.vocabularygym.databinding.ActivityTestIndexBinding;
import com.solbelor.vocabularygym.fragments.DynamicFragmentAdapter;
import com.solbelor.vocabularygym.fragments.TestFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

//测试页面
public class TestIndexActivity extends BaseActivity<ActivityTestIndexBinding> {

    /**
     * Shared by all instances and created on the first onCreate; it supplies the submission call.
     */
    static CourseService service;

    private ViewPager2 viewPager;
    private DynamicFragmentAdapter adapter;
    List<Fragment> fragmentList = new ArrayList<>();
    public static List<String> allWords;

    public static List<String> errWords;
    int position;
    /**
     * Guards against duplicate submissions. It is set before the request and cleared only when the
     * result is null or the request fails, so after a successful submit any further taps on next
     * on the last page are ignored. It is volatile because the UI thread reads it and future
     * callbacks write it.
     */
    private volatile boolean submitting;

    @Override
    public ActivityTestIndexBinding initializeBinding() {
        return ActivityTestIndexBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (service == null) service = new CourseService();
        Bundle extras = getIntent().getExtras();
        // Without extras or a data list there is nothing to test, so the activity finishes before
        // the word lists are touched.
        if (extras == null) {
            finish();
            return;
        }
        String type = extras.getString("type");
        List<TestIndexResponseData> data = (List<TestIndexResponseData>) extras.getSerializable("data");
        if (data == null) {
            finish();
            return;
        }
        allWords = new ArrayList<>();
        errWords = new ArrayList<>();
        viewPager = binding.testViewPager;
        adapter = new DynamicFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(adapter);

        // position is a field that starts at 0; this check keeps it inside the data list, so an
        // out-of-range value falls back to the first question.
        if (data.size() <= position) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        setPreviousNextColor();

        for (TestIndexResponseData item : data) {
            fragmentList.add(TestFragment.newInstance(item));
        }
        //初始化测试页码显示
        binding.position.setText(String.format("%d/%d", 1, data.size()));
        //切换上一题
        binding.previous.setOnClickListener(v -> {
            // On the first page previous does nothing. Otherwise the label is computed after the
            // move, so going from index 2 to index 1 of 10 questions shows "2/10".
            if (viewPager.getCurrentItem() == 0) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            binding.position.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, data.size()));
            setPreviousNextColor();
        });

        TestIndexActivity activity=this;
        //切换下一题
        binding.next.setOnClickListener(v -> {
            // Reaching the last index (data.size() - 1) turns next into submit; with 10 questions
            // that happens at index 9.
            if (viewPager.getCurrentItem() >= data.size() - 1) {
                if (submitting) return;
                submitting = true;
                //交卷得分
                service.test(type, String.join(",", errWords), String.join(",", allWords))
                        .thenAccept(item -> {
                            // A null result resets the guard so the user can submit again. The
                            // score page is opened through runOnUiThread because this callback may
                            // run on another thread.
                            if (item == null) {
                                submitting = false;
                                return;
                            }
                            runOnUiThread(() -> {
                                ArrayMap<String, Object> extras1 = new ArrayMap<>();
                                extras1.put("data", item);
                                extras1.put("errWords", errWords);
                                extras1.put("allWords", allWords);
                                extras1.put("type", type);
                                ActivityUtils.startActivity(activity,TestScoreActivity.class, extras1);
                            });
                        }).exceptionally(e -> {
                            submitting = false;
                            return null;
                        });
            }
            // On any page but the last, this advances one page and refreshes the label and the
            // button colours.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            binding.position.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, data.size()));
            setPreviousNextColor();
        });
    }

    //返回事件
    @Override
    public void onBackPressed() {
        // Back shows a confirm dialog: confirming runs the normal back handling, and cancelling
        // does nothing and keeps the test open.
        UIUtils.confirm(this,"还未提交测试成绩，是否直接退出？",super::onBackPressed,()->{});
    }

    /**
     * void setPreviousNextColor()：
     * 该方法用于设置 "previous"（上一个）和 "next"（下一个）按钮的颜色，并根据当前的 ViewPager 的位置（即当前显示的测试题）来更新按钮的状态。
     * 当当前题目是第一个（即 ViewPager 的当前页面索引为 0）时，"previous" 按钮的文本颜色将被设置为灰色。
     * 否则，"previous" 按钮的文本颜色将被设置为 colorPrimary。
     * 当当前题目是最后一个（即 ViewPager 的当前页面索引等于 Fragment 列表的长度减一）时，"next" 按钮的文本颜色将被设置为灰色。
     * 否则，"next" 按钮的文本颜色将被设置为 colorPrimary。
     */
    void setPreviousNextColor() {
        if (viewPager.getCurrentItem() == 0) {
            //如果是第一个题目，则设置上一个按钮的文本颜色为灰色
            binding.previous.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            //否则，设置上一个按钮的文本颜色为 colorPrimary
            binding.previous.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        if (viewPager.getCurrentItem() == fragmentList.size() - 1) {
            //如果是最后一个题目，则设置下一个按钮的文本颜色为灰色
            binding.next.setTextColor(getResources().getColor(android.R.color.darker_gray));
        } else {
            //否则，设置下一个按钮的文本颜色为 colorPrimary
            binding.next.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
}
