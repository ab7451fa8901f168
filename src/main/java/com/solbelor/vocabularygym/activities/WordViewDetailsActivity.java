/*
 * Shows the full details of one vocabulary entry passed in the launching intent's extras under
 * "word": headword, phonetic, definitions, similar words, up to three example sentences, an
 * annotation and images. onCreate reads the entry and, if it is missing, shows a toast and
 * finishes. Otherwise it fills each optional section by first hiding its views and showing them
 * again only when the matching field has content. Tapping the phonetic or an example sentence
 * plays audio through UIUtils.play. The image list feeds both a blurred background and a row of
 * thumbnails that open a full-screen preview.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.ActivityWordViewDetailsBinding;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class WordViewDetailsActivity extends BaseActivity<ActivityWordViewDetailsBinding> {

    @Override
    public ActivityWordViewDetailsBinding initializeBinding() {
        return ActivityWordViewDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the missing-extras case and the missing-word case end the activity early with the
        // same toast, so all code below can rely on word being non-null.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            UIUtils.showToast("未找到指定的词条数据");
            finish();
            return;
        }

        // Bundle.get returns Object, so this cast throws ClassCastException if the "word" extra
        // holds some other type.
        WordResponseData word = (WordResponseData) b.get("word");
        if (word == null) {
            UIUtils.showToast("未找到指定的词条数据");
            finish();
            return;
        }

        binding.wordName.setText(word.words_name);

        String youbiao = (word.words_read1 != null && !word.words_read1.isEmpty() ? word.words_read1 : word.words_read2);
        // INVISIBLE rather than GONE keeps the definition's space in the layout.
        if (Utils.isEmpty(word.definition)) {
            binding.wordsReadCn.setVisibility(View.INVISIBLE);
        }
        if (word.definition != null) {
            // Semicolon-separated meanings become separate lines, so "a;b" is shown as "a" and "b"
            // on two lines; the null check is needed because replace on null would throw.
            binding.wordsReadCn.setText(word.definition.replace(";","\n"));
        }
        binding.wordsRead.setText("/ " + youbiao + " /");

        // Title, text and divider start hidden and are shown together only when similar_en has
        // content.
        binding.similarEn.setVisibility(View.GONE);
        binding.similarEnTitle.setVisibility(View.GONE);
        binding.similarEnLine.setVisibility(View.GONE);
        if (!Utils.isEmpty(word.similar_en)) {
            binding.similarEnTitle.setVisibility(View.VISIBLE);
            binding.similarEn.setVisibility(View.VISIBLE);
            binding.similarEn.setText(word.similar_en);
            binding.similarEnLine.setVisibility(View.VISIBLE);
        }
        binding.similarEn.setText(word.similar_en);

        // Each example row stays hidden unless both its Chinese and its English text are present.
        binding.jz1.setVisibility(View.GONE);
        binding.jz2.setVisibility(View.GONE);
        binding.jz3.setVisibility(View.GONE);

        // The audio source is chosen at tap time: words_voice1_new unless it is empty, otherwise
        // words_voice2_new.
        binding.wordsRead.setOnClickListener(v -> {
            String uk = Utils.isEmpty(word.words_voice1_new) ? word.words_voice2_new : word.words_voice1_new;
            UIUtils.play(uk, WordViewDetailsActivity.this);
        });

        binding.wordsSimilar.setVisibility(View.GONE);
        binding.wordsSimilarTitle.setVisibility(View.GONE);
        binding.wordsSimilarLine.setVisibility(View.GONE);
        if (!Utils.isEmpty(word.words_similar)) {
            binding.wordsSimilar.setVisibility(View.VISIBLE);
            binding.wordsSimilarTitle.setVisibility(View.VISIBLE);
            binding.wordsSimilarLine.setVisibility(View.VISIBLE);
            binding.wordsSimilar.setText(word.words_similar);
        }

        if (!Utils.isEmpty(word.jz_cn1) && !Utils.isEmpty(word.jz_en1)) {
            binding.jz1.setVisibility(View.VISIBLE);
            binding.jzCn1.setText(word.jz_cn1);
            binding.jzEn1.setText(word.jz_en1);
            // The plain sentence is set first, then Utils.textViewHighlight receives the view, the
            // sentence and jz_word1 to mark the keyword.
            Utils.textViewHighlight(binding.jzEn1, word.jz_en1, word.jz_word1);
            // The slow-playback radio is read on every tap rather than at setup, so changing it
            // affects the next playback.
            binding.jz1.setOnClickListener(v -> UIUtils.play(word.jz_voice1, this, binding.radioPlaySlow.isChecked()));
        }
        if (!Utils.isEmpty(word.jz_cn2) && !Utils.isEmpty(word.jz_en2)) {
            binding.jz2.setVisibility(View.VISIBLE);
            binding.jzCn2.setText(word.jz_cn2);
            binding.jzEn2.setText(word.jz_en2);
            Utils.textViewHighlight(binding.jzEn2, word.jz_en2, word.jz_word2);
            binding.jz2.setOnClickListener(v -> UIUtils.play(word.jz_voice2, this, binding.radioPlaySlow.isChecked()));
        }
        if (!Utils.isEmpty(word.jz_cn3) && !Utils.isEmpty(word.jz_en3)) {
            binding.jz3.setVisibility(View.VISIBLE);
            binding.jzCn3.setText(word.jz_cn3);
            binding.jzEn3.setText(word.jz_en3);
            Utils.textViewHighlight(binding.jzEn3, word.jz_en3, word.jz_word3);
            binding.jz3.setOnClickListener(v -> UIUtils.play(word.jz_voice3, this, binding.radioPlaySlow.isChecked()));
        }

        binding.annotationCn.setVisibility(View.GONE);
        binding.annotationCnTitle.setVisibility(View.GONE);
        binding.annotationCnLine.setVisibility(View.GONE);
        if (!Utils.isEmpty(word.annotation_cn)) {
            binding.annotationCn.setText(word.annotation_cn);
            binding.annotationCn.setVisibility(View.VISIBLE);
            binding.annotationCnTitle.setVisibility(View.VISIBLE);
            binding.annotationCnLine.setVisibility(View.VISIBLE);
        }

        // Clears any thumbnails before new views are added.
        binding.wordImages.removeAllViews();
        // cover_img is appended to the end of words_img, creating the list if it is null; this
        // changes the word object itself, so the cover is the first image only when words_img was
        // empty.
        if (!Utils.isEmpty(word.cover_img)) {
            if (word.words_img == null) word.words_img  = new ArrayList<>();
                word.words_img.add(word.cover_img);
        }
        if (word.words_img != null && !word.words_img.isEmpty()) {
            // The first image is loaded blurred with BlurTransformation(20, 3) as the page
            // background, using a crossfade.
            RequestOptions requestOptions = new RequestOptions().transform(
                    new BlurTransformation(20, 3));
            UIUtils.loadImage(this,word.words_img.get(0),binding.wordBackgroundImage, requestOptions, DrawableTransitionOptions.withCrossFade());

            // urlList skips repeated URLs so each image gets one thumbnail; for example, a
            // cover_img already present in words_img appears only once.
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < word.words_img.size(); i++) {
                String url = word.words_img.get(i);
                if (urlList.contains(url)) continue;
                urlList.add(url);

                ImageView imageView = new ImageView(this);
                // LinearLayout params are in pixels, so each thumbnail is 320 by 320 px with
                // weight 1.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(320, 320);
                params.rightMargin = 10; //右间距
                params.bottomMargin = 10; //下间距
                params.weight = 1.0f;
                imageView.setLayoutParams(params);
                UIUtils.loadImage(this, url, imageView, 20);
                binding.wordImages.addView(imageView);

                // index is the position in words_img, not in urlList, so the preview opens at the
                // matching item of the full list even when duplicates were skipped.
                int index = i;
                imageView.setOnClickListener(v -> {
                    // The preview receives the whole words_img list, duplicates included, starts
                    // at index and animates from the tapped thumbnail as a shared element.
                    ImagePreview.getInstance()
                            .setContext(this)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setImageList(word.words_img)
                            .setIndex(index)
                            .setTransitionView(v)
                            .setTransitionShareElementName("shared_element_container")
                            .setShowIndicator(true)
                            .start();
                });
            }

        }
    }
}
