/*
 * Lists the words of one battle record and colours each row by whether it was answered right. The
 * word list does not travel in the intent: toAc parks it in the static pendingList before starting
 * the activity. applyP then moves it into list and clears the static, so a later launch cannot
 * pick up old data. AdpBar reads list directly to bind pk_danci_item rows.
 */
package com.solbelor.vocabularygym.ac.duizhan;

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
import com.solbelor.vocabularygym.bean.DanCiBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleWordListAc extends BaseAc {
    private RecyclerView lv;
    /**
     * Starts empty, so if no pending list was handed over the screen shows no rows.
     */
    private List<DanCiBean> list = new ArrayList<DanCiBean>();
    private AdpBar adp;

    private String recordID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_word_list);
        // Runs before the adapter is attached, so list already holds the handed-over words by the
        // time AdpBar first reads it.
        applyP();

        //顶栏
        setTitle("对战详情");
        
        lv = findViewById(R.id.lv);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
    }


    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvWord, tvMean;

        BarHolder(View v) {
            super(v);
            tvWord = v.findViewById(R.id.tvWord);
            tvMean = v.findViewById(R.id.tvMean);

        }

        public void onClick(View v) {
            int pos = this.getAdapterPosition();

        }

        @Override
        public boolean onLongClick(View v) {
            int pos = this.getAdapterPosition();
            return true;
        }

    }


    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(ac).inflate(R.layout.pk_danci_item, parent, false);
            return new BarHolder(row);
        }

        @Override
        public long getItemId(int pos) {
            // Ids are simply positions, so an item's id changes if list changes.
            return pos;
        }

        @Override
        public void onBindViewHolder(BarHolder rv, int pos) {
            DanCiBean d = (DanCiBean) list.get(pos);
            rv.tvWord.setText(ZUtil.getStrNoNull(d.words_name));
            rv.tvMean.setText(d.getShiYi_1line());
            // Right answers use grey tones for word and meaning; wrong ones use the jiyi_spec_f36
            // colour for both.
            boolean isRight = d.isRight_pk();
            rv.tvWord.setTextColor(ZUtil.getColor(isRight?R.color.gray_445:R.color.jiyi_spec_f36));
            rv.tvMean.setTextColor(ZUtil.getColor(isRight?R.color.gray_999:R.color.jiyi_spec_f36));
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }
    }

    // 启动页面前暂存要显示的列表
    private static List<DanCiBean> pendingList;
    /**
     * The list reference itself is stored, not a copy, and is only picked up by the next
     * BattleWordListAc created after this call.
     */
    public static void toAc(Context from, String recordID, List<DanCiBean> l) {
        Intent it = new Intent(from, BattleWordListAc.class);
        it.putExtra("recordID",recordID);
        pendingList = l;
        from.startActivity(it);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        recordID = b.getString("recordID");
        if (pendingList!=null) {
            list = pendingList;
        }
        // Cleared even when it was null, so each hand-over serves exactly one launch.
        pendingList = null;
    }
}
