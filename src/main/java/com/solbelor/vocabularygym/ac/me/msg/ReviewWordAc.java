/*
 * Shows a submitted change to a course word beside the original word so a reviewer can approve or
 * reject it. onCreate reads the request id from the intent. reqModInfo then fetches the
 * modification, whose word becomes newB, and chains reqWord to fetch the original word into oldB.
 * Only after both arrive does refUI render newB with most sections diffed against oldB, and refBot
 * set up the bottom bar. A pass or reject choice goes through reqReview, which records the outcome
 * on modB and refreshes the bottom bar.
 */
package com.solbelor.vocabularygym.ac.me.msg;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.WordModifyBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.lv.ZBaseVH;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.widget.ppt.PPTAc;

import java.util.List;

import name.fraser.neil.plaintext.ZDiffUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewWordAc extends BaseAc implements View.OnClickListener {
    private View loDo;
    private Button btnComp;
    /**
     * Side length in pixels of each square cell in the three-column picture grid.
     */
    public static final int ImgW = ZUtil.dp2px(100.0F);

    private Hd hd;
    private String wc_id;
    private WordModifyBean modB;
    private DanCiBean newB;
    private DanCiBean oldB;
    /**
     * Colour that highlightWord uses to mark the headword inside each English example sentence.
     */
    private int highColor = ZUtil.getColor(R.color.colorAccent);
    /**
     * Minimum height for the word card: screen height minus the top bar, the home tab bar and the
     * status bar, so the card still fills that space when most sections are hidden.
     */
    private int minH = ZUtil.getScreenH() - ZUtil.getDimen_px(R.dimen.topbar_h) - ZUtil.getDimen_px(R.dimen.home_tabH) - ZUtil.getStatusBarHeight();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_word);
        applyP();
        setTitle("单词修改审核");
        // Hd binds straight to the activity's main layout rather than a list row; passing false
        // makes it look up every view and set up the image grid.
        hd=new Hd(loMain,false);
        // The menu, quick-like and note-edit icons of the shared word layout are hidden on this
        // screen, which only displays content.
        ZUtil.showOrGone(hd.imgMenu,false);
        ZUtil.showOrGone(hd.imgLikeQuick,false);
        ZUtil.showOrGone(hd.imgEditNote,false);
        ZUtil.setPadT(hd.loWord,20);
        loDo=findViewById(R.id.loDo);
        btnComp=findViewById(R.id.btnComp);
        findViewById(R.id.btnPass).setOnClickListener(this);
        findViewById(R.id.btnReject).setOnClickListener(this);

        // Until both words have loaded, loDo and btnComp keep the visibility given by the layout,
        // because refBot runs only from the fetch callbacks.
        reqModInfo();

        // The note section stays hidden for the whole review; the image divider hidden here is
        // shown again by refUI when the changed word has pictures.
        ZUtil.showOrGone2(findViewById(R.id.loNote),findViewById(R.id.lineB_imgs),false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnPass) {
            // Approval asks for confirmation first and sends an empty reason.
            ZUIUtil.showDlg_confirm(ac, "审核通过", "确定审核通过？通过后所有变更单词将替换原课程单词内容信息",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reqReview(true,"");
                        }
                    });
        } else if (id == R.id.btnReject) {
            ZUIUtil.showEditDlg(ac, "审核不通过原因", "请填写不通过原因", new ZUIUtil.IEditDlg() {
                @Override
                public void onOk(String content) {
                    // An empty reason stops the request from being sent; the toast asks for one
                    // instead.
                    if (TextUtils.isEmpty(content)) {
                        ZToast.show("请输入原因");
                        return;
                    }
                    reqReview(false,content);
                }
            });
        }
    }

    /**
     * Sends the decision for wc_id, where ok selects pass or reject and tranReason carries the
     * rejection text. On success the outcome is stored in modB, so refBot hides the pass and
     * reject buttons and shows the result label. On failure only the progress dialog closes, and
     * the buttons stay available for another try.
     */
    private void reqReview(boolean ok,String tranReason){
        ZUIUtil.showDlg(ac);
        ZNetImpl.doShengWord(wc_id, ok, tranReason, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                // modB is null when the modification fetch returned nothing; refBot then leaves
                // the bottom bar as it is.
                if (modB != null)
                    modB.review(ok);
                refBot();
            }
            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    // modB holds the modified word; the original word is fetched afterwards via course_id/words_id
    private void reqModInfo() {
        // The dialog opened here is closed in this callback only on empty data or failure. On
        // success it stays up until reqWord's callback, so a single dialog covers both requests.
        ZUIUtil.showDlg(ac);
        ZNetImpl.getModifyReq(wc_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                if (ZUtil.isEmpty(data)) {
                    ZUIUtil.finishDlg();
                    ZToast.show("没有修改信息");
                    return;
                }
                // Only the first element of the returned array is used.
                modB = ZJson.parse(data.optJSONObject(0).toString(), WordModifyBean.class);
                newB = modB.getWordB();
                reqWord(modB.course_id, modB.words_id);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Second step of the load. An empty result leaves oldB null, so refUI, which diffs against
     * oldB, is never reached.
     */
    private void reqWord(String course_id, String words_id) {
        ZNetImpl.getWord(course_id, words_id, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray data) {
                ZUIUtil.finishDlg();
                if (ZUtil.isEmpty(data)) {
                    ZToast.show("未找到原单词信息");
                    return;
                }
                DanCiBean word = ZJson.parse(data.optJSONObject(0).toString(), DanCiBean.class);
                oldB = word;
                refUI();
                refBot();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void refBot() {
        // Before the modification has loaded there is nothing to reflect, so visibility is left as
        // it was.
        if(modB==null)return;
        // Once a decision exists, either from the server data or set by reqReview, the action row
        // is swapped for btnComp labelled with the outcome.
        boolean has_ret=modB.hasReview();
        ZUtil.showOrGone(loDo,!has_ret);
        ZUtil.showOrGone(btnComp,has_ret);
        if(has_ret){
            ZUtil.setTv(btnComp,modB.isPass()?"已审核通过":"未审核通过");
        }
    }

    /**
     * Needs both newB and oldB; reqWord calls it only after assigning oldB. The headword,
     * pronunciation, note and images come from newB alone. Meanings, similar words, annotation,
     * English meaning and sentences are diffed against the original.
     */
    private void refUI() {
        final DanCiBean dcb = newB;
        hd.tvWord.setText(dcb.words_name);
        hd.tvPron.setText(dcb.getYinBiaoFull());
        ZUtil.showOrGone(hd.loSpeak, !dcb.isNo_soundAndYinBiao());
        // Both meaning lists are joined with newlines before diffing, so the multi-line meaning is
        // compared as one text.
        Spannable spMean=ZDiffUtil.getDiffSpan(newB.getShiYi("\n"),oldB.getShiYi("\n"));
        hd.tvMean.setText(spMean);
        showOrGone(!TextUtils.isEmpty(spMean),hd.loMean,hd.vLineB_Mean);
        Spannable spJinYi=ZDiffUtil.getDiffSpan(newB.words_similar,oldB.words_similar);
        setTv_orGone(hd.tvJinYi,spJinYi,hd.loJinYi,hd.lineB_JinYi);
        Spannable spZhuShi=ZDiffUtil.getDiffSpan(newB.annotation_cn,oldB.annotation_cn);
        setTv_orGone(hd.tvZhuShi,spZhuShi,hd.loZhuShi,hd.lineB_ZhuShi);

        Spannable spEnShiYi=ZDiffUtil.getDiffSpan(newB.similar_cn,oldB.similar_cn);
        setTv_orGone(hd.tvMean_en,spEnShiYi,hd.loEnShiYi,hd.vLineB_enShiYi);
        addJuZis(hd, dcb.getJuZis(),dcb.words_name);
        hd.setNote(dcb.wn_content);
        List<String> imgs=dcb.getImgs();
        BaseQuickAdapter adp_img=(BaseQuickAdapter)hd.lvImgs.getAdapter();
        adp_img.setNewData(imgs);
        // The image divider hidden in onCreate reappears only when the changed word has at least
        // one picture.
        ZUtil.showOrGone2(hd.lvImgs,hd.lineB_imgs,ZUtil.isEmpty(imgs)==false);
    }
    /**
     * Keeps a section and its bottom divider at the same visibility.
     */
    private void showOrGone(boolean isShow,View lo,View vLine){
        lo.setVisibility(isShow?View.VISIBLE:View.GONE);
        vLine.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    /**
     * A section is shown only when its diff span is non-empty. For example, if both the new and
     * the original annotation are empty, the section and its divider are gone. A null span is
     * written as an empty string.
     */
    private void setTv_orGone(TextView tv, Spannable sp,View lo,View vLine){
        boolean isShow=TextUtils.isEmpty(sp)==false;
        tv.setText(sp==null?"":sp);
        lo.setVisibility(isShow?View.VISIBLE:View.GONE);
        vLine.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    /**
     * Rebuilds the sentence rows from scratch; clearing loJuZis_in first stops repeated calls from
     * stacking duplicate rows. is_like is true when the new word has sentences; otherwise the
     * block and its divider are hidden.
     */
    private void addJuZis(Hd hd, List<DanCiBean.JuZiBean> list,String words_name) {
        boolean is_like = ZUtil.isEmpty(list) == false;
        hd.loJuZis_in.removeAllViews();
        showOrGone(is_like,hd.loJuZis,hd.lineB_JuZi);
        if (is_like == false) return;
        // oldB must be set here. Pairing is by index only: with three new and two original
        // sentences, the first two are diffed and the third is shown unmarked.
        List<DanCiBean.JuZiBean> oldList=oldB.getJuZis();
        int size = ZUtil.getSize(list);
        for (int i = 0; i < size; i++) {
            DanCiBean.JuZiBean jz = list.get(i);
            // Inflated against loJuZis for its layout parameters without being attached, then
            // added to loJuZis_in below.
            View vItem = getLayoutInflater().inflate(R.layout.word_juzi_item, hd.loJuZis, false);
            TextView tvSenEn = vItem.findViewById(R.id.tvSen_en);
            TextView tvSenCn = vItem.findViewById(R.id.tvSen_cn);
            CharSequence en = jz.en;
            CharSequence cn = jz.cn;
            // diff against the original sentence at the same position, if there is one
            if(ZUtil.isInRange(oldList,i)){
                DanCiBean.JuZiBean old=oldList.get(i);
                en = ZDiffUtil.getDiffSpan(ZUtil.getStrNoNull(en),old.en);
                cn = ZDiffUtil.getDiffSpan(ZUtil.getStrNoNull(cn),old.cn);
            }
            if(en==null)en="";
            if(cn==null)cn="";
            // Only the English sentence gets the headword highlighted; the Chinese line shows just
            // the diff.
            tvSenEn.setText(ZUtil.highlightWord(en, words_name,highColor));
            tvSenCn.setText(cn);
            hd.loJuZis_in.addView(vItem);
        }
    }

    /**
     * The wc_id extra put here is what applyP reads back in onCreate.
     */
    public static void toAc(Context ac, String wc_id) {
        Intent intent = new Intent(ac, ReviewWordAc.class);
        intent.putExtra("wc_id", wc_id);
        ac.startActivity(intent);
    }

    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        wc_id = bundle.getString("wc_id");
    }

    /**
     * View holder used as a plain binder for the activity's word card, not as a list row.
     */
    class Hd extends RecyclerView.ViewHolder {
        TextView tvWord;
        TextView tvPron;
        TextView tvMean;
        View loMean;
        View vLineB_Mean;
        View loEnShiYi;
        TextView tvMean_en;
        View vLineB_enShiYi;

        TextView tvJinYi;
        View imgDelNote;
        TextView tvNote;
        View loJinYi;
        View lineB_JinYi;

        ViewGroup loJuZis;
        ViewGroup loJuZis_in;
        View lineB_JuZi;
        View tvNoJuZi;
        View loSpeak;
        View imgMenu;
        View loZhuShi;
        View lineB_ZhuShi;
        TextView tvZhuShi;
        View imgLikeQuick;
        View imgEditNote;
        View loWord;

        RecyclerView lvImgs;
        View lineB_imgs;

        public Hd(View itemView) {
            this(itemView, false);
        }

        /**
         * With isRoot true only the base holder is created and every view field stays null, so
         * refUI needs a holder built with false.
         */
        public Hd(View v, boolean isRoot) {
            super(v);
            if (isRoot) return;
            tvWord = v.findViewById(R.id.tvWord);
            tvPron = v.findViewById(R.id.tvPron);
            tvMean = v.findViewById(R.id.tvMean);
            loMean=v.findViewById(R.id.loMean);
            vLineB_Mean= v.findViewById(R.id.vLineB_Mean);
            loEnShiYi=v.findViewById(R.id.loEnShiYi);
            tvMean_en = v.findViewById(R.id.tvMean_en);
            vLineB_enShiYi=v.findViewById(R.id.vLineB_enShiYi);
            tvJinYi = v.findViewById(R.id.tvJinYi);
            imgDelNote = v.findViewById(R.id.imgDelNote);
            tvNote = v.findViewById(R.id.tvNote);
            loJinYi = v.findViewById(R.id.loJinYi);
            lineB_JinYi = v.findViewById(R.id.lineB_JinYi);
            loJuZis = v.findViewById(R.id.loJuZis);
            loJuZis_in = v.findViewById(R.id.loJuZis_in);
            lineB_JuZi = v.findViewById(R.id.lineB_JuZi);
            tvNoJuZi = v.findViewById(R.id.tvNoJuZi);
            loSpeak = v.findViewById(R.id.loSpeak);
            imgMenu = v.findViewById(R.id.imgMenu);
            loZhuShi = v.findViewById(R.id.loZhuShi);
            lineB_ZhuShi = v.findViewById(R.id.lineB_ZhuShi);
            tvZhuShi = v.findViewById(R.id.tvZhuShi);
            imgLikeQuick = v.findViewById(R.id.imgLikeQuick);
            imgEditNote = v.findViewById(R.id.imgEditNote);
            loWord = v.findViewById(R.id.loWord);

            // itemView is v, set by the super constructor, so the whole card gets the minH minimum
            // height.
            itemView.setMinimumHeight(minH);
            RecyclerView lvImgs = v.findViewById(R.id.lvImgs);
            this.lvImgs = lvImgs;
            lineB_imgs = v.findViewById(R.id.lineB_imgs);

            // Pictures are laid out three per row; convert forces each cell to an ImgW square.
            GridLayoutManager glm = new GridLayoutManager(ReviewWordAc.this, 3);
            lvImgs.setLayoutManager(glm);

            BaseQuickAdapter<String, ZBaseVH> adp = new BaseQuickAdapter<String, ZBaseVH>(R.layout.sq_img_item) {
                @Override
                protected void convert(ZBaseVH helper, String item) {
                    ImageView img = helper.getView(R.id.img);
                    img.getLayoutParams().width = ImgW;
                    img.getLayoutParams().height = ImgW;
                    helper.setImgUrl(R.id.img, item);
                }
            };
            // Tapping a picture opens PPTAc with the adapter's whole image list and the tapped
            // position.
            adp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adpt, View view, int position) {
                    List<String> images = adp.getData();
                    PPTAc.toAc(ReviewWordAc.this, images, position);
                }
            });
            lvImgs.setAdapter(adp);
        }

        /**
         * A null note shows as empty text. The delete icon is made INVISIBLE rather than GONE, so
         * the row keeps its layout when there is no note.
         */
        public void setNote(String note) {
            tvNote.setText(ZUtil.getStrNoNull(note));
            imgDelNote.setVisibility(TextUtils.isEmpty(note) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
