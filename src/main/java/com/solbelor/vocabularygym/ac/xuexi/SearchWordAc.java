/*
 * Shows one or more words in a ViewPager, one page per DanCiBean in list. applyP fills list from
 * the intent before the adapter is attached: a "wordB" extra becomes the only entry, and otherwise
 * the course and chapter extras are stored instead. Each page is built fresh from its bean, and
 * any section whose text is empty is hidden. The speaker and add buttons on every page share one
 * click handler, which finds the word through the pager's current item. Adding a word fetches the
 * user's courses, lists them in a popup and sends the chosen course with the word, while the
 * search path replaces list with one looked-up word and rebuilds the pages.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.AbsTvWacher;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单词的详情
 */
public class SearchWordAc extends BaseAc implements View.OnClickListener {

    private final String Tag = SearchWordAc.class.getName();
    private ViewPager vp;
    // 如果是从课程来的
    private String courseID, courseName;
    /**
     * Read from the "chpNum" extra only when no word extra was passed; getInt gives 0 if it is
     * missing.
     */
    private int chpNum;

    /**
     * Backing data for the pager; getCurWordB indexes it with the current item, so the speaker and
     * add handlers need a non-empty list.
     */
    private List<DanCiBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        // Runs before the adapter is set, so getCount already sees the word from the intent on the
        // first layout.
        applyP();
        setTitle("单词详情");
        vp = findViewById(R.id.vp);
        vp.setAdapter(adp);
    }

    /**
     * Looks up the views of one page and wires its add and speaker buttons to the activity's
     * onClick; the holder keeps no word, so the handler resolves the word from the pager rather
     * than from the page.
     */
    class WordItemHolder {
        TextView tvWord;
        ViewGroup loSpeak;
        TextView tvPron;
        TextView tvMean;
        View loMean, vLineB_Mean;
        TextView tvJinYi;
        View loJinYi, lineB_JinYi;
        ViewGroup loJuZis;
        TextView tvNoJuZi;
        View loZhuShi, lineB_ZhuShi;
        TextView tvZhuShi;

        public WordItemHolder(View view_shi) {
            tvWord = view_shi.findViewById(R.id.tvWord);
            loSpeak = view_shi.findViewById(R.id.loSpeak);
            tvPron = view_shi.findViewById(R.id.tvPron);

            tvMean = view_shi.findViewById(R.id.tvMean);
            loMean = view_shi.findViewById(R.id.loMean);
            vLineB_Mean = view_shi.findViewById(R.id.vLineB_Mean);

            tvJinYi = view_shi.findViewById(R.id.tvJinYi);
            loJinYi = view_shi.findViewById(R.id.loJinYi);
            lineB_JinYi = view_shi.findViewById(R.id.lineB_JinYi);

            loJuZis = view_shi.findViewById(R.id.loJuZis);
            tvNoJuZi = view_shi.findViewById(R.id.tvNoJuZi);

            loZhuShi = view_shi.findViewById(R.id.loZhuShi);
            lineB_ZhuShi = view_shi.findViewById(R.id.lineB_ZhuShi);
            tvZhuShi = view_shi.findViewById(R.id.tvZhuShi);

            view_shi.findViewById(R.id.imgAddTo).setOnClickListener(SearchWordAc.this);
            view_shi.findViewById(R.id.imgSpeaker).setOnClickListener(SearchWordAc.this);
        }
    }

    /**
     * No views are recycled: instantiateItem inflates a new page for each position and destroyItem
     * removes it from the container.
     */
    private PagerAdapter adp = new PagerAdapter() {

        @Override
        public int getCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, which is how a replaced list entry becomes visible.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching; the view is added to the container only after all fields
            // are filled in.
            View view_shi = getLayoutInflater().inflate(R.layout.search_word_item, container, false);
            WordItemHolder holder = new WordItemHolder(view_shi);
            view_shi.setTag(holder);

            DanCiBean danci = list.get(position);

            // 单词
            holder.tvWord.setText(danci.words_name);
            // 音标
            holder.tvPron.setText(danci.getYinBiaoFull());
            // 释义
            String mean = danci.getShiYi("\n");
            // The meaning block and its divider are shown or hidden together; TextUtils.isEmpty
            // treats null and "" the same, so both hide the section.
            showOrGone(!TextUtils.isEmpty(mean), holder.loMean, holder.vLineB_Mean);
            holder.tvMean.setText(mean);

            // 近义词
            setTv_orGone(holder.tvJinYi, danci.words_similar, holder.loJinYi, holder.lineB_JinYi);

            // 注释
            setTv_orGone(holder.tvZhuShi, danci.annotation_cn, holder.loZhuShi, holder.lineB_ZhuShi);

            // Sentences get the word name passed so it can be highlighted inside each English
            // sentence.
            addJuZis(holder, danci.getJuZis(), danci.words_name);

            container.addView(view_shi);
            return view_shi;
        }

        // Hides the sentence container when the list is null or empty and returns; otherwise
        // inflates one row per sentence into loJuZis, for example three sentences add three rows.
        private void addJuZis(WordItemHolder holder, List<DanCiBean.JuZiBean> ls, String word) {
            boolean isHas = !ZUtil.isEmpty(ls);
            ZUtil.showOrGone(holder.loJuZis, isHas);
            if(!isHas) return;

            for (DanCiBean.JuZiBean bean : ls) {
                View view = getLayoutInflater().inflate(R.layout.word_juzi_item, holder.loJuZis, false);
                TextView tv_en = view.findViewById(R.id.tvSen_en);
                TextView tv_cn = view.findViewById(R.id.tvSen_cn);
                // The English text is highlighted with highColor wherever the current word
                // appears.
                tv_en.setText(ZUtil.highlightWord(bean.en, word, highColor));
                // Concatenating with "" turns the value into a String; a null cn is shown as the
                // text "null".
                tv_cn.setText(bean.cn+"");
                holder.loJuZis.addView(view);
            }
        }

        // Resolved once when the adapter is created and reused for every sentence row.
        private int highColor = ZUtil.getColor(R.color.colorAccent);

        // Sets both views to the same visibility; the second expression is the first one written
        // inverted.
        private void showOrGone(boolean b, View v, View v2) {
            v.setVisibility(b ? View.VISIBLE : View.GONE);
            v2.setVisibility(!b ? View.GONE : View.VISIBLE);
        }

        // Fills the text view, then hides or shows the section group and its divider together
        // depending on whether the text is null or empty.
        private void setTv_orGone(TextView tv, String text, View loGroup, View vLineB) {
            boolean isEmpty = TextUtils.isEmpty(text);
            tv.setText(ZUtil.getStrNoNull(text));
            loGroup.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            vLineB.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Both buttons exist on every page, so the word acted on is the one at the pager's current
     * item.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAddTo:
                // The clicked button is passed on as the anchor for the course popup.
                reqKeChengs(view);
                break;
            case R.id.imgSpeaker:
                ZSndMnger.mpPlay(getCurWordB().getDefSnd());
                break;
        }
    }


    /**
     * Set to true in applyP when a word extra is present.
     */
    private boolean isFromSearch = false; // 否则就是来自课程

    /**
     * Binds the search bar inside loBase; an IME action with non-empty text looks up that word,
     * and the field is prefilled with the current word, so list must hold an entry at the current
     * item.
     */
    private void initSe() {
        etSearch = loBase.findViewById(R.id.se_etSearch);
        se_imgDel = loBase.findViewById(R.id.se_imgDel);
        se_imgDel.setOnClickListener(onClick_se);
        loBase.findViewById(R.id.se_btnCancel).setOnClickListener(onClick_se);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String kw = textView.getText().toString();
                if (!TextUtils.isEmpty(kw)) {
                    // 搜索这个词
                    reqSearchWord(kw);
                }
                // Every editor action is consumed, including one with empty text, which does
                // nothing.
                return true; // 截断其他事件
            }
        });
        etSearch.addTextChangedListener(onChange_et);
        // The text watcher is already attached, so this setText also updates the delete icon.
        etSearch.setText(ZUtil.getStrNoNull(getCurWordB().words_name));
        etSearch.setHint(R.string.ime_searchWord);
        refImgDel();
        ZUtil.focusOnV(loBase);
    }

    private EditText etSearch;
    private ImageView se_imgDel;

    private TextWatcher onChange_et = new AbsTvWacher() {
        @Override
        public void afterTextChanged(Editable editable) {
            refImgDel();
        }
    };

    /**
     * INVISIBLE keeps the delete icon's space in the layout while the field is empty.
     */
    private void refImgDel() {
        se_imgDel.setVisibility(TextUtils.isEmpty(etSearch.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * On success parses the response into one bean; an invalid bean only shows a toast and leaves
     * the pages unchanged, and a valid one replaces the whole list, so the pager then has exactly
     * one page.
     */
    private void reqSearchWord(String kw) {
        ZNetImpl.getWord_3rd(kw, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                DanCiBean bean = ZJson.parse(obj.toString(), DanCiBean.class);
                if(!bean.isValid_3rd()){
                    ZToast.show("未找到该单词!");
                    return;
                }
                // The typed keyword becomes the word name, which is shown as the title and used
                // for highlighting in sentences.
                bean.words_name = kw;
                list.clear();
                list.add(bean);
                adp.notifyDataSetChanged();
            }
        });
    }

    private View.OnClickListener onClick_se = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.se_btnCancel:
                    SearchWordAc.this.onBackPressed();
                    break;
                case R.id.se_imgDel:
                    etSearch.setText("");
                    break;
            }
        }
    };


    /**
     * Throws if list has no entry at the current pager position.
     */
    private DanCiBean getCurWordB() {
        return list.get(vp.getCurrentItem());
    }

    /**
     * Every menu item gets id 0 and its index as order, so the order is what identifies the
     * course; for names ["A","B"], picking B gives order 1 and listGrps.get(1).
     */
    private void showDlg_addTo(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        final Menu menu = popup.getMenu();

        List<String> names = KeChengBean.getNames(listGrps);
        for (int i = 0, size = names.size(); i < size; i++) {
            menu.add(0, 0, i, names.get(i));
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                reqAddToGrp(item.getOrder());
                // Returning false reports the click as not consumed.
                return false;
            }
        });
        popup.show();
    }

    /**
     * A null array ends the request without showing a popup; otherwise listGrps is replaced before
     * the popup is built, so menu orders match list indexes.
     */
    private void reqKeChengs(View v) {
        ZNetImpl.getMyKeChengs(false, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                if (arr == null) return;
                List<KeChengBean> ls = ZJson.parse(arr.toString(), new TypeReference<List<KeChengBean>>() {
                });
                listGrps.clear();
                listGrps.addAll(ls);
                showDlg_addTo(v);
            }
        });
    }


    /**
     * Looks up the course by the menu order and sends the current page's word to it; a toast
     * appears only on success.
     */
    private void reqAddToGrp(int i) {
        String grpID = listGrps.get(i).course_id;
        ZNetImpl.addEditWord(true, getCurWordB(), "", grpID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("添加成功!");
            }
        });
    }

    private List<KeChengBean> listGrps = new ArrayList<>();

    /**
     * Passes the word as a Serializable extra under "wordB", which applyP checks first.
     */
    public static void toAc(Context ac, DanCiBean wordB) {
        Intent intent = new Intent(ac, SearchWordAc.class);
        intent.putExtra("wordB", wordB);
        ac.startActivity(intent);
    }

    /**
     * Passes the course and chapter number; applyP reads these only when no "wordB" extra is
     * present.
     */
    public static void toAc(Context ac, KeChengBean kechengB, int chpNum) {
        Intent intent = new Intent(ac, SearchWordAc.class);
        intent.putExtra("kechengB", kechengB);
        intent.putExtra("chpNum", chpNum);
        ac.startActivity(intent);
    }

    /**
     * A word extra takes priority; without it the course extra is read and its id and name are
     * kept, leaving list empty.
     */
    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        DanCiBean wordB = (DanCiBean) bundle.getSerializable("wordB");
        if (wordB != null) {
            isFromSearch = true;
            list.add(wordB);
        } else {
            KeChengBean kechengB = (KeChengBean) bundle.getSerializable("kechengB");
            chpNum = bundle.getInt("chpNum");
            courseID = kechengB.course_id;
            courseName = kechengB.course_name;
        }
    }
}
