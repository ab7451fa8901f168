/*
 * Shows the questions of a running quiz as a four-column grid of numbered cells and marks the
 * unanswered ones with a dot. The list is passed through the static field list_bridge: toAc sets
 * it before starting the screen, and applyP takes it and clears it. Because the screen keeps the
 * caller's own list object, the answered state shown is that of the caller's questions. Tapping a
 * cell broadcasts its 0-based index under "Msg_Quiz_ToIndex" and closes this screen.
 */
package com.solbelor.vocabularygym.ac.ceshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.QuizBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.List;

public class TiMuListAc extends BaseAc {
    /**
     * Holds the list only between toAc and applyP, since the list is not put into the intent.
     */
    private static List<QuizBean> list_bridge;
    private List<QuizBean> list ;
    private RecyclerView lv;
    private AdpBar adp;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_mu_list);
        applyP();
        setTitle("题目列表");
        lv = findViewById(R.id.lv);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        lv.setLayoutManager(layoutManager);
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);
    }

    public static void toAc(Context ac,  List<QuizBean> list) {
        Intent inte = new Intent(ac, TiMuListAc.class);
        // Set before startActivity so the list is in place by the time onCreate runs.
        list_bridge = list;
        ac.startActivity(inte);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        list = list_bridge;
        // Cleared once taken, so a later launch without toAc does not pick up an old list.
        list_bridge = null;
    }



    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override public BarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(ac).inflate(R.layout.quiz_no_item, viewGroup, false);
            return new BarHolder(v);
        }

        @Override public void onBindViewHolder(BarHolder holder, int position) {
            QuizBean quizBean = list.get(position);
            // The label counts from 1: position 0 shows question 1.
            holder.tvChapter.setText("第" + (position + 1) + "题");
            // INVISIBLE rather than GONE keeps the dot's space, so every cell keeps the same
            // layout.
            holder.imgDot.setVisibility(quizBean.hasAnswer()?View.INVISIBLE:View.VISIBLE);
        }

        @Override public int getItemCount() {
            return ZUtil.getSize(TiMuListAc.this.list);
        }

        @Override public long getItemId(int position) {
            return position;
        }
    }


    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvChapter;
        View imgDot;

        BarHolder(View v) {
            super(v);
            tvChapter = v.findViewById(R.id.tvChapter);
            imgDot = v.findViewById(R.id.imgDot);
            tvChapter.setOnClickListener(this);
        }

        @Override public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            return true;
        }

        @Override public void onClick(View v) {
            int pos = getAdapterPosition();
            int id = v.getId();
            if (id == R.id.tvChapter) {
                // The index sent is the 0-based adapter position, the same index the list itself
                // uses.
                ZUtil.sendBc("Msg_Quiz_ToIndex", Integer.valueOf(pos));
                onBackPressed();
            }
        }
    }

}
