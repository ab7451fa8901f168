/*
 * Shows the signed-in user's profile header, a list of menu rows and a top bar with settings,
 * share and customer-service buttons. onCreateView binds the views and the row adapter. Each
 * onResume draws the user cached in ZStore at once, then, if logged in, fetches fresh info, saves
 * it back to ZStore and redraws. A tap on a row goes through BarHolder to onClick_item, which maps
 * the row's type to a screen or to the shared share flow. onActivityResult passes results on to
 * the share API.
 */
package com.solbelor.vocabularygym.ac.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.kechengzx.MyCoursesAc;
import com.solbelor.vocabularygym.ac.me.MyFeedsAc;
import com.solbelor.vocabularygym.ac.me.MyProfileAc;
import com.solbelor.vocabularygym.ac.me.fans.FollowsAc;
import com.solbelor.vocabularygym.ac.me.featured.FeaturedIndexAc;
import com.solbelor.vocabularygym.ac.me.friends.FriendGroupAc;
import com.solbelor.vocabularygym.ac.me.setting.FeedbackAc;
import com.solbelor.vocabularygym.ac.me.setting.SetMainAc;
import com.solbelor.vocabularygym.ac.shequ.me.NewMyColAc;
import com.solbelor.vocabularygym.bean.MyInfoLineBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZShareUtil;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.json.JSONObject;

public class FragMe extends Fragment implements View.OnClickListener {

    private final String Tag = "FragMe";
    private Activity ac;
    private AdpBar adp;
    private ImageView m_imgAvater;
    private ImageView imgSex;
    private RecyclerView lv;
    private ImageView top_menu_setting, top_menu_share, top_menu_service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cached here, and every later navigation, dialog and share call uses
        // it, so those calls assume the fragment was attached when the view was built.
        ac = getActivity();

        View v = getLayoutInflater().inflate(R.layout.frag_me, container, false);
        top_menu_setting = v.findViewById(R.id.top_menu_setting);
        top_menu_share = v.findViewById(R.id.top_menu_share);
        top_menu_service = v.findViewById(R.id.top_menu_service);

        // All three buttons go to this fragment's onClick, which dispatches on the view id.
        top_menu_setting.setOnClickListener(this);
        top_menu_share.setOnClickListener(this);
        top_menu_service.setOnClickListener(this);

        tvName = v.findViewById(R.id.tvName);
        lv = v.findViewById(R.id.lv);
        v.findViewById(R.id.loAvater).setOnClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(ac));
        // 在item显示或者消失的时候，加入动画
        lv.setItemAnimator(new DefaultItemAnimator());

        // The adapter reads the outer field list, which field initialization has already filled
        // before onCreateView runs.
        adp = new AdpBar(ac);
        lv.setAdapter(adp);


        tvName = v.findViewById(R.id.tvName);
        tvLevel = v.findViewById(R.id.tvLevel);
        tvUserID = v.findViewById(R.id.tvUserID);
        tvChengHao = v.findViewById(R.id.tvChengHao);
        m_imgAvater = v.findViewById(R.id.m_imgAvater);
        imgSex = v.findViewById(R.id.imgSex);
        tvGuanZhus = v.findViewById(R.id.tvGuanZhus);
        tvFans = v.findViewById(R.id.tvFans);
        tvGuanZhus.setOnClickListener(this);
        tvFans.setOnClickListener(this);

        return v;
    }

    /**
     * Built once per fragment instance, and shared by the adapter and BarHolder, so an adapter
     * position is an index into this list.
     */
    private List<MyInfoLineBean> list = MyInfoLineBean.getList();

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is drawn first, so the header is filled while the network refresh is
        // still pending.
        refUserInfo();
        reqMyInfo();
    }

    private void reqMyInfo() {
        // Without a login no request is made, and the header keeps whatever ZStore already holds.
        if (!ZStore.isLogin()) return;
        ZNetImpl.getMyInfo(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) return;
                // The raw JSON is stored so that the next getUser call parses the new fields, and
                // the header is then redrawn from that stored copy.
                ZStore.getThis().setUser(json.toString());
                refUserInfo();
            }
        });
    }

    private void setTitle(View vRoot, String title) {
        ZUtil.setTv(vRoot.findViewById(R.id.bar_tvTitle), title);
    }

    private TextView tvName, tvLevel, tvUserID, tvChengHao, tvGuanZhus, tvFans;

    /**
     * Sets every header view from the user in ZStore; it is only reached after onCreateView has
     * bound these views.
     */
    private void refUserInfo() {
        UserBean u = ZStore.getThis().getUser();
        tvName.setText(ZUtil.getStrNoNull(u.user_name));
        tvLevel.setText(u.user_level + "");
        tvUserID.setText("ID: " + u.user_id);
        // The selected state is set for a user who is not a boy, so the view's selected state
        // carries that distinction.
        imgSex.setSelected(!u.isBoy());
        tvChengHao.setText(ZUtil.getStrNoNull(u.level_name));

        ZUtil.setTv(tvGuanZhus, u.getFollowCntStr());
        ZUtil.setTv(tvFans, u.getFansStr());

        ZImgUtil.setCircleImg(m_imgAvater, u.getAvaterFull(), u.isBoy());
        ZImgUtil.setCircleImg(m_imgAvater, u.getAvaterFull(), u.isBoy());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu_setting: {
                ZUtil.toAc(ac, SetMainAc.class);
            }
            break;
            case R.id.top_menu_share: {
                reqShareData();
            }
            break;
            case R.id.top_menu_service: {
                // The reply's fields are copied into a two-slot array, which the menu lambda below
                // can capture because the array reference itself never changes.
                ZNetImpl.getService(new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if (json == null) return;
                        String[] as = new String[2];
                        try {
                            // JSONObject.opt gives null when a key is absent, so a missing entry
                            // becomes empty while the other is still read.
                            as[0] = json.opt("service_tel") == null ? "" : json.opt("service_tel").toString();
                            as[1] = json.opt("service_wechat") == null ? "" : "微信:" + json.opt("service_wechat").toString();
                        } catch (Exception e) {
                        }
                        // If both entries are empty there is nothing to show. For example, a reply
                        // with neither key gives {"", ""} and no menu opens.
                        if ((as[0] == null || as[0].isEmpty()) && (as[1] == null || as[1].isEmpty())) {
                            return;
                        }
                        // The menu always has two rows. Tapping index 0 dials as[0]; index 1 only
                        // displays the WeChat text and does nothing when tapped.
                        ZUIUtil.showMenu(ac, "客服联系方式", new String[]{"联系电话:" + as[0], as[1]}, (di, i) -> {
                            switch (i) {
                                case 0: {
                                    ZUIUtil.callPhone(ac, as[0]);
                                }
                                break;
                            }
                        });
                    }
                }, true);
            }
            break;
            case R.id.loAvater: {
                ZUtil.toAc(ac, MyProfileAc.class);
            }
            break;
            case R.id.tvGuanZhus: {
                // true opens the list of users being followed, false the list of fans.
                FollowsAc.toAc(ac, true);
            }
            break;
            case R.id.tvFans: {
                FollowsAc.toAc(ac, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * A loading dialog opens before the request, and both onSuccess and onFail close it. optString
     * yields an empty string for a missing title or url, so doShare still receives non-null text.
     */
    private void reqShareData() {
        ZUIUtil.showDlg(ac);
        ZNetImpl.getShareData(new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                ZUIUtil.finishDlg();
                String title = json.optString("title");
                String url = json.optString("url");
                ZShareUtil.doShare(ac, title, url);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    /**
     * Binds each MyInfoLineBean in list to a me_set_item row showing its title and icon.
     */
    class AdpBar extends RecyclerView.Adapter<BarHolder> {
        Context ac;

        public AdpBar(Context ac) {
            this.ac = ac;
        }

        @Override
        public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(ac).inflate(R.layout.me_set_item, parent, false);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_set_item, parent, false);

            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // The row's height is the inflated layout's height value plus 5.
            lp.height = lp.height + 5;
            convertView.setLayoutParams(lp);
            return new BarHolder(convertView);
        }

        @Override
        public void onBindViewHolder(BarHolder holder, int position) {
            MyInfoLineBean item = list.get(position);
            holder.tvTitle.setText(item.title);
            holder.imgIcon.setImageResource(item.resIcon);

            float d = getResources().getDisplayMetrics().density;
        }

        @Override
        public int getItemCount() {
            return ZUtil.getSize(list);
        }

        @Override
        public long getItemId(int position) {
            // Each item id is its position, so ids only stay stable while the list's order stays
            // the same.
            return position;
        }
    }

    /**
     * Holds one row's views and handles taps on the whole row.
     */
    class BarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        ImageView imgIcon;

        BarHolder(View convertView) {
            super(convertView);

            tvTitle = convertView.findViewById(R.id.tvTitle);
            imgIcon = convertView.findViewById(R.id.imgIcon);
            convertView.setOnClickListener(BarHolder.this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at tap time rather than at bind time, so it reflects the
            // adapter's current state.
            int pos = getAdapterPosition();
            MyInfoLineBean item = list.get(pos);
            onClick_item(item.type);
        }
    }

    /**
     * Row types with no case here, such as 2 and 5, fall to default and do nothing. Type 7 uses
     * the same share request as the top-bar share button.
     */
    private void onClick_item(int type) {
        switch (type) {
            case 0://我的课程
                ZUtil.toAc(ac, MyCoursesAc.class);
                break;
            case 1:
                ZUtil.toAc(ac, FeaturedIndexAc.class);
                break;
            case 3:
                ZUtil.toAc(ac, MyFeedsAc.class);
                break;
            case 4://我的好友
                ZUtil.toAc(ac, FriendGroupAc.class);
                break;
            case 6://我的收藏
                ZUtil.toAc(ac, NewMyColAc.class);
                break;
            case 7://邀请好友
                reqShareData();
                break;
            case 8://意见反馈
                ZUtil.toAc(ac, FeedbackAc.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share API's handler, so a share flow started
        // from this fragment receives its result.
        UMShareAPI.get(ac).onActivityResult(requestCode, resultCode, data);
    }
}
