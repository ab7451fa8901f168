package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.TestIndexActivity;
import com.solbelor.vocabularygym.api.responses.TestIndexResponseData;
import com.solbelor.vocabularygym.databinding.FragmentTestBinding;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class TestFragment extends BaseFragment<FragmentTestBinding> {

    TestIndexResponseData testIndexResponseData;

    public TestFragment(TestIndexResponseData testIndexResponseData) {
        this.testIndexResponseData = testIndexResponseData;
    }

    public static TestFragment newInstance(TestIndexResponseData testIndexResponseData) {
        return new TestFragment(testIndexResponseData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.wordName.setText(testIndexResponseData.words_title);
        binding.playSound.setTag(testIndexResponseData.words_title);
        binding.wordName.setVisibility(View.VISIBLE);
        binding.playSound.setVisibility(View.GONE);
        // A title with a web scheme is treated as an audio link, so the text is hidden and the
        // play button shown; a plain word keeps the defaults set just above.
        if(testIndexResponseData.words_title != null &&
                (testIndexResponseData.words_title.contains("http://") || testIndexResponseData.words_title.contains("https://"))) {
            binding.wordName.setVisibility(View.GONE);
            binding.playSound.setVisibility(View.VISIBLE);
        }
        binding.playSound.setOnClickListener((View v)->{
            // The address is read from the tag rather than the field, and a null tag (no title)
            // makes the click do nothing.
            Object url = v.getTag();
            if(url == null) {
                return;
            }
            UIUtils.play(url.toString(),getActivity());
        });
        // Capitalization is decided once, from the first candidate: if it starts with an uppercase
        // letter, each candidate's first letter is uppercased, so ["Apple","pear"] shows Apple and
        // Pear; otherwise words keep their case.
        boolean isCapitalizeFirstLetterWord = (testIndexResponseData.words_text != null && testIndexResponseData.words_text.get(0) != null && Character.isUpperCase(testIndexResponseData.words_text.get(0).charAt(0)));
        for(String word : testIndexResponseData.words_text) {
            Button textView = new Button(getContext());
            textView.setText(word);
            if(isCapitalizeFirstLetterWord) {
                textView.setText(Character.toUpperCase(word.charAt(0)) + word.substring(1));
            }
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxEms(25);
            textView.setTag(testIndexResponseData);
            textView.setHeight(120);
            textView.setTextSize(16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setElevation(0);
            textView.setStateListAnimator(null);
            textView.setAllCaps(false);
            params.setMargins(40, 0, 40, 40);

            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.test_answer_button);
            binding.candidateAnswerContainer.addView(textView);
            textView.setOnClickListener((View v)->{
                // key is the 1-based position of the correct candidate: with ["a","b","c"] and key
                // 2, tapping "b" gives indexOf 1 + 1 = 2, so nothing goes into errWords. indexOf
                // finds the first match, so identical candidate strings share the first one's
                // position. The contains checks keep each id at most once per list.
                if(testIndexResponseData.words_text.indexOf(word) + 1 != testIndexResponseData.key && !TestIndexActivity.errWords.contains(testIndexResponseData.words_id)){
                    TestIndexActivity.errWords.add(testIndexResponseData.words_id);
                }
                if(!TestIndexActivity.allWords.contains(testIndexResponseData.words_id)) {
                    TestIndexActivity.allWords.add(testIndexResponseData.words_id);
                }
                // Advancing works by simulating a click on the activity's next view, so the host
                // layout must contain it and the fragment must still be attached.
                TextView next = getActivity().findViewById(R.id.next);
                next.callOnClick();

            });
        }
    }
    @Override
    public FragmentTestBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTestBinding.inflate(inflater, container, false);
    }
}
