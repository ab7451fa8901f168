/*
 * Lets the user add a new vocabulary word or edit an existing one, with pictures, part-of-speech
 * meanings and example sentences, then submits it together with a message. On a new word, the user
 * types it and confirms, and reqWord3rd fetches its details to fill the form through fillUIByBean.
 * The right button then uploads the local images with reqUpImg and posts the word with
 * reqAddEditWord. Form contents are copied back into the shared tmpB by fillBeanByUI, reading each
 * row's values through the holder stored as its view tag.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.shequ.other.AdpPostImgs;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BasePhotoAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.GridSpacingItemDecoration;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.util.net.ZUpFile;
import com.jph.takephoto.model.TResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddEditWordAc extends BasePhotoAc implements View.OnClickListener {

    /**
     * Course the screen was opened for; compared with the course returned after saving to decide
     * whether the home course must change.
     */
    private String courseID;
    /**
     * Word being edited; it starts as the bean passed in and is replaced by each lookup result. It
     * is also the object sent to the server and broadcast after saving.
     */
    private DanCiBean tmpB;

    private EditText etCmt;
    private View loCmt, vLine_loCmt;
    private EditText etWord;
    private TextView tvYinBiao;
    private EditText etJinYiCi;
    private View imgSpeaker;
    private ViewGroup loCiXing;
    private ViewGroup loJuZi;
    private View imgAddJuZi;
    private EditText etZhuShi;
    private EditText etEnShiYi;

    private RecyclerView lvImgs;
    private BaseQuickAdapter adp;
    private List<ExImgBean> lsImgs = new ArrayList<>();

    /**
     * True once the lower form is visible; it decides whether the right button looks up the word
     * or submits it.
     */
    private boolean hasShowUnder = false;
    private View loUnder;
    private final String Tag = AddEditWordAc.class.toString();
    /**
     * Sent to the server with the word; when false, a successful save is reported as submitted for
     * review instead of added or changed.
     */
    private boolean isEditOrSheng = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_word);
        // Must run first, because tmpB, courseID and isEditOrSheng are read below.
        applyP();

        String str_add = "新增单词";
        setTitle(str_add);

        loUnder = findViewById(R.id.loUnder);
        etWord = findViewById(R.id.etWord);
        tvYinBiao = findViewById(R.id.tvYinBiao);
        etJinYiCi = findViewById(R.id.etJinYiCi);
        imgSpeaker = findViewById(R.id.imgSpeaker);
        loCiXing = findViewById(R.id.loCiXing);
        loJuZi = findViewById(R.id.loJuZi);
        imgAddJuZi = findViewById(R.id.imgAddJuZi);
        etZhuShi = findViewById(R.id.etZhuShi);
        etEnShiYi = findViewById(R.id.etEnShiYi);
        etCmt = findViewById(R.id.etCmt);
        loCmt = findViewById(R.id.loCmt);
        vLine_loCmt = findViewById(R.id.vLine_loCmt);

        imgSpeaker.setOnClickListener(this);
        imgAddJuZi.setOnClickListener(this);
        showBtnRight("完成", this);
        etWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key-down events, or IME actions without a key event, trigger the lookup, so
                // one Enter press does not request the word twice.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                Log.d(Tag, "debug>>onEnter");
                reqWord3rd();

                return true;
            }
        });

        // The adapter must exist before a passed-in word's images are loaded into lsImgs and
        // notified.
        initLvImgs();
        if (tmpB != null) {
            fillUIByBean(tmpB);
            ZUtil.setTo(lsImgs, ExImgBean.fromStrs(tmpB.getImgs()));
            adp.notifyDataSetChanged();
        }

        ZUtil.endCursor(etWord);
        // A saved word, one with an ID, keeps its text fixed; only new words can be typed. Edit
        // mode also shows the lower form at once, so its first button press submits.
        etWord.setEnabled(!isEdit());
        setTitle(isEdit() ? "编辑单词" : str_add);
        refImgAddJuZi();
        showLoUnder(isEdit());
    }

    private void initLvImgs() {
        lvImgs = findViewById(R.id.lvImgs);
        GridLayoutManager layoutManager = new GridLayoutManager(ac, 3);
        lvImgs.setLayoutManager(layoutManager);
        int spanCount = 3;
        int spacing = ZUtil.dp2px(10);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing);
        lvImgs.addItemDecoration(itemDecoration);

        // Tile width is a third of the screen minus 94dp; for example, with a 1080px screen and
        // 94dp as 282px, (1080 - 282) / 3 = 266px.
        int ow = (ZUtil.getScreenW() - ZUtil.dp2px(94)) / 3;
        adp = new AdpPostImgs(ac, lsImgs, 3, ow, zphoto);
        lvImgs.setAdapter(adp);
    }

    @Override
    public void zOnGetPhoto(TResult r) {
        // Picked photos are appended, so earlier images stay in the grid.
        List<ExImgBean> tmpls = getImgBeans_ori(r.getImages());
        ZUtil.addAll(lsImgs, tmpls);
        adp.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog, uploads only the local images, then submits the word. The dialog
     * stays open across both requests and is closed by reqAddEditWord or by an upload failure.
     */
    private void reqUpImg() {
        ZUIUtil.showDlg(ac);
        ZUpFile.upFiles(ExImgBean.getLocals(lsImgs), new AbsOnResObj() {
            @Override
            public void onSuccess(Object obj) {
                reqAddEditWord();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });

    }

    /**
     * Kept as the tag of each sentence row, so fillBeanByUI can read the edited English and
     * Chinese text back.
     */
    class JuZiHolder {
        TextView tvEn;
        TextView tvCn;

        public JuZiHolder(TextView tvEn, TextView tvCn) {
            this.tvEn = tvEn;
            this.tvCn = tvCn;
        }
    }

    /**
     * Kept as the tag of each part-of-speech row; dis is the displayed key, mapped to a bean
     * property through DanCiBean.getKeyByDis.
     */
    class CiXingHolder {
        String dis;
        TextView tvV;

        public CiXingHolder(String dis, TextView tvV) {
            this.dis = dis;
            this.tvV = tvV;
        }
    }

    private void showLoUnder(boolean show) {
        hasShowUnder = show;
        // The button reads "完成" (done) while the form is shown and "确定" (confirm) before the first
        // lookup.
        btnRight.setText(hasShowUnder ? "完成" : "确定");
        ZUtil.showOrInvi(loUnder, show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                if (hasShowUnder) {
                    reqUpImg();
                    return;
                }
                reqWord3rd();
                break;
            case R.id.imgAddJuZi:
                newJuZi(new DanCiBean.JuZiBean("", "", ""));
                break;
            case R.id.imgSpeaker:
                if (tmpB != null) {
                    ZSndMnger.mpPlay(tmpB.getDefSnd());
                }
                break;
        }
    }

    /**
     * Hides the add-sentence button once three or more rows exist. With 0 rows it shows with no
     * top margin, and with 1 or 2 rows it shows with a -25dp top margin.
     */
    private void refImgAddJuZi() {
        int childCount = loJuZi.getChildCount();
        boolean mShow = childCount < 3;
        ZUtil.showOrInvi(imgAddJuZi, mShow);
        if (mShow) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) imgAddJuZi.getLayoutParams();
            p.topMargin = (childCount != 0) ? ZUtil.dp2px(-25) : 0;
        }
    }

    private boolean isEdit() {
        return tmpB != null && tmpB.hasID();
    }

    /**
     * Expects the progress dialog to be open already; every path here closes it. An empty message
     * stops the request with a prompt.
     */
    private void reqAddEditWord() {
        fillBeanByUI();

        String cmt = etCmt.getEditableText().toString();
        if (cmt == null || cmt.equals("")) {
            ZUIUtil.finishDlg();
            ZToast.show("请填写给作者的留言");
            return;
        }
        ZNetImpl.addEditWord(isEditOrSheng, tmpB, cmt, courseID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject rb) {
                ZUIUtil.finishDlg();
                if (!isEditOrSheng) {
                    ZToast.show("已提交审核");
                } else {
                    ZToast.show(isEdit() ? "修改成功!" : "添加成功!");
                }

                // Stores the IDs returned by the server. If the returned course differs from
                // courseID, the response becomes the current course and the home word list is told
                // to refresh.
                tmpB.words_id = rb.optString("words_id");
                tmpB.course_id = rb.optString("course_id");
                if (!TextUtils.equals(courseID, tmpB.course_id)) {
                    ZStore.setCurCourseID(ZJson.parse(rb.toString(), KeChengBean.class));
                    ZUtil.sendBc("Msg_RefHomeWord");
                }

                String msg = "debug>>courseChange:" + courseID + "->" + tmpB.course_id;
                Log.d(Tag, msg);

                // Listeners get the saved word and the course the screen was opened for, then the
                // screen closes.
                ZUtil.sendBc("Msg_AddEdit_Word", tmpB, courseID);
                onBackPressed();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Looks up the typed word remotely. Any response shows the lower form, and tmpB is replaced by
     * the parsed result before the phonetic check, so a result without phonetics still replaces
     * it.
     */
    private void reqWord3rd() {
        String word = etWord.getText().toString();
        if (TextUtils.isEmpty(word)) {
            ZToast.show("请输入单词!");
            return;
        }

        ZNetImpl.getWord_3rd(word, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject o) {
                showLoUnder(true);
                DanCiBean bean = ZJson.parse(o.toString(), DanCiBean.class);
                tmpB = bean;
                if (bean != null && bean.hasYinBiao()) {
                    // The typed text is kept as the word's name rather than a name from the
                    // response.
                    bean.words_name = word;
                    fillUIByBean(bean);
                } else {
                    ZToast.show("未找到该单词!");
                }
            }
        });
    }

    /**
     * Overwrites the bean's text fields, images, part-of-speech values and sentences with what the
     * form shows. A new bean is created if nothing was loaded.
     */
    private void fillBeanByUI() {
        if (tmpB == null) {
            tmpB = new DanCiBean();
        }

        tmpB.words_name = etWord.getEditableText().toString();
        tmpB.words_similar = etJinYiCi.getText().toString();
        tmpB.annotation_cn = etZhuShi.getText().toString();
        tmpB.similar_cn = etEnShiYi.getText().toString();
        tmpB.words_img = ExImgBean.getUrls_Str(lsImgs);

        int cnt = loCiXing.getChildCount();
        for (int i = 0; i < cnt; i++) {
            CiXingHolder h = (CiXingHolder) loCiXing.getChildAt(i).getTag();
            String v = h.tvV.getText().toString();
            String key = DanCiBean.getKeyByDis(h.dis);
            // Each row writes its value to the property named by its display key, so a cleared row
            // stores an empty string.
            ZUtil.setProp(tmpB, key, v);
        }

        List<DanCiBean.JuZiBean> jzs = new ArrayList<>();
        cnt = loJuZi.getChildCount();
        for (int i = 0; i < cnt; i++) {
            JuZiHolder h = (JuZiHolder) loJuZi.getChildAt(i).getTag();
            String en = h.tvEn.getText().toString();
            String cn = h.tvCn.getText().toString();
            // Sentences are rebuilt from the rows in screen order; the third field is always empty
            // here.
            jzs.add(new DanCiBean.JuZiBean(en, cn, ""));
        }
        tmpB.setJuZis(jzs);
    }

    private void fillUIByBean(DanCiBean bean) {
        etWord.setText(ZUtil.getStrNoNull(bean.words_name));
        // The cursor is moved to the end only when the word field has focus, so setting the text
        // does not move the caret elsewhere.
        if (etWord.isFocused())
            ZUtil.endCursor(etWord);

        tvYinBiao.setText(bean.getYinBiaoFull());
        imgSpeaker.setVisibility(bean.hasSound() ? View.VISIBLE : View.INVISIBLE);

        etJinYiCi.setText(ZUtil.getStrNoNull(bean.words_similar));
        etZhuShi.setText(ZUtil.getStrNoNull(bean.annotation_cn));
        ZUtil.setTv(etEnShiYi, bean.similar_cn);

        fillCiXing();
        fillJuZis();
    }

    /**
     * Builds one editable row per part of speech in tmpB, replacing any earlier rows. This reads
     * tmpB, not the bean passed to fillUIByBean, which is the same object in the lookup path.
     */
    private void fillCiXing() {
        loCiXing.removeAllViews();

        List<DanCiBean.CiXingBean> ls = tmpB.getCiXings();
        for (int i = 0; i < ls.size(); i++) {
            View loItem = getLayoutInflater().inflate(R.layout.word_edit_cixing_item, loCiXing, false);
            TextView tvCiXingK = loItem.findViewById(R.id.tvCiXingK);
            EditText etCiXingV = loItem.findViewById(R.id.etCiXingV);

            DanCiBean.CiXingBean bean = ls.get(i);
            tvCiXingK.setText(bean.key + ".");
            etCiXingV.setText(ZUtil.getStrNoNull(bean.value));

            loItem.setTag(new CiXingHolder(bean.key, etCiXingV));
            loCiXing.addView(loItem);

            // Delete clears the value in both the field and tmpB but keeps the row, so the part of
            // speech can be filled again.
            loItem.findViewById(R.id.imgDel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etCiXingV.setText("");
                    ZUtil.setProp(tmpB, DanCiBean.getKeyByDis(bean.key), "");
                }
            });
        }
    }

    private void fillJuZis() {
        loJuZi.removeAllViews();

        List<DanCiBean.JuZiBean> ls = tmpB.getJuZis();
        for (int i = 0; i < ls.size(); i++) {
            newJuZi(ls.get(i));
        }
    }

    /**
     * Adds one editable sentence row; an empty bean gives a blank row. The add button is updated
     * after each add or remove.
     */
    private void newJuZi(DanCiBean.JuZiBean jz) {
        View loItem = getLayoutInflater().inflate(R.layout.word_edit_juzi_item, loJuZi, false);
        EditText etJuZi_en = loItem.findViewById(R.id.etJuZi_en);
        EditText etJuZi_cn = loItem.findViewById(R.id.etJuZi_cn);
        etJuZi_en.setText(ZUtil.getStrNoNull(jz.en));
        etJuZi_cn.setText(ZUtil.getStrNoNull(jz.cn));

        loItem.setTag(new JuZiHolder(etJuZi_en, etJuZi_cn));
        loJuZi.addView(loItem);
        loItem.findViewById(R.id.imgDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loJuZi.removeView(loItem);
                refImgAddJuZi();
            }
        });

        refImgAddJuZi();
    }

    public static void toAc(Context c, String courseID, DanCiBean wordB) {
        toAc(c, courseID, wordB, true);
    }

    /**
     * Puts the extras that applyP reads back; the three-argument form passes true for
     * isEditOrSheng.
     */
    public static void toAc(Context c, String courseID, DanCiBean wordB, boolean isEditOrSheng) {
        Intent i = new Intent(c, AddEditWordAc.class);
        i.putExtra("courseID", courseID);
        i.putExtra("wordB", wordB);
        i.putExtra("isEditOrSheng", isEditOrSheng);
        c.startActivity(i);
    }

    /**
     * Expects the extras written by toAc; wordB may be null for a brand-new word.
     */
    private void applyP() {
        Bundle mBundle = getIntent().getExtras();
        courseID = mBundle.getString("courseID");
        tmpB = (DanCiBean) mBundle.getSerializable("wordB");
        isEditOrSheng = mBundle.getBoolean("isEditOrSheng");
    }

}
