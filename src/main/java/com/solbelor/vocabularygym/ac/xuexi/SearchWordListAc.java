/*
 * Searches words by a keyword and lists the results in a RecyclerView, then opens the details of a
 * tapped word. The keyword and an optional course id come from the intent. With a course id the
 * course search is used and its DanCiBean results are converted to DanCi_3rdBean rows; without one
 * a third-party search is parsed from its "message" array. Each search assigns a new list that the
 * adapter reads directly, followed by notifyDataSetChanged. Tapping a row either fetches the full
 * word and opens SearchWordAc, or finds the course and chapter containing the word and opens
 * FragWord there.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.bean.DanCi_3rdBean;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.ZhangBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.AbsTvWacher;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.AbsOnResT;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchWordListAc extends BaseAc {


    SmartRefreshLayout loRef;
    RecyclerView lv;
    AdpBar adp;
    private TextView tvEmpty;

    /**
     * Reassigned, not mutated, by both search callbacks; the adapter and holders read this field
     * on every access, so reassigning before notifying is enough.
     */
    List<DanCi_3rdBean> list = new ArrayList<>();
    /**
     * Shown when a search returns no rows or a fetched word is invalid.
     */
    private String Tip_NoWord = "未找到单词!";
    private EditText etSearch;
    private ImageView se_imgDel;

    /**
     * An empty or null courseID selects the pure search path through hasCourse.
     */
    private String courseID, kw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before the views exist; kw is needed later for the prefill and the
        // first search.
        applyP();
        setContentView(R.layout.lo_ref_lv, R.layout.lo_search_bar);
        tvEmpty = findViewById(R.id.tvEmpty);
        loRef = findViewById(R.id.loRef);
        lv = findViewById(R.id.lv);
        // Pull-to-refresh and load-more are turned off; each search fills the list with a single
        // request.
        loRef.setEnableLoadmore(false);
        loRef.setEnableRefresh(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        initSe();
        // The watcher is attached in initSe, so this prefill also updates the delete icon.
        etSearch.setText(kw);
        // The first search runs with the intent keyword directly, without the empty check used by
        // the editor action.
        reqSearchWord(kw);
    }

    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        // getString returns null for a missing key; toAc always puts both extras.
        kw = bundle.getString("kw");
        courseID = bundle.getString("courseID");
    }


    private void initSe() {
        etSearch = loBase.findViewById(R.id.se_etSearch);
        se_imgDel = loBase.findViewById(R.id.se_imgDel);
        se_imgDel.setOnClickListener(onClick_se);
        loBase.findViewById(R.id.se_btnCancel).setOnClickListener(onClick_se);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware enter key sends both DOWN and UP; only DOWN, or a null event from the
                // IME action button, continues, so one press searches once.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;
                String kw = textView.getText().toString();
                if (!TextUtils.isEmpty(kw)) {
                    // 搜索这个词
                    reqSearchWord(kw);
                }
                return true; // 截断其他事件
            }
        });
        etSearch.addTextChangedListener(onChange_et);
        etSearch.setHint(R.string.ime_searchWord);
        refImgDel();
        ZUtil.focusOnV(loBase);
    }

    private TextWatcher onChange_et = new AbsTvWacher() {
        @Override
        public void afterTextChanged(Editable editable) {
            refImgDel();
        }
    };

    private View.OnClickListener onClick_se = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.se_btnCancel:
                    SearchWordListAc.this.onBackPressed();
                    break;
                case R.id.se_imgDel:
                    etSearch.setText("");
                    break;
            }
        }
    };

    private void refImgDel() {
        se_imgDel.setVisibility(TextUtils.isEmpty(etSearch.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Chooses the course search when a course id exists, otherwise the third-party search.
     */
    private void reqSearchWord(String kw) {
        if (!hasCourse()) {
            reqSearchWord_3rd(kw);
            return;
        }

        ZNetImpl.searchWords(courseID, kw, new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray arr) {
                List<DanCiBean> words = ZJson.parse(arr.toString(), new TypeReference<List<DanCiBean>>() {
                });
                // Converts the course words into the row type that the adapter binds.
                list = DanCiBean.toLs_3rd(words);
                adp.notifyDataSetChanged();

                if (ZUtil.isEmpty(list)) {
                    ZToast.show(Tip_NoWord);
                }
            }
        });
    }

    /**
     * Status 0 means not found and shows the nested message.message text; if "message" is not an
     * object, objMsg is null, the exception is caught and an empty toast is shown.
     */
    private void reqSearchWord_3rd(String kw) {
        ZNetImpl.searchWords_3rd(kw, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {

                int status = obj.optInt("status");
                if (status == 0) { // 没有找到该单词
                    String msg = "";
                    try {
                        JSONObject objMsg = obj.optJSONObject("message");
                        msg = objMsg.optString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZToast.show(msg);
                    return;
                }
                String js = "";
                // When "message" is not an array, js stays "".
                JSONArray arrMsg = obj.optJSONArray("message");
                if(arrMsg != null){
                    js = arrMsg.toString();
                }
                list = ZJson.parse(js, new TypeReference<List<DanCi_3rdBean>>() {
                });
                adp.notifyDataSetChanged();

                if (ZUtil.isEmpty(list)) {
                    ZToast.show(Tip_NoWord);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, which is closed on both success and failure; a valid word is
     * renamed to the keyword and opened in SearchWordAc as its single page.
     */
    private void reqWord_3rd(String kw) {
        ZUIUtil.showDlg(ac);
        ZNetImpl.getWord_3rd(kw, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZUIUtil.finishDlg();
                DanCiBean bean = ZJson.parse(obj.toString(), DanCiBean.class);
                if(!bean.isValid_3rd()){
                    ZToast.show(Tip_NoWord);
                    return;
                }
                bean.words_name = kw;
                SearchWordAc.toAc(SearchWordListAc.this.ac, bean);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Binds each row from the outer list, showing the key and a one-line meaning.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context context) {
            this.ac = context;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.search_word_3rd_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            DanCi_3rdBean bean = list.get(position);
            ZUtil.setTv(holder.tvWord, bean.key);
            ZUtil.setTv(holder.tvMean, bean.getMeans_1line());
        }


        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }
    }

    /**
     * The click listener is set on the row's root view; onClick acts only if that view's id is
     * loItem, so the row layout's root must carry that id.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvWord;
        TextView tvMean;

        BarHolder(View view) {
            super(view);
            tvWord = view.findViewById(R.id.tvWord);
            tvMean = view.findViewById(R.id.tvMean);
            view.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out, so no stale index is
            // used.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            DanCi_3rdBean bean = list.get(pos);
            if (v.getId() == R.id.loItem) {
                toDetailAc(bean);
            }
        }

        /**
         * Pure search fetches the word by key; inside a course it locates the word's chapter
         * first.
         */
        private void toDetailAc(DanCi_3rdBean bean) {
            // 跳转到单词详情页
            if (!hasCourse()) {
                reqWord_3rd(bean.key);
                return;
            }
            reqWordChp(bean);
        }

        /**
         * Passes an empty ZhangBean and the word id to find its course; the dialog closes on
         * success or failure, and an invalid course only shows a toast.
         */
        private void reqWordChp(DanCi_3rdBean word) {
            ZUIUtil.showDlg(SearchWordListAc.this.ac);
            ZhangBean chp=new ZhangBean();
            ZNetImpl.getCurCourse(true, word.words_id, chp, new AbsOnResT<KeChengBean>() {
                @Override
                public void onSuccess(KeChengBean courseB) {
                    ZUIUtil.finishDlg();

                    if (courseB.isValid()) {
                        ZNetImpl.getWord(courseB.course_id, word.words_id, new AbsOnResArr() {
                            @Override
                            public void onSuccess(JSONArray arr) {
                                // Takes the first element of the array as the word, and its
                                // section_sort plus one as the chapter, so section_sort 0 opens
                                // chapter 1.
                                DanCiBean wordB = ZJson.parse(arr.optJSONObject(0).toString(), DanCiBean.class);
                                FragWord.toAc(SearchWordListAc.this.ac, courseB, wordB.section_sort + 1, word.words_id);
                            }
                        });
                        return;
                    }
                    ZToast.show("未找到单词!");
                }

                @Override
                public void onFail() {
                    ZUIUtil.finishDlg();
                }
            });
        }
    }

    /**
     * True only for a non-null, non-empty course id.
     */
    private boolean hasCourse() {
        return !TextUtils.isEmpty(courseID);
    }


    // courseID 为空时为纯搜索
    public static void toAc(Context ac, String courseID, String kw) {
        // Both extras are always put, and applyP reads them back by the same keys.
        Intent intent = new Intent(ac, SearchWordListAc.class);
        intent.putExtra("courseID", courseID);
        intent.putExtra("kw", kw);
        ac.startActivity(intent);
    }


    /**
     * Hidden uses INVISIBLE, so the empty label keeps its space.
     */
    private void showLoEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }
}
