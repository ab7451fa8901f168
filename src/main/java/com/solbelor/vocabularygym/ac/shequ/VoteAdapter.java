/*
 * Lists a post's vote options and lets the user pick one and submit it. Each row shows the option
 * name, its vote total and a bar sized from its rate. Tapping a row's box clears every recorded
 * box, selects the tapped one and stores its position in chekcPosition. The vote button sits
 * outside the list and is found from the root view when holders are created. Its click sends
 * chekcPosition as the chosen key, and on success the post is marked as voted and the button's
 * click handler is removed.
 */
package com.solbelor.vocabularygym.ac.shequ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.PostBean;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.ViewHolder> {

    PostBean dataSource;
    /**
     * Every select box bound so far, used to clear the old selection when another box is tapped.
     */
    List<TextView> allVoteCheckBox = new ArrayList<>();
    /**
     * Position picked in this session, or null until a box is tapped; it is sent as a string key.
     */
    Integer chekcPosition = null;
    TextView postBtn;
    View v;

    public VoteAdapter(PostBean dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public VoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vote_item,parent,false);
        // The button is found from the window's root, so the list must sit in the same view
        // hierarchy as voteBtn.
        postBtn = parent.getRootView().findViewById(R.id.voteBtn);
        // When is_vote equals 1 the post is already voted on: the button gets grey text and no
        // click handler.
        if (dataSource.is_vote != null && dataSource.is_vote.equals(1)) {
            postBtn.setText("您已投过票了");
            postBtn.setTextColor(ContextCompat.getColor(postBtn.getContext(), R.color.gray_c6));
        } else {
            postBtn.setOnClickListener((View view) -> {
                if (chekcPosition == null) {
                    ZToast.show("请选择您要投票的项目！");
                    return;
                }
                // For example, position 2 is sent as "2", the same string form my_vote_key is
                // compared with below.
                ZNetImpl.postVote(dataSource.choice_id, chekcPosition.toString(), new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ZToast.show("投票成功，感谢您的参与！");
                        dataSource.is_vote = 1;
                        postBtn.setOnClickListener(null);
                        postBtn.setText("您已投过票了");
                        postBtn.setTextColor(ContextCompat.getColor(postBtn.getContext(), R.color.gray_c6));
                    }
                });
            });
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position){
        if (dataSource.vote_items != null && dataSource.vote_items.size() > 0) {
            ((TextView)(holder.getView().findViewById(R.id.vote_name))).setText(dataSource.vote_items.get(position));
        }
        if (dataSource.vote_results != null && dataSource.vote_results.size() != 0) {
            ((TextView) (holder.getView().findViewById(R.id.vote_count))).setText(dataSource.vote_results.get(position).get("total") + "票");
            // rate is a percentage string scaled onto 330. For example, "25" gives 82.5, which
            // px2dip turns into 165 px at density 2 (82.5 × 2 + 0.5, truncated).
            Float redBarWidth = (Float.parseFloat(dataSource.vote_results.get(position).get("rate")) / 100)* 330;
            View redBar = holder.getView().findViewById(R.id.proportionBar);
            ViewGroup.LayoutParams lp = redBar.getLayoutParams();
            lp.width = px2dip(holder.getView().getContext(), redBarWidth);
            redBar.setLayoutParams(lp);

            TextView checkBox = (TextView) holder.getView().findViewById(R.id.vote_select_box);
            allVoteCheckBox.add(checkBox);
            // Boxes are disabled once is_vote is 1, so a post that has been voted on cannot change
            // its choice.
            checkBox.setEnabled(!(dataSource.is_vote != null && dataSource.is_vote == 1));
            // A stored vote takes priority over the local pick; otherwise the box follows
            // chekcPosition, so the selection survives rebinding.
            if (dataSource.my_vote_key != null && dataSource.my_vote_key.equals(String.valueOf(position))) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(chekcPosition != null && chekcPosition == position);
            }

            checkBox.setOnClickListener(clicked -> {
                for (TextView box : allVoteCheckBox) {
                    box.setSelected(false);
                }
                ((TextView)(clicked)).setSelected(true);
                chekcPosition = position;
            });
        }
    }

    // converts a dp value to pixels
    static int px2dip(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public int getItemCount(){
        // The row count comes from vote_items alone, while onBindViewHolder reads vote_results at
        // the same position.
        if (dataSource.vote_items == null) { return 0; } else {
            return dataSource.vote_items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnContextClickListener {

        View thisView;
        public ViewHolder(View view){
            super(view);
            this.thisView = view;
        }
        public View getView(){
            return thisView;
        }

        @Override
        public boolean onContextClick(View v) {
            return false;
        }
    }
}
