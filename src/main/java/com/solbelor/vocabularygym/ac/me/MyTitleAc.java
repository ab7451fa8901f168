/*
 * Shows the user's title and score from the stored user, then requests the level list for the
 * user's id. The adapter reads the shared list field, which stays null until that request
 * succeeds; ZUtil.getSize supplies its item count. On success the list is parsed, the adapter
 * refreshed, and LevelBean works out where the user's score falls, which sets up the ZLevelView
 * bar.
 */
package com.solbelor.vocabularygym.ac.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.LevelBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.solbelor.vocabularygym.utilities.ZLevelView;

import java.util.List;

import org.json.JSONArray;

/** 我的称号页面*/
public class MyTitleAc extends BaseAc {

    private TextView tvCH, tvFen;
    private RecyclerView lv;

    private ZLevelView vLevel;

    private List<LevelBean> list;
    private AdpBar adp;

    /**
     * Read once when the page is built, so the title and score shown are those from the time the
     * page opens.
     */
    private UserBean userB = ZStore.getUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_title);
        setTitle("我的称号");

        tvCH = findViewById(R.id.tvCH);
        tvFen = findViewById(R.id.tvFen);
        lv = findViewById(R.id.lv);
        vLevel = findViewById(R.id.vLevel);
        tvCH.setText(ZUtil.getStrNoNull(userB.level_name));
        tvFen.setText(userB.user_score+"分");

        reqLevels();

        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        lv.setAdapter(adp = new AdpBar(this));
    }

    private void reqLevels(){
        ZNetImpl.getLevels(ZStore.getMyUID(), new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray ja) {
                // Parses the JSON array into a new level list, replacing any previous one.
                list = ZJson.parse(ja.toString(), new TypeReference<List<LevelBean>>() {});
                adp.notifyDataSetChanged();
                // The level index and the ratio within that level come from the user's score and
                // feed the bar together with the number of levels.
                LevelBean.LevelIAndRatio iar = LevelBean.getLevelIAndRatio(list, userB.user_score);
                vLevel.init(ZUtil.getSize(list), iar.i, iar.ratio);
            }
        });
    }

    /**
     * Binds one row per level from the shared list field.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder>{
        Context ac;
        public AdpBar(Context co){
            ac=co;
        }
        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.level_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(final BarHolder v, final int i) {
            // Each row shows the level's range text and its name.
            LevelBean level = list.get(i);
            v.tv0.setText(level.getQuJianStr());
            v.tv1.setText(ZUtil.getStrNoNull(level.level_name));

        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position){
            // Uses the row position as the item id.
            return position;
        }
    }
    /** 对应 R.layout.level_item*/
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView
                tv0, tv1;
        /**
         * Holds the two text views of one level row.
         */
        BarHolder(View v){
            super(v);
            tv0 = v.findViewById(R.id.tv0);
            tv1 = v.findViewById(R.id.tv1);
        }

        @Override
        public boolean onLongClick(View v) {
            int posi = getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int posi = getAdapterPosition();
        }
    }
}
