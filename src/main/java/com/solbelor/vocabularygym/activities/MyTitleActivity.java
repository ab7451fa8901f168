/*
 * Shows the current user's title and score, taken from the user cached by
 * UserService.getCurrentUser. It then fetches the level list, draws the user's progress in a
 * ZLevelView and lists every level in a RecyclerView. The adapter reads the activity's list field
 * directly, so reqLevels must replace that field before creating and attaching the adapter.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.UserLevelResponseData;
import com.solbelor.vocabularygym.databinding.ActivityMyTitleBinding;
import com.solbelor.vocabularygym.services.UserService;

import java.util.ArrayList;
import java.util.List;

public class MyTitleActivity extends BaseActivity<ActivityMyTitleBinding> {
    UserService userService = new UserService();
    private RecyclerView lv;
    private TextView tvCH;
    private TextView tvFen;
    private com.solbelor.vocabularygym.utilities.ZLevelView vLevel;
    private AdpBar adp;

    /**
     * Starts empty and is replaced by the getLevel result. It is the adapter's only data source.
     */
    private List<UserLevelResponseData> list = new ArrayList<>();

    /**
     * Read once in onCreate and not refreshed while the screen is open.
     */
    private UserInfo userB;

    @Override
    public ActivityMyTitleBinding initializeBinding() {
        return ActivityMyTitleBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new UserService();
        userB = UserService.getCurrentUser();
        setTitle("我的称号");


        tvCH = findViewById(R.id.tvCH);
        tvFen = findViewById(R.id.tvFen);
        lv = findViewById(R.id.lv);
        vLevel = (com.solbelor.vocabularygym.utilities.ZLevelView) findViewById(R.id.vLevel);

        tvCH.setText(userB.level_name);
        // The score text gets a suffix character appended.
        tvFen.setText(userB.user_score + "分");

        reqLevels();
    }

    private void reqLevels() {
        userService.getLevel().thenAccept(list -> {
            this.list = list;
            runOnUiThread(() -> {
                // user_score must be a numeric string, or parseInt throws NumberFormatException.
                // The returned index i and ratio are passed, with the level count, to vLevel.init.
                UserLevelResponseData.LevelIAndRatio levelRatio = UserLevelResponseData.getLevelIAndRatio(list, Integer.parseInt(userB.user_score));
                vLevel.init(list.size(), levelRatio.i, levelRatio.ratio);
                lv.setLayoutManager(new LinearLayoutManager(this));    // 布局管理器。
                lv.setItemAnimator(new DefaultItemAnimator());    // 设置item动画
                // The adapter is created only once data has arrived, so the list stays blank until
                // then.
                adp = new AdpBar(this);
                lv.setAdapter(adp);
                adp.notifyDataSetChanged();
            });
        });
    }


    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tv0;
        public TextView tv1;

        BarHolder(View v) {
            super(v);

            tv0 = v.findViewById(R.id.tv0);
            tv1 = v.findViewById(R.id.tv1);
        }

        @Override
        public boolean onLongClick(View v) {
            int currentPosition = this.getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            int currentPosition = this.getAdapterPosition();
        }
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @NonNull
        @Override
        public MyTitleActivity.BarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.level_item, parent, false);
            return new MyTitleActivity.BarHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTitleActivity.BarHolder holder, int position) {
            // Each row shows the level's range string in tv0 and its name in tv1.
            UserLevelResponseData item = list.get(position);
            holder.tv0.setText(item.getQuJianStr());
            holder.tv1.setText(item.level_name);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, which would otherwise throw when the RecyclerView asks
            // for the count.
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            // Row position is used as the id, so ids follow order, not level identity.
            return position;
        }
    }
}
