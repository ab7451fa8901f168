/*
 * Lets the user choose how a course's words are split into chapters, then sends that choice to the
 * server. From the total word count it builds (words per chapter, chapter count) options and
 * highlights the current one, and it toggles between default and random order. The launch data and
 * an optional success callback come through toAc, with the callback handed over through a static
 * slot that applyP clears. On confirm, reqSetChp sends the selected option. On success it
 * broadcasts "Msg_WordPerChpChanged" only if the per-chapter count or the order changed, then
 * calls the callback and finishes.
 */
package com.solbelor.vocabularygym.ac.xuexi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.iface.IOnSetChp;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditChapterAc extends BaseAc implements View.OnClickListener {

    private AdpBar adp;
    private RecyclerView lv;
    private List<PairBean> list;

    /**
     * Index of the selected option in list; set in onCreate and changed by tapping a row.
     */
    private int curI = -1;
    /**
     * wordCnt is the course's total words and cnt1Chp the current words per chapter; both default
     * to 0 when the extra is absent.
     */
    private int wordCnt, cnt1Chp;
    private String courseID;
    private boolean isDefOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_chapter);
        applyP();
        setTitle("设置课程章节");
        showBtnRight("确定", this);

        tvWordCnt = findViewById(R.id.tvWordCnt);
        lv = findViewById(R.id.lv);
        btnOrder = findViewById(R.id.btnOrder);
        btnOrder.setOnClickListener(this);

        // The list must exist before getCurIByPerCnt, which scans it.
        list = getPairList(wordCnt);

        // A per-chapter count that is not positive falls back to 15, which is option index 2 (5,
        // 10, 15); a value that matches no step, such as 17, selects the last option.
        int cur = this.cnt1Chp <= 0 ? 15 : cnt1Chp;
        this.curI = getCurIByPerCnt(cur);

        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);

        tvWordCnt.setText(wordCnt + "个");

        setOrder(isDefOrder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRight:
                reqSetChp();
                break;
            case R.id.btnOrder:
                // Toggles only the local flag; the flag is sent to the server on confirm.
                setOrder(!isDefOrder);
                break;
        }
    }

    private void reqSetOrder() {


    }

    private void setOrder(boolean defOrder) {
        isDefOrder = defOrder;
        btnOrder.setText(isDefOrder ? "默认顺序" : "随机顺序");
    }

    private void reqSetChp() {
        // curI is always a valid index: getPairList yields at least one option, and
        // getCurIByPerCnt returns either a match or the last index.
        PairBean b = list.get(curI);
        ZNetImpl.setChapters(courseID, b.chpCnt, b.cntPer, isDefOrder, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject o) {
                ZToast.show("设置成功!");
                // Compares against the launch values, so an unchanged confirm sends no broadcast.
                if (cnt1Chp != b.cntPer || isDefOrder != IsDefOrder_init) {
                    sendBroadcast(new Intent("Msg_WordPerChpChanged"));
                }
                if (cb != null) {
                    cb.onSetChp();
                }
                finish();
            }
        });
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inf = LayoutInflater.from(ac).inflate(R.layout.xx_set_chapter_item, parent, false);
            return new BarHolder(inf);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            PairBean b = list.get(position);
            // Only the selected row gets the selected state and shows its tail labels.
            boolean selected = curI == position;

            holder.tvWordCnt.setText(b.cntPer + "");
            holder.tvChapterCnt.setText(b.chpCnt + "");
            holder.itemView.setSelected(selected);
            holder.tvPerCntTair.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.tvChpTair.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvWordCnt, tvChapterCnt, tvChpTair, tvPerCntTair;

        BarHolder(View v) {
            super(v);
            tvWordCnt = v.findViewById(R.id.tvWordCnt);
            tvChapterCnt = v.findViewById(R.id.tvChapterCnt);
            tvPerCntTair = v.findViewById(R.id.tvPerCntTair);
            tvChpTair = v.findViewById(R.id.tvChpTair);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tapping a row selects it and rebinds every row, so the highlight moves.
            int i = getAdapterPosition();
            PairBean b = list.get(i);
            curI = i;
            adp.notifyDataSetChanged();
        }
    }

    /**
     * One option: words per chapter, and the number of chapters that yields for the course.
     */
    class PairBean {
        public int cntPer, chpCnt;

        public PairBean(int cntPer, int chpCnt) {
            this.cntPer = cntPer;
            this.chpCnt = chpCnt;
        }
    }

    /**
     * @param cb 设置成功时回调
     */
    public static void toAc(Context ac, String courseID, int wCnt, int cnt1Chp, boolean isDefOrder, IOnSetChp cb) {
        Intent it = new Intent(ac, EditChapterAc.class);
        it.putExtra("courseID", courseID);
        it.putExtra("wordCnt", wCnt);
        it.putExtra("cnt1Chp", cnt1Chp);
        it.putExtra("isDefOrder", isDefOrder);
        // Static hand-off slot, because the callback cannot be put in the Intent; applyP takes and
        // clears it.
        pendingCb = cb;
        ac.startActivity(it);
    }

    private TextView tvWordCnt, btnOrder;
    private IOnSetChp cb;
    private static IOnSetChp pendingCb;
    private boolean IsDefOrder_init;

    private void applyP() {
        Bundle b = getIntent().getExtras();
        courseID = b.getString("courseID");
        wordCnt = b.getInt("wordCnt", 0);
        cnt1Chp = b.getInt("cnt1Chp", 0);
        // IsDefOrder_init keeps the launch value for the change check in reqSetChp.
        isDefOrder = IsDefOrder_init = b.getBoolean("isDefOrder");

        cb = pendingCb;
        pendingCb = null;
    }

    /**
     * Steps go up by 5 until past 100, by 25 until past 400, then by 50, and stop at the first
     * step that is at least wordCnt, so the last option always fits the whole course in one
     * chapter. For 120 words the options are 5, 10 … 105, then 130 (1 chapter). The do-while gives
     * one option even for 0 words (5 per chapter, 0 chapters).
     */
    private List<PairBean> getPairList(int wordCnt) {
        List<PairBean> list = new ArrayList();
        int perCnt = 0;
        do {
            if (perCnt <= 100) {
                perCnt += 5;
            } else if (perCnt <= 400) {
                perCnt += 25;
            } else {
                perCnt += 50;
            }
            // Rounds up so leftover words get their own chapter; for example, 120 words at 50 per
            // chapter gives 3 chapters.
            int chapterCnt = (int) Math.ceil(wordCnt * 1f / perCnt * 1f);
            list.add(new PairBean(perCnt, chapterCnt));
        } while (perCnt < wordCnt);
        return list;
    }

    //传入每章词条数,returns该值所在的i
    private int getCurIByPerCnt(int perCnt) {
        // Exact match on words per chapter; with no match, the last (largest) option is returned.
        for (int i = 0, size = list.size(); i < size; i++) {
            PairBean b = list.get(i);
            if (b.cntPer == perCnt) {
                return i;
            }
        }
        return list.size() - 1;
    }

    //传入总章节数
    private int getCurIByChpCnt(int chpCnt) {
        // Chapter counts never rise along the list, so the first option at or under chpCnt is the
        // smallest per-chapter size that meets the limit; with none, the last option is returned.
        for (int i = 0, size = list.size(); i < size; i++) {
            PairBean b = list.get(i);
            if (b.chpCnt <= chpCnt) {
                return i;
            }
        }
        return list.size() - 1;
    }


}
