/*
 * Shows a scrollable list of words and their meanings for a battle record, coloring each row by
 * whether its user_status marks it familiar. Callers launch it through toAc, which puts recordID
 * in the Intent and parks the word list in the static list_bridge field. onCreate then calls
 * applyP to copy that list into the instance and clear the static field before the AdpBar adapter
 * is attached. AdpBar binds each row from the activity's list field, and BarHolder holds a row's
 * word and meaning views.
 */
package com.solbelor.vocabularygym.activities.battles;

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

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.StoreWordsResponseData;
import com.solbelor.vocabularygym.databinding.ActivityBattleWordListBinding;
import com.solbelor.vocabularygym.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class BattleWordListActivity extends BaseActivity<ActivityBattleWordListBinding> {
    // Hands the word list from toAc to the new activity instance.
    private static List<StoreWordsResponseData> list_bridge;
    private RecyclerView wordListRecyclerView;
    private AdpBar adp;
    /**
     * Starts empty, so the screen shows no rows when the activity is created without a handed-over
     * list.
     */
    private List<StoreWordsResponseData> list = new ArrayList<>();
    private String recordID;

    public ActivityBattleWordListBinding initializeBinding() {
        return ActivityBattleWordListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is attached so that list already holds the words handed over
        // by toAc.
        applyP();
        setTitle("查看结果");

        wordListRecyclerView = findViewById(R.id.lv);
        wordListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wordListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        wordListRecyclerView.setAdapter(adp);
    }

    /**
     * The list travels through the static list_bridge rather than the Intent, so it needs no
     * serialization but only reaches an instance created in the same process.
     */
    public static void toAc(Context ac, String recordID, List<StoreWordsResponseData> list) {
        Intent i = new Intent(ac, BattleWordListActivity.class);
        i.putExtra("recordID", recordID);
        list_bridge = list;
        ac.startActivity(i);
    }

    private void applyP() {
        Bundle e = this.getIntent().getExtras();
        recordID = e.getString("recordID");
        if (list_bridge != null) {
            list = list_bridge;
        }
        // Cleared after use so a later launch that skips toAc does not pick up this list, and the
        // static field stops holding it.
        list_bridge = null;
    }

    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ac).inflate(R.layout.layout_pk_word_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder barHolder, int position) {
            StoreWordsResponseData d = list.get(position);
            barHolder.tvWord.setText(Utils.getStrNoNull(d.words_name));
            barHolder.tvMean.setText(d.getWordsDesc());
            // A row counts as familiar only when user_status is exactly "1"; null or any other
            // value, such as "0", gives both word and meaning the jiyi_spec_f36 color.
            boolean isFamilarBool = (null != d.user_status) && d.user_status.equals("1");
            barHolder.tvWord.setTextColor(Utils.getColor(isFamilarBool ? R.color.gray_445 : R.color.jiyi_spec_f36));
            barHolder.tvMean.setTextColor(Utils.getColor(isFamilarBool ? R.color.gray_999 : R.color.jiyi_spec_f36));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tvWord, tvMean;

        BarHolder(View v) {
            super(v);
            tvWord = v.findViewById(R.id.tvWord);
            tvMean = v.findViewById(R.id.tvMean);
        }

        @Override
        public boolean onLongClick(View v) {
            getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
        }
    }
}
