/*
 * Shows the user's friends as a paged list and sends a battle invitation to the one tapped. The
 * difficulty id comes in through the Intent built by toAc and is read at the start of onCreate.
 * The refresh layout drives reqFriends, which either replaces or appends to the shared list that
 * the adapter reads by position. Tapping a row opens a confirm dialog. Confirming posts the invite
 * with that difficulty and the course held in BattleMainAc's static field. On success it opens the
 * waiting screen with the returned record id.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.content.Context;
import android.content.DialogInterface;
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

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleInviteAc extends BaseAc {
    private RecyclerView lv;//好友列表
    private AdpBar adp;
    private TextView tvEmpty;
    private SmartRefreshLayout loRef;

    /**
     * The friends list is filled only by reqFriends and read by the adapter by position, so every
     * change must be followed by a notify call.
     */
    private List<UserBean> list = new ArrayList<>();

    /**
     * The difficulty id is passed unchanged to invitePk. It comes from BattleMainAc's dialog,
     * where 0 stands for its system default option.
     */
    private int nanDu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_invite);
        setTitle("邀请好友");

        // Reads the extras set by toAc. getInt falls back to 0 if the key is absent.
        applyP();

        //控件
        loRef = findViewById(R.id.loRef);
        tvEmpty = findViewById(R.id.tvEmpty);
        lv = findViewById(R.id.lv);

        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setItemAnimator(new DefaultItemAnimator());
        adp = new AdpBar(this);
        lv.setAdapter(adp);

        loRef.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reqFriends(true);
            }
        });

        // Load-more asks for the page after the last friend already held (see reqFriends). The
        // initial autoRefresh below goes through onRefresh, so the first page is loaded the same
        // way as a pull-to-refresh.
        loRef.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                reqFriends(false);
            }
        });

        //初始化
        loRef.autoRefresh(0);
    }

    public static void toAc(Context context, int nanDu) {
        Intent it = new Intent(context, BattleInviteAc.class);
        it.putExtra("nanDu", nanDu);

        context.startActivity(it);
    }

    private void applyP() {
        Bundle ex = getIntent().getExtras();
        nanDu = ex.getInt("nanDu");
    }

    private void showDlg_invite(int pos) {
        String  txt = "我正在noraml对战模式邀请你来应战，就问你句：敢不敢应战！";

        final UserBean user = list.get(pos);
        ZUIUtil.showDlg_confirm(this, "邀请好友" + user.getNickOrUName() + "对战", txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reqInvite(user);
            }
        });
    }

    /**
     * 发送邀请
     */
    private void reqInvite(final UserBean user){
        ZUIUtil.showDlg(ac);

        // If BattleMainAc has not loaded or chosen a course yet, an empty course id is sent.
        String ke = BattleMainAc.currentKeCheng != null ? BattleMainAc.currentKeCheng.course_id : "";
        ZNetImpl.invitePk(user.user_id, nanDu, ke, new AbsOnRes(){

            @Override
            public void onSuccess(JSONObject data) {
                // The progress dialog opened in reqInvite is closed on both success and failure,
                // so it cannot be left on screen.
                ZUIUtil.finishDlg();

                String record_id = data.optString("record_id");

                //去等针界面
                BattleMatchAc.toAc(ac, 3, record_id);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private void reqFriends(final boolean isR){
        // Refresh sends an empty cursor to get the first page. Load-more sends the id of the last
        // friend in the list, so the server continues after it.
        ZNetImpl.getMyFriends(isR ? "" : UserBean.getLastID(list), new AbsOnResArr(){

            @Override
            public void onSuccess(JSONArray array) {
                // Stops the refresh or load-more indicator before parsing, on both success and
                // failure.
                ZUtil.finishRef(loRef);

                List<UserBean> l = ZJson.parse(array.toString(), new TypeReference<List<UserBean>>() {});
                // Only a refresh clears the list; a load-more appends the new page to what is
                // already shown.
                if(isR){
                    list.clear();
                }
                list.addAll(l);
                adp.notifyDataSetChanged();

                // The empty text is updated only on success, so a failed request leaves it as it
                // was.
                showLoEmpty(ZUtil.isEmpty(list));
            }

            @Override
            public void onFail() {
                ZUtil.finishRef(loRef);
            }
        });
    }

    private void showLoEmpty(boolean bShow){
        // INVISIBLE rather than GONE keeps the text's layout space when it is hidden.
        tvEmpty.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The adapter has no data of its own. It reads the activity's list directly, so its count and
     * rows follow every change to that list.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;
        public AdpBar(Context ctx) {
            this.ac = ctx;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater it = LayoutInflater.from(ac);
            View v = it.inflate(R.layout.match_invite_item, parent, false);
            return new BarHolder(v);
        }

        @Override
        public void onBindViewHolder(final BarHolder holder, int pos) {
            final UserBean informal = list.get(pos);

            // Clears any bitmap left from a recycled row before the new avatar is requested.
            holder.imgAvater.setImageBitmap(null);
            ZImgUtil.setCircleImg(holder.imgAvater, informal.getAvaterFull(), false);

            holder.tvName.setText(informal.getNickOrUName());
            // The selected state is set for users who are not boys, so the sex icon depends on the
            // image's selected-state drawable.
            holder.imgSex.setSelected(!informal.isBoy());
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

    class BarHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener{

        ImageView imgAvater;
        ImageView imgSex;
        TextView tvName;

        BarHolder(View v) {
            super(v);

            imgAvater = v.findViewById(R.id.imgAvater);
            imgSex = v.findViewById(R.id.imgSex);
            tvName = v.findViewById(R.id.tvName);

            // Only a click listener is attached to the row's root view.
            v.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            getAdapterPosition();
            return true;
        }

        @Override
        public void onClick(View v) {
            // A tap acts only if the root view's id is loItem; then it opens the invite dialog for
            // that adapter position.
            int pos = getAdapterPosition();
            switch (v.getId()) {
                case R.id.loItem:
                    showDlg_invite(pos);
                    break;
            }
        }
    }

}
