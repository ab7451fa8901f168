/*
 * Shows the result of a submitted test: the score drawn as one image per digit, the question
 * count, a message chosen by score band, and a button that opens the details for the test id. It
 * needs the "data", "allWords" and "errWords" extras and closes itself if any of them is missing.
 * Back returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of going back to the test.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.api.responses.WordTestResponseData;
import com.solbelor.vocabularygym.databinding.ActivityTestScoreBinding;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.List;

//测试结果页
public class TestScoreActivity extends BaseActivity<ActivityTestScoreBinding> {
    @Override
    public ActivityTestScoreBinding initializeBinding() {
        return ActivityTestScoreBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        //得到bundle参数，如果没有，返回
        if (extras == null || extras.get("data") == null || extras.get("allWords") == null || extras.get("errWords") == null) {
            finish();
            return;
        }
        WordTestResponseData testData = (WordTestResponseData) extras.get("data");
        List<String> allWords = (List<String>) extras.get("allWords");
        List<String> errWords = (List<String>) extras.get("errWords");

        //将成绩里的每一位数字变成一个图片显示在界面上
        String score = String.valueOf(testData.score);
        for (int i = 0; i < score.length(); i++) {
            ImageView iv = new ImageView(getApplicationContext());
            // Each digit picks a mipmap by name, so a score of 85 loads fen_8 and then fen_5;
            // getIdentifier returns 0 when no resource has that name.
            String fenName = "fen_" + score.charAt(i);//获取图片资源名
            int drawableId = getResources().getIdentifier(fenName, "mipmap", getPackageName());//通过图片资源名获取图片的id
            iv.setImageResource(drawableId);

            binding.score.addView(iv);
        }
        //显示总题数
        binding.testNum.setText("（共" + allWords.size() + "题）");
        //显示提示
        binding.correctTips.setText(getScoreTips(testData.score, allWords.size() - errWords.size()));
        //测试详情按钮事件
        binding.testDetails.setOnClickListener(v -> {
            ArrayMap<String, Object> extras1 = new ArrayMap<>();
            extras1.put("test_id", testData.test_id);
            ActivityUtils.startActivity(v.getContext(), TestDetailsActivity.class, extras1);
        });
    }

    //返回
    @Override
    public void onBackPressed() {
        ActivityUtils.startActivity(this, MainActivity.class, null,Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * There are three bands: below 70, 70 to 79, and 80 or more. A score of 75 gets the middle
     * message.
     */
    String getScoreTips(int score, int correctNum) {
        return score < 70 ? "还要努力哦，你只答对了" + correctNum + "道题!" :
                (score < 80 ? "继续加油哦，你答对了" + correctNum + "道题!" :
                        "厉害了，你居然答对了" + correctNum + "道题!");
    }
}
