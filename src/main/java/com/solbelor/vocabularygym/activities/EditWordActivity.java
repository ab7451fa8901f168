/*
 * Edits a vocabulary entry passed in the launching intent under "word". onCreate copies the entry
 * into the form, builds its part-of-speech rows, up to three example boxes and the image
 * thumbnails, and starts an async dictionary lookup that fills in the reading and pronunciation
 * audio. Form state lives in the views themselves, with tags carrying field keys, image URLs and
 * audio paths. getWord reads those views back into a request, and setJzContent fills the numbered
 * example fields by reflection. Save sends the request through WordService.add; publish adds it
 * and then submits the returned id for audit. Picked images go through a permission prompt,
 * ImagePicker and onActivityResult, where the static updateType decides whether an upload becomes
 * the cover or a gallery image.
 */
package com.solbelor.vocabularygym.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.requests.WordAddOrEditRequest;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.ActivityEditWordBinding;
import com.solbelor.vocabularygym.services.UploadService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.solbelor.vocabularygym.events.WordUpdatedEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.EventBus;

public class EditWordActivity extends BaseActivity<ActivityEditWordBinding> {

    @Override
    public ActivityEditWordBinding initializeBinding() {
        return ActivityEditWordBinding.inflate(getLayoutInflater());
    }

    /**
     * The entry as received from the intent. queryWord and onActivityResult write fetched
     * readings, voices and uploaded image paths back into it, while typed text stays in the views
     * until getWord collects it.
     */
    WordResponseData word;
    WordService wordService = new WordService();
    UploadService uploadService = new UploadService();
    LinearLayout container;
    private ActivityResultLauncher<Intent> editImageLauncher;
    private ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * True when the entry has no id, meaning a new word is being created. Only then do the name
     * and reading fields accept input.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        // Without a "word" extra there is nothing to edit, so the screen closes before any view is
        // bound.
        if (bundle == null || bundle.get("word") == null) {
            finish();
            return;
        }

        word = (WordResponseData) bundle.get("word");
        isEdit = word.words_id == null || word.words_id.equals("");
        // Started before the views are filled. Its results arrive asynchronously and overwrite the
        // reading text and voice tag once the lookup answers.
        queryWord();
        container = binding.exampleContainer;
        // 点击 “增加例句” 按钮添加新的例句
        binding.addExample.setOnClickListener(__ -> addExampleLayout(null, null, null, null, null, null, null));

        // A new entry (isEdit true) lets the user type the name and reading; an existing entry
        // shows them read-only.
        binding.wordsRead1.setFocusable(isEdit);
        binding.wordsRead1.setClickable(isEdit);

        binding.wordsName.setText(word.words_name);
        binding.wordsName.setFocusable(isEdit);
        binding.wordsName.setClickable(isEdit);
        binding.wordsSimilar.setText(word.words_similar);
        binding.similarEn.setText(word.similar_en);
        binding.annotationCn.setText(word.annotation_cn);
        binding.labels.setText(word.labels);


        binding.addPartOfSpeechImage.setOnClickListener(__ -> showPartOfSpeechDialog());
        binding.addPartOfSpeechText.setOnClickListener( __ -> showPartOfSpeechDialog());

        UIUtils.hideKb(binding.wordsName);


        // Each binding step is wrapped on its own, so a failure in one shows a toast and the
        // remaining steps still run.
        try {
            bindPickPhoto();
        } catch (Exception e) {
            String message = "加载图片失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            bindPlaySound(binding.wordsVoice);
        } catch (Exception e) {
            String message = "加载音频失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            bindWordsPublish();
        } catch (Exception e) {
            String message = "加载发布功能失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            bindWordsPreview();
        } catch (Exception e) {
            String message = "加载预览功能失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            // This runs after bindWordsPublish, so the listener it sets is the one that stays on
            // wordsSave.
            bindWordsSave();
        } catch (Exception e) {
            String message = "加载保存功能失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            bindImages();
        } catch (Exception e) {
            String message = "图片绑定功能失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            bindSpeechItem();
        } catch (Exception e) {
            String message = "加载词性功能失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }
        try {
            // Guarantees at least one example box. An entry with no example text still gets one
            // empty box to type into.
            if (!bindExample()) {
                addExampleLayout(null, null, null, null, null, null, null);
            }
        } catch (Exception e) {
            String message = "加载例句失败：" + e.getMessage();
            UIUtils.showToast(message);
            System.out.println(message);
        }

        // A missing audit state is treated as "0". Later equals() calls here, in bindWordsPublish
        // and in onBackPressed rely on this being non-null.
        word.audit = (word.audit == null ? "0" : word.audit);

        // 如果当前词条为审核中，则暂时不能编辑，只展示
        if (word.audit.equals("1")) {
            ((View)binding.wordsPublish.getParent()).setVisibility(View.GONE);
            binding.tips.setText("审核中暂时无法编辑");
            binding.tips.setVisibility(View.VISIBLE);
        }

        // 如果审核不通过，需要展示原因
        if (word.audit.equals("3") && !Utils.isEmpty(word.audit_note)) {
            binding.tips.setVisibility(View.VISIBLE);
            binding.tips.setText("审核不通过:" + word.audit_note);
        }



        bindCoverImage();

        uploadImageButtonShowOrHide();

    }

    /**
     * 返回是否已经绑定了至少一个例句
     */
    boolean bindExample() {
        // Each of the three numbered slots gets a box if any of its five text fields is non-empty.
        // Voice paths alone do not create a box, and they are passed along only with a box that is
        // created.
        boolean created = false;
        if (!Utils.isEmpty(word.jz_en1) || !Utils.isEmpty(word.jz_cn1) || !Utils.isEmpty(word.jz_word1) || !Utils.isEmpty(word.jz_word_exp1) || !Utils.isEmpty(word.jz_word_content1)) {
            addExampleLayout(word.jz_en1, word.jz_cn1, word.jz_word1, word.jz_word_exp1, word.jz_word_content1, word.jz_voice1, word.jz_word_exp_voice1);
            created = true;
        }
        if (!Utils.isEmpty(word.jz_en2) || !Utils.isEmpty(word.jz_cn2) || !Utils.isEmpty(word.jz_word2) || !Utils.isEmpty(word.jz_word_exp2) || !Utils.isEmpty(word.jz_word_content2)) {
            addExampleLayout(word.jz_en2, word.jz_cn2, word.jz_word2, word.jz_word_exp2, word.jz_word_content2, word.jz_voice2, word.jz_word_exp_voice2);
            created = true;
        }
        if (!Utils.isEmpty(word.jz_en3) || !Utils.isEmpty(word.jz_cn3) || !Utils.isEmpty(word.jz_word3) || !Utils.isEmpty(word.jz_word_exp3) || !Utils.isEmpty(word.jz_word_content3)) {
            addExampleLayout(word.jz_en3, word.jz_cn3, word.jz_word3, word.jz_word_exp3, word.jz_word_content3, word.jz_voice3, word.jz_word_exp_voice3);
            created = true;
        }
        return created;
    }


    /**
     * 绑定图片，将所有的展示图全部绑定到视图中
     */
    void bindImages() {
        // Gallery images that equal the cover are skipped, so the cover appears only in the cover
        // row and not twice.
        if (word.words_img != null) {
            for (String m : word.words_img) {
                if (m.equals(word.cover_img)) continue;
                addImageView(m, "IMAGE");
            }
        }
        if (!Utils.isEmpty(word.cover_img)) {
            addImageView(word.cover_img, "COVER");
        }
    }


    /**
     * Uses the static updateType to choose the row, so it must be called only after a picker
     * button has set that value.
     */
    void addImageView(String m) {addImageView(m, updateType);}
    void addImageView(String m, String type) {
        // Posted to the UI thread because the upload callback in onActivityResult may arrive off
        // it. The view's tag keeps the image URL, which getImages and getWord later read back.
        runOnUiThread(() -> {
            ImageView imageView = new ImageView(this);
            UIUtils.loadImage(this, m, imageView, 10);
            // 设置图片的布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(100.0F), Utils.dp2px(100.0F));
            layoutParams.setMarginEnd(10);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setTag(m);
            imageView.setOnClickListener(imageClickListener);
            // Any type other than "COVER" goes to the gallery row.
            LinearLayout container = type.equals("COVER") ? binding.uploadCover : binding.uploadImages;
            container.addView(imageView);
            uploadImageButtonShowOrHide();
        });
    }

    View.OnClickListener imageClickListener = v -> {
        // A view already removed has no parent, so a second click on it does nothing.
        if (v.getParent() == null) return;
        UIUtils.confirm(this, "是否要删除此图片", () -> {
            ((ViewGroup)v.getParent()).removeView(v);
            uploadImageButtonShowOrHide();
        });
    };

    void uploadImageButtonShowOrHide() {
        // The gallery picker is hidden when the images row holds exactly two children, and the
        // cover picker is hidden once the cover row holds one. Each add or remove re-runs this
        // check.
        if (binding.uploadImages.getChildCount() == 2) {
            binding.pickImageButton.setVisibility(View.GONE);
        }
        else {
            binding.pickImageButton.setVisibility(View.VISIBLE);
        }
        if (binding.uploadCover.getChildCount() == 1) {
            binding.pickCoverImageButton.setVisibility(View.GONE);
        } else {
            binding.pickCoverImageButton.setVisibility(View.VISIBLE);
        }
    }

    void bindWordsSave() {
        binding.wordsSave.setOnClickListener(__ -> {
            saveWords();
        });
    }

    /**
     * Validates in draft mode, so only a meaning is required, then sends an add request with
     * course_id cleared. It returns true as soon as the request is sent, before the server
     * answers. The screen finishes only when the response is non-null; a null response leaves the
     * user on the form.
     */
    boolean saveWords() {
        WordAddOrEditRequest word = getWord();
        if (!checkWord(word, true)) return false;
        UIUtils.showLoading(this, "正在保存");
        word.course_id = "";
        wordService.add(word).thenAccept(w -> {
            UIUtils.hideLoading();
            runOnUiThread(() -> {
                if (w == null) {
                    return;
                }
                EventBus.getDefault().post(new WordUpdatedEvent());
                finish();
            });
        });
        return true;
    }

    void bindWordsPreview() {
        // Previews the entry object as loaded, plus any uploads and lookup results written into
        // it. Unsaved text in the form fields is not included.
        binding.wordsPreview.setOnClickListener(__ -> {
            List<WordResponseData> list = new ArrayList<>();
            list.add(word);
            HashMap<String, Object> data = new HashMap<>();
            data.put("dataSource", list);
            data.put("preview", true);
            ActivityUtils.startActivity(this, WordDetailsActivity.class, data, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        });
    }

    void bindWordsPublish() {
        binding.wordsPublish.setOnClickListener(__ -> {
            // 如果是正在审核的词条，则进行阻止
            if (!Utils.isEmpty(word.words_id) && word.audit.equals("1")) {
                UIUtils.showToast("审核中，请耐心等待");
                return;
            }

            // 检查词条内容是否完整
            WordAddOrEditRequest w = getWord();
            if (!checkWord(w, false))
                return;
            UIUtils.showLoading(this, "正在发布");
            // The add request completes asynchronously. On any exception publishing stops
            // without submitting for audit and hides the loading dialog.
            wordService.add(w).whenComplete((added, e) -> {
                if (e != null || added == null) {
                    runOnUiThread(UIUtils::hideLoading);
                    return;
                }
                // The id returned by add is used for the audit submission, so a newly created
                // entry, which had no id, can still be submitted.
                w.words_id = added.words_id;
                wordService.submitAudit(w.words_id).thenAccept((data) -> {
                    runOnUiThread(() -> {
                        UIUtils.hideLoading();
                        EventBus.getDefault().post(new WordUpdatedEvent());
                        finish();
                    });
                });
            });
        });

        binding.wordsSave.setOnClickListener(__ -> {
            // 如果是正在审核的词条，则进行阻止
            if (!Utils.isEmpty(word.words_id) && word.audit.equals("0")) {
                UIUtils.showToast("审核中，请耐心等待");
                return;
            }
        });
    }

    /**
     * 检查词条：至少需要一条释义；非草稿保存时，每个例句都需要填写释义和内容，并且需要上传展示图
     * @param w 即将保存的单词
     * @param isEdit 为 true 时只检查释义（保存草稿）
     * @return 是否通过检查
     */
    boolean checkWord(WordAddOrEditRequest w, boolean isEdit) {
        List<View> examples = findViewsWithTag(container, "exampleContainerMain");
        // Only the n, pron, adj, num, v, adv and art meanings count toward the required meaning.
        // An entry with just prep, conj, int, vt, vi or other fails here.
        if (Utils.isEmpty(w.words_n) && Utils.isEmpty(w.words_pron) && Utils.isEmpty(w.words_adj) &&
            Utils.isEmpty(w.words_num) && Utils.isEmpty(w.words_v) &&
            Utils.isEmpty(w.words_adv) && Utils.isEmpty(w.words_art)) {
            UIUtils.showToast("请至少添加一条中释义");
            return false;
        }
        if (isEdit) {
            return true;
        }
        // i counts from 1 so the toast names the box as the user sees it. For example, an empty
        // second box gives "请输入例句2的释义和内容".
        for (int i = 1, end = examples.size(); i <= end; ++i) {
            View exampleContainerMain = examples.get(i - 1);
            EditText jzEn = exampleContainerMain.findViewById(R.id.jz_en);
            EditText jzCn = exampleContainerMain.findViewById(R.id.jz_cn);
            EditText jzWord = exampleContainerMain.findViewById(R.id.jz_word);
            EditText jzWordExp = exampleContainerMain.findViewById(R.id.jz_word_exp);
            EditText jzWordContent = exampleContainerMain.findViewById(R.id.jz_word_content);

            if (Utils.isEmpty(jzEn.getText().toString()) || Utils.isEmpty(jzCn.getText().toString())) {
                UIUtils.showToast("请输入例句" + i + "的释义和内容" );
                return false;
            }

            if (Utils.isEmpty(w.cover_img)) {
                UIUtils.showToast("请上传展示图");
                return false;
            }
        }
        return true;
    }

    WordAddOrEditRequest getWord() {
        // Builds a fresh request from what the views currently show, not from the loaded entry.
        // Only words_id is copied from it.
        WordAddOrEditRequest w = new WordAddOrEditRequest("");

        w.words_id = word.words_id;
        w.words_name = binding.wordsName.getText().toString();
        w.words_read1 = binding.wordsRead1.getText().toString();
        w.words_similar = binding.wordsSimilar.getText().toString();
        w.similar_en = binding.similarEn.getText().toString();
        w.annotation_cn = binding.annotationCn.getText().toString();
        w.labels = binding.labels.getText().toString();

        // Each meaning is read from the part-of-speech row whose EditText carries the matching
        // tag. A missing row yields "".
        w.words_n = getText(binding.partOfSpeechContainer, "words_n");
        w.words_pron = getText(binding.partOfSpeechContainer, "words_pron");
        w.words_adj = getText(binding.partOfSpeechContainer, "words_adj");
        w.words_num = getText(binding.partOfSpeechContainer, "words_num");
        w.words_v = getText(binding.partOfSpeechContainer, "words_v");
        w.words_adv = getText(binding.partOfSpeechContainer, "words_adv");
        w.words_art = getText(binding.partOfSpeechContainer, "words_art");
        w.words_prep = getText(binding.partOfSpeechContainer, "words_prep");
        w.words_conj = getText(binding.partOfSpeechContainer, "words_conj");
        w.words_int = getText(binding.partOfSpeechContainer, "words_int");
        w.words_vt = getText(binding.partOfSpeechContainer, "words_vt");
        w.words_vi = getText(binding.partOfSpeechContainer, "words_vi");
        w.words_other = getText(binding.partOfSpeechContainer, "words_other");

        // The cover comes from the tag of the first view in the cover row, which is the URL
        // addImageView stored.
        if (binding.uploadCover.getChildCount() > 0)
            if(binding.uploadCover.getChildAt(0).getTag() != null)
                w.cover_img = binding.uploadCover.getChildAt(0).getTag().toString();

        // The pronunciation path is the tag set by queryWord once the voice lookup completes.
        // Without it words_voice1 is left unset.
        if (binding.wordsVoice.getTag() != null)
            w.words_voice1 = binding.wordsVoice.getTag().toString();

        ArrayList<String> imgs = new ArrayList<>(getImages(binding.uploadImages));
        if (!imgs.isEmpty()) {
            // Gallery images are sent as one comma-joined string, for example "a.png,b.png" for
            // two thumbnails.
            w.words_img = String.join(",", imgs);
        }

        // 将例句模板中的内容写入请求
        setJzContent(w);
        return w;
    }

    /**
     * Reads each thumbnail's tag and strips brackets, whitespace and the fixed storage host
     * prefix, so stored values become relative paths. Repeated paths are kept once, in child
     * order; untagged children are skipped.
     */
    List<String> getImages(LinearLayout images) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0, end = images.getChildCount(); i < end; i++) {
            // The cast assumes every child of this row is an ImageView, which holds as long as
            // addImageView is the only code adding to it.
            ImageView image = (ImageView) images.getChildAt(i);
            if (image.getTag() == null) continue;
            String url = image.getTag().toString().replaceAll("\\[|\\]", "").replaceAll("\\s+", "").replaceAll("https://oss.vocabulary.example/", "");
            if (!imgs.contains(url)) imgs.add(url);
        }
        return imgs;
    }

    /**
     * 根据词条已有的释义添加对应的词性行
     */
    void bindSpeechItem() {
        // Meanings are restored in a fixed order. Each non-empty one adds a row whose label, such
        // as "adj.", selectPartOfSpeech turns into the tag words_adj that getText later looks up.
        if (!Utils.isEmpty(word.words_n))
            selectPartOfSpeech("n.", word.words_n);
        if (!Utils.isEmpty(word.words_pron))
            selectPartOfSpeech("pron.", word.words_pron);
        if (!Utils.isEmpty(word.words_adj))
            selectPartOfSpeech("adj.", word.words_adj);
        if (!Utils.isEmpty(word.words_num))
            selectPartOfSpeech("num.", word.words_num);
        if (!Utils.isEmpty(word.words_v))
            selectPartOfSpeech("v.", word.words_v);
        if (!Utils.isEmpty(word.words_adv))
            selectPartOfSpeech("adv.", word.words_adv);
        if (!Utils.isEmpty(word.words_art))
            selectPartOfSpeech("art.", word.words_art);
        if (!Utils.isEmpty(word.words_prep))
            selectPartOfSpeech("prep.", word.words_prep);
        if (!Utils.isEmpty(word.words_conj))
            selectPartOfSpeech("conj.", word.words_conj);
        if (!Utils.isEmpty(word.words_int))
            selectPartOfSpeech("int.", word.words_int);
        if (!Utils.isEmpty(word.words_vt))
            selectPartOfSpeech("vt.", word.words_vt);
        if (!Utils.isEmpty(word.words_vi))
            selectPartOfSpeech("vi.", word.words_vi);
        if (!Utils.isEmpty(word.words_other))
            selectPartOfSpeech("other.", word.words_other);
    }

    void setJzContent(WordAddOrEditRequest w) {
        // Boxes are numbered by their current order in the container, so deleting box 1 shifts the
        // old box 2 into the jz_*1 fields. For example, the second box fills jz_en2, jz_cn2 and
        // the other fields numbered 2.
        List<View> examples = findViewsWithTag(container, "exampleContainerMain");
        for (int i = 1, end = examples.size(); i <= end; ++i) {
            View exampleContainerMain = examples.get(i - 1);
            EditText jzEn = exampleContainerMain.findViewById(R.id.jz_en);
            EditText jzCn = exampleContainerMain.findViewById(R.id.jz_cn);
            EditText jzWord = exampleContainerMain.findViewById(R.id.jz_word);
            EditText jzWordExp = exampleContainerMain.findViewById(R.id.jz_word_exp);
            EditText jzWordContent = exampleContainerMain.findViewById(R.id.jz_word_content);

            setFieldValue(w, "jz_en"+i, jzEn.getText().toString());
            setFieldValue(w, "jz_cn"+i, jzCn.getText().toString());
            setFieldValue(w, "jz_word"+i, jzWord.getText().toString());
            setFieldValue(w, "jz_word_exp"+i, jzWordExp.getText().toString());
            setFieldValue(w, "jz_word_content"+i, jzWordContent.getText().toString());

            // Voice paths travel as tags on the sentence and explanation fields, set by setVoice.
            // An empty tag sends "" so a removed voice clears that field.
            setFieldValue(w, "jz_voice"+i, jzEn.getTag() == null ? "" : jzEn.getTag().toString());
            setFieldValue(w, "jz_word_exp_voice"+i, jzWordExp.getTag() == null ? "" : jzWordExp.getTag().toString());
        }
    }

    /**
     * Sets a declared field by name. A name the class does not declare, such as a number past
     * those it has, is printed and skipped, so the other fields are still written.
     */
    void setFieldValue(Object obj, String fieldName, Object fieldValue) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, fieldValue);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    String getText(ViewGroup viewGroup, String field) {
        // Returns the first EditText carrying the tag, or "" when none exists. selectPartOfSpeech
        // refuses duplicate labels, so there is at most one row per tag.
        List<View> t = findViewsWithTag(viewGroup, field);
        if (t.isEmpty())
            return "";
        return ((EditText)t.get(0)).getText().toString();
    }

    void bindPlaySound(View btn) {
        btn.setOnClickListener(v -> {
            Object m = v.getTag();
            // A missing or empty tag means no audio has been attached yet, so the click is
            // ignored.
            if (m == null || Utils.isEmpty(m.toString())) return;
            UIUtils.play(m.toString(), this);
        });
    }


    void queryWord() {
        // Looks the name up in the dictionary and keeps only an exact name match. If the list is
        // empty or nothing matches, the form keeps the entry's own reading and voice.
        wordService.dict(word.words_name).thenAccept((words) -> {
            if (words.isEmpty()) return;
            WordResponseData w = words.stream().filter(t -> t.words_name.equals(word.words_name)).findFirst().orElse(null);
            if (w == null)
                return;
            word.words_voice1 = w.words_voice1;
            word.words_voice2 = w.words_voice2;
            word.words_voice3 = w.words_voice3;
            word.words_read1 = w.words_read1;
            word.words_read2 = w.words_read2;
            word.words_read3 = w.words_read3;

            // 绑定相关音标
            binding.wordsRead1.setText(w.words_read2);
            // 获取对应单词的语音并绑定
            wordService.voiceAuto(word.words_name).thenAccept(voice -> {
                runOnUiThread(() -> {
                    // The fetched audio path becomes the voice button's tag. bindPlaySound plays
                    // it and getWord sends it as words_voice1.
                    binding.wordsVoice.setTag(voice.path);
                    binding.wordsVoice.setVisibility(View.VISIBLE);
                    w.words_voice1 = voice.path;
                });
            });

        });

    }

    void bindCoverImage() {
        binding.pickCoverImageButton.setOnClickListener(__ -> {
            // Set before the picker starts, because the result comes back later in
            // onActivityResult, which reads this value to file the upload.
            updateType = "COVER";
            // Crops to a square and caps the result at 1080×1080 pixels and about 1024 KB before
            // it is returned for upload.
            requestPermissions(this, () -> {
                ImagePicker
                        .with(this)
                        .crop(1f, 1f)
                        .compress(1024)//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)
                        .start();
            });
        });
    }

    void bindPickPhoto() {
        binding.pickImageButton.setOnClickListener(__ -> {
            // Same picker settings as the cover, but marks the result for the gallery row.
            updateType = "IMAGE";
            requestPermissions(this, () -> {
                ImagePicker
                        .with(this)
                        .crop(1f, 1f)
                        .compress(1024)//Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)
                        .start();
            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code passed with the permission request. onRequestPermissionsResult forwards the
     * result to the superclass without checking it.
     */
    private static final int REQUEST_PERMISSIONS = 2;

    /**
     * Builds the permission list for the running API level, keeps only those not yet granted, and
     * asks the user to confirm before requesting them. When everything is already granted, fun
     * runs at once. After the user confirms, fun runs right after the request is issued, without
     * waiting for the grant result. Declining only shows a toast.
     */
    public void requestPermissions(Activity context, Runnable fun) {
        List<String> permissions = new ArrayList<>();
        // From API 33, READ_MEDIA_IMAGES replaces the storage permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            UIUtils.confirm(this,
                    "该功能需要使用相机或从相册中选择图片做为单词的封面图片，请您确认授权，否则无法设置您的单词封面！",
                () -> {
                    ActivityCompat.requestPermissions(context,
                            permissionsToRequest
                                    .toArray(
                                            new String[0]),
                            REQUEST_PERMISSIONS);
                    if (fun != null) {
                        fun.run();
                    }
                },
                () -> {
                    UIUtils.showToast("未获得相应权限，单词封面上传失败！");
                });
        } else if (fun != null) {
            // 权限均已授予，直接执行
            fun.run();
        }
    }


    /**
     * Static, so it is shared by all instances and survives between the picker launch and its
     * result. It holds "COVER" or "IMAGE" once a picker button has been used.
     */
    static String updateType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result just dismisses any loading dialog. Only a returned URI is
        // uploaded.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // Created lazily so the gallery path can be appended even for an entry that
                // arrived with no images.
                if (word.words_img == null) {
                    word.words_img = new ArrayList<>();
                }
                UIUtils.showLoading(this, "图片正上传中,请稍候...");
                uploadService.uploadFile(uri, this, (imgUrl) -> {
                    // The thumbnail is tagged with the display URL, while the entry object records
                    // the server path. getWord later turns the tag into a path through getImages.
                    addImageView(imgUrl.img_url);
                    if (updateType.equals("COVER"))
                        word.cover_img = imgUrl.img_path;
                    else
                        word.words_img.add(imgUrl.img_path);
                    UIUtils.hideLoading();
                });
            } else {
                UIUtils.hideLoading();
            }
        } else {
            UIUtils.hideLoading();
        }

    }

    void selectPartOfSpeech(String speech, String content) {
        // The row is inflated and filled before the duplicate check, but it is attached only if
        // the check passes.
        View row = LayoutInflater.from(this).inflate(R.layout.layout_part_of_speech_item, null);
        TextView partOfSpeechName = row.findViewById(R.id.partOfSpeechName);
        View delPartOfSpeech = row.findViewById(R.id.delPartOfSpeech);
        // The delete button's parent is taken to be the whole row, which is removed from the
        // container.
        delPartOfSpeech.setOnClickListener(v -> binding.partOfSpeechContainer.removeView((View)v.getParent()));

        EditText partOfSpeechEditText = row.findViewById(R.id.partOfSpeechEditText);
        // Turns the label into the key getText searches for, e.g. "vt." becomes "words_vt" and
        // "other." becomes "words_other".
        partOfSpeechEditText.setTag("words_" + speech.replace(".", ""));
        if (!Utils.isEmpty(content)) {
            partOfSpeechEditText.setText(content);
        }

        // 判断词性是否已经存在
        List<View> ps = findViewsWithTag(binding.partOfSpeechContainer, "词性");
        // Compares against views tagged 词性 whose text equals the label. A match drops the new row
        // and shows a toast instead.
        if (!ps.isEmpty() && ps.stream().anyMatch(t -> ((TextView)t).getText().equals(speech))) {
            UIUtils.showToast("已有相同的词性");
            return;
        }
        partOfSpeechName.setText(speech);
        binding.partOfSpeechContainer.addView(row);

    }

    void showPartOfSpeechDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_part_of_speech, null);
        bottomSheetDialog.setContentView(view);

        // 隐藏键盘
        UIUtils.hideKb(binding.wordsName);

        GridView gridView = view.findViewById(R.id.partOfSpeechGridView);
        ArrayList<String> data = getStrings();

        PartOfSpeechAdapter adapter = new PartOfSpeechAdapter(this, data);
        gridView.setAdapter(adapter);

        // 显示对话框
        bottomSheetDialog.show();

        // 设置网格视图项点击监听器
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            TextView textView = (TextView) view1;

            // Takes the abbreviation inside the parentheses of the tapped item, e.g. "形容词(adj.)"
            // gives "adj.". Items without parentheses only close the sheet.
            Pattern pattern = Pattern.compile("\\((.*?)\\)"); // 括号内的内容的正则匹配模式
            Matcher matcher = pattern.matcher(textView.getText().toString());

            if (matcher.find()) {
                String t = matcher.group(1);
                selectPartOfSpeech(t, "");
            }
            // 关闭对话框
            bottomSheetDialog.dismiss();

        });
    }

    /**
     * The picker offers twelve labels. "other." is not among them, so an other row appears only
     * when the loaded entry already has one.
     */
    private static @NonNull ArrayList<String> getStrings() {
        ArrayList<String> data = new ArrayList<>();
        data.add("名词(n.)");
        data.add("代词(pron.)");
        data.add("形容词(adj.)");
        data.add("数词(num.)");
        data.add("动词(v.)");
        data.add("副词(adv.)");
        data.add("冠词(art.)");
        data.add("介词(prep.)");
        data.add("连词(conj.)");
        data.add("感叹词(int.)");
        data.add("及物动词(vt.)");
        data.add("不及物动词(vi.)");
        return data;
    }


    void setTitle() {
        // Renumbers the example titles in container order, so after a deletion the remaining boxes
        // read 例句1, 例句2, … without gaps.
        List<View> titles = findViewsWithTag(container, "title");
        for (int i = 1, end = titles.size(); i <= end; i++) {
            TextView title = (TextView) titles.get(i-1);
            title.setText("例句"+i);
        }
    }

    /**
     * Delete buttons are shown only when more than one box exists, so at least one example box
     * always remains. The add button is hidden once there are three boxes, matching the three
     * numbered example slots in the request.
     */
    void showOrHideDelBtn() {
        List<View> delBtns = findViewsWithTag(container, "删除");
        int visibility = delBtns.size() > 1 ? View.VISIBLE : View.GONE;
        int addBtnVisiblity = delBtns.size() >= 3 ? View.GONE : View.VISIBLE;
        delBtns.forEach(btn -> {
            // Listeners are re-set on every call, so buttons added since the last call also get
            // them. The grandparent of the button is removed as the whole box, then this method
            // runs again to update visibility and titles.
            btn.setOnClickListener(v -> {
                UIUtils.confirm(btn.getContext(), "确认要删除这个例句吗？", () -> {
                    container.removeView((View) v.getParent().getParent());
                    showOrHideDelBtn();
                });
            });
            btn.setVisibility(visibility);
        });
        binding.addExample.setVisibility(addBtnVisiblity);

        setTitle();
    }


    void addExampleLayout(String s1, String s2, String s3, String s4, String s5, String voice, String voiceExp) {
        View box = LayoutInflater.from(this).inflate(R.layout.layout_example_templete, null);
        // The box is added to the container first, so the showOrHideDelBtn call below already
        // counts it.
        container.addView(box);
        EditText jzEn = box.findViewById(R.id.jz_en);
        EditText jzCn = box.findViewById(R.id.jz_cn);
        EditText jzWord = box.findViewById(R.id.jz_word);
        EditText jzWordExp = box.findViewById(R.id.jz_word_exp);
        EditText jzWordContent = box.findViewById(R.id.jz_word_content);

        // Null or empty values leave the field blank, which is how the add-example button creates
        // an empty box.
        if (!Utils.isEmpty(s1))
            jzEn.setText(s1);
        if (!Utils.isEmpty(s2))
            jzCn.setText(s2);
        if (!Utils.isEmpty(s3))
            jzWord.setText(s3);
        if (!Utils.isEmpty(s4))
            jzWordExp.setText(s4);
        if (!Utils.isEmpty(s5))
            jzWordContent.setText(s5);

        showOrHideDelBtn();
        bindExampleSentence(box, voice, voiceExp);
    }

    // 为新加入的例句模板绑定发音
    void bindExampleSentence(View box, String voice, String voiceExp) {
        View example_en = box.findViewById(R.id.jz_en);
        View example_exp = box.findViewById(R.id.jz_word_exp);
        // Returns when the template lacks either field, so no voice binding is attempted.
        if (example_en == null || example_exp == null) {
            return;
        }
        getVoice(example_en, box.findViewById(R.id.example_sentence_voice_line), "例句发音", voice);
        getVoice(example_exp, box.findViewById(R.id.example_exp_voice_line), "解释词条发音", voiceExp);
    }

    void getVoice(View v, ViewGroup example_sentence_voice_view, String title, String voice) {
        // Audio is fetched when the field loses focus, not on each keystroke. Empty text fetches
        // nothing, and a missing or empty path from the service leaves the current voice in place.
        v.setOnFocusChangeListener((v1, hasFocus) -> {
            if (hasFocus)
                return;
            EditText editText = (EditText) v1;
            String sentence = editText.getText().toString();

            if (Utils.isEmpty(sentence))
                return;

            wordService.voiceAuto(sentence)
                .thenAccept(w -> {
                    if (w != null && !Utils.isEmpty(w.path)) {
                        setVoice(editText, example_sentence_voice_view, title, w.path);
                    }
                });
        });
        // Shows a voice line for audio already saved with the entry. An empty voice adds nothing.
        setVoice(v, example_sentence_voice_view, title, voice);
    }

    void setVoice(View v, ViewGroup example_sentence_voice_view, String title, String voice) {
        // An empty voice returns without touching the existing tag or voice line.
        if (Utils.isEmpty(voice)) {
            return;
        }
        // The tag on the text field is what setJzContent sends as the voice for this box.
        v.setTag(voice);
        // Posted through the container so the view work runs on the UI thread, even when this is
        // reached from a voiceAuto callback.
        container.post(() -> addVoiceLine(v, example_sentence_voice_view, title, voice));
    }

    void addVoiceLine(View v, ViewGroup example_sentence_voice_view, String title, String voice) {
        // Clears the previous line first, so each field shows at most one voice line and a refetch
        // replaces the old one.
        example_sentence_voice_view.removeAllViews();
        View example_sentence_voice_line = LayoutInflater.from(this).inflate(R.layout.layout_editword_voice_item, null, false);

        TextView voice_title = example_sentence_voice_line.findViewById(R.id.voice_title);
        ImageView voice_play = example_sentence_voice_line.findViewById(R.id.voice_play);
        ImageView voice_remove = example_sentence_voice_line.findViewById(R.id.voice_remove);

        voice_title.setText(title);
        voice_play.setTag(voice);

        bindPlaySound(voice_play);
        // Removing clears both the play button's tag and the text field's tag, so the next save
        // sends "" for this voice.
        voice_remove.setOnClickListener(_v -> {
            example_sentence_voice_view.removeAllViews();
            voice_play.setTag(null);
            v.setTag(null);
        });

        example_sentence_voice_view.addView(example_sentence_voice_line);
        example_sentence_voice_view.setVisibility(View.VISIBLE);

    }

    /**
     * Searches depth-first through all descendants of the group, not the group itself, and returns
     * matches in layout order. That order is what numbers the examples and titles.
     */
    private List<View> findViewsWithTag(ViewGroup viewGroup, String tag) {
        List<View> foundViews = new ArrayList<>();

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView != null) {
                if (tag.equals(childView.getTag())) {
                    foundViews.add(childView);
                }

                if (childView instanceof ViewGroup) {
                    foundViews.addAll(findViewsWithTag((ViewGroup) childView, tag));
                }
            }
        }

        return foundViews;
    }

    @Override
    public void onBackPressed() {
        // Only entries in audit state "0", including those with no state that onCreate defaulted,
        // ask to save on leaving. Any other state leaves the screen directly.
        if (!word.audit.equals("0")) {
            super.onBackPressed();
            return;
        }
        UIUtils.confirm(this, "当前编辑词条信息未保存，是否保存？", () -> {
            // A failed check keeps the screen open. Once the request is sent, this finishes
            // without waiting for the server's answer.
            if (!saveWords()) return;
            finish();
        }, () -> finish());
    }
}
