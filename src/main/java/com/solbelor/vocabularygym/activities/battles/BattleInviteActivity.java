/*
 * Lists the user's friends and lets the user invite one of them to a battle at the difficulty
 * passed in through the "nanDu" extra. onCreate reads that extra, wires a RecyclerView to the
 * inner adapter and requests friends from UserService. The results replace the shared list field
 * on the UI thread and refresh the adapter. A click on a row whose view id is loItem opens a
 * confirm dialog for an online friend. Confirming calls TestService.inviteFriend with the current
 * course from BattleMainActivity and, on success, opens BattleMatchActivity with the returned
 * record id.
 */
package com.solbelor.vocabularygym.activities.battles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityBattleInviteBinding;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class BattleInviteActivity extends BaseActivity<ActivityBattleInviteBinding> {
    private AdpBar adp;
    /**
     * Shared by the adapter and the invite dialog; reqFriends only replaces its contents
     * wholesale.
     */
    private List<UserInfo> list = new ArrayList();
    private TextView tvEmpty;
    /**
     * Difficulty taken from the launching intent and forwarded unchanged to inviteFriend.
     */
    private int nanDu;
    TestService testService = new TestService();
    UserService userService = new UserService();
    @Override
    public ActivityBattleInviteBinding initializeBinding() {
        return ActivityBattleInviteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("好友");
        applyP();
        binding.lv.setLayoutManager(new LinearLayoutManager(this));
        binding.lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        binding.lv.setAdapter(adp);

        reqFriends(false);
    }

    /**
     * Launch helper; applyP requires this extra, since it reads getIntent().getExtras() directly.
     */
    public static void toAc(Context ac, int nanDu){
        Intent in = new Intent(ac, BattleInviteActivity.class);
        in.putExtra("nanDu",nanDu);
        ac.startActivity(in);
    }

    private void applyP() {
        nanDu = getIntent().getExtras().getInt("nanDu");
    }
    private void showDlg_invite(int pos){
        UserInfo user = list.get(pos);
        // Any non-null is_online other than "0" counts as online here, so "2" would also pass,
        // whereas the adapter labels only "1" as online.
        if(user.is_online !=null && !user.is_online.equals("0")){
            UIUtils.showDlg_confirm(this, "邀请好友" + user.user_name + "对战",
                    "我正在对战模式等你来战", (dialog, which)-> reqInvite(user));
        }else{
            UIUtils.showToast(user.user_name + " 不在线,无法接收您的对战邀请！");
        }
    }

    private void reqInvite(UserInfo user) {
        UIUtils.showLoading(this);
        // Falls back to an empty course id when BattleMainActivity has no current course.
        String courseId = BattleMainActivity.currentKeCheng!=null ? BattleMainActivity.currentKeCheng.course_id : "";
        testService.inviteFriend(user.user_id, nanDu, courseId)
                .thenAccept(data->{
                    UIUtils.hideLoading();
                    // With null data, the loading indicator is hidden but no match screen opens.
                    if (data == null) return;
                    BattleMatchActivity.toAc(this, 3, data.record_id);
                })
                .exceptionally(e->{
                    this.runOnUiThread(()->{
                        UIUtils.hideLoading();
                        UIUtils.showToast("邀请失败，请稍后重试");
                    });
                    return null;
                })
        ;
    }

    private void reqFriends(boolean is_deep) {
        userService.friends().thenAccept(data->{
            // The list is mutated and the adapter notified on the UI thread, so the RecyclerView
            // never sees the list change off the main thread.
            this.runOnUiThread(()->{
                this.list.clear();
                this.list.addAll(data);
                this.adp.notifyDataSetChanged();

            });
        });
    }

    private void showLoEmpty(boolean b) {
        tvEmpty.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        ImageView imgAvater;
        ImageView imgSex;
        TextView tvName;

        BarHolder(View v){
            super(v);
            imgAvater = v.findViewById(R.id.imgAvater);
            imgSex = v.findViewById(R.id.imgSex);
            tvName = v.findViewById(R.id.tvName);
            v.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            this.getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects the row's current place in the
            // adapter.
            int pos = this.getAdapterPosition();
            int id = v.getId();
            if(id==R.id.loItem){
                //邀请好友对战
                showDlg_invite(pos);
            }
        }
    }


    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;
        public AdpBar(Context ac){
            super();
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(ac).inflate(R.layout.match_invite_item, viewGroup, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(BarHolder viewHolder, int i) {
            UserInfo it = list.get(i);
            // Clears the recycled holder's image before the asynchronous load, so a previous
            // friend's avatar is not shown meanwhile.
            viewHolder.imgAvater.setImageBitmap(null);
            String name = it.user_name;
            // Online friends get "(在线)" appended and a colour avatar, while all others get a
            // grayscale avatar.
            if(it.is_online!=null && it.is_online.equals("1")) {
                name += "(在线)";
                UIUtils.loadImage(getBaseContext(), it.user_icon, viewHolder.imgAvater, 100);
            }else{
                UIUtils.loadImage(getBaseContext(), it.user_icon, viewHolder.imgAvater, 100,new GrayscaleTransformation());
            }
            viewHolder.tvName.setText(name);
            // The sex icon is selected when user_sex is "0"; user_sex must be non-null, or equals
            // throws.
            viewHolder.imgSex.setSelected(it.user_sex.equals("0"));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }
    }
}
