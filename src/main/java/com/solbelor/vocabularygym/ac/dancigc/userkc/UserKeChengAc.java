/*
 * Shows another user's profile header, with follow and add-friend buttons, above two tabs of that
 * user's courses. applyP builds the user from the launching intent, taking either a course's
 * author fields or a passed user object. initLs then hands that user's id to both list fragments.
 * Each resume fetches the profile again and redraws the header, and the follow and friend requests
 * update the buttons when they succeed.
 */
package com.solbelor.vocabularygym.ac.dancigc.userkc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.FriendSpaceAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserKeChengAc extends BaseAc implements View.OnClickListener {

    private String Tag = UserKeChengAc.class.getName();
    private ImageView imgAvater;
    private TextView tvName;
    private TextView tvAddr;
    private Button btnFollow;
    private Button btnAddFr;
    private ImageView imgSex;
    private SmartRefreshLayout loRef;
    private TabLayout tab;
    private ViewPager vp;
    private List<KeChengBean> list = new ArrayList<>();
    /**
     * Tab titles, in the same order as frags.
     */
    String[] titles = {"热门", "最新"};
    /**
     * Both fields hold the same fragment class; only the flag passed in initLs tells their lists
     * apart.
     */
    FragUserKeChengSub fragReMen = new FragUserKeChengSub(), fragZuiXin = new FragUserKeChengSub();
    Fragment[] frags = {fragReMen, fragZuiXin};
    private UserBean userB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ke_cheng, -1);
        // Must come before initLs, which reads userB.user_id.
        applyP();
        imgAvater = findViewById(R.id.imgAvater);
        tvName = findViewById(R.id.tvName);
        tvAddr = findViewById(R.id.tvAddr);
        btnFollow = findViewById(R.id.btnFollow);
        btnAddFr = findViewById(R.id.btnAddFr);
        imgSex = findViewById(R.id.imgSex);

        findViewById(R.id.btnBack).setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnAddFr.setOnClickListener(this);
        initLs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, so the fan count and button states pick up
        // changes made on other screens.
        reqInfo();
    }

    private Adp adp;

    class Adp extends FragmentPagerAdapter {

        public Adp(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Log.d(Tag, "order.adpVp.getItem_" + pos);
            // Returns the instances held in frags instead of creating new ones; initLs may have
            // replaced them with fragments taken from the FragmentManager.
            return frags[pos];
        }

        @Override
        public int getCount() {
            return frags.length;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return titles[pos];
        }

    }


    private void initLs() {
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        frags = new Fragment[]{fragReMen, fragZuiXin};
        // The array is passed so that it can take instances the FragmentManager already holds
        // after a recreation. The fields are then read back from it, so zInit configures the
        // fragments the pager will actually show.
        ZUtil.restorePagerFrags(getSupportFragmentManager(), vp.getId(), frags);
        fragReMen = (FragUserKeChengSub) frags[0];
        fragZuiXin = (FragUserKeChengSub) frags[1];
        adp = new Adp(getSupportFragmentManager());
        vp.setAdapter(adp);
        tab.setupWithViewPager(vp);

        // Both fragments get the same user id; only the boolean separates the first tab's list
        // from the second's.
        fragReMen.zInit(userB.user_id, true);
        fragZuiXin.zInit(userB.user_id, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnFollow:
                // Sends the opposite of the current follow state, so one button both follows and
                // unfollows.
                reqFollow(!userB.is_fans());
                break;
            case R.id.btnAddFr:
                reqAdd();
                break;
        }
    }

    private void reqAdd() {
        // On success only a toast and a redraw happen; userB is left as it was, so the friend
        // button keeps its state until the next reqInfo.
        ZNetImpl.addFriend(userB.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject dataJo) {
                ZToast.show(R.string.fr_reqed);
                refBtnFollowAdd();
            }
        });
    }

    private void reqFollow(final boolean isFollow) {
        ZNetImpl.follow(isFollow, userB.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject dataJo) {
                // Local state changes only after the server accepts the request; then the header
                // is redrawn and "Msg_Follow" goes out through ZUtil.sendBc.
                userB.follow(isFollow);
                refBtnFollowAdd();
                ZUtil.sendBc("Msg_Follow");
            }
        });
    }

    private void refBtnFollowAdd() {
        // is_fans drives the follow button and is_friend the friend button; the selected state
        // changes the button style together with its text.
        boolean isFrieneds = userB.is_fans();
        btnFollow.setSelected(isFrieneds);
        btnFollow.setText(isFrieneds ? "已关注" : "+ 关注");

        boolean isF = userB.is_friend();
        btnAddFr.setSelected(isF);
        btnAddFr.setText(isF ? "已是好友" : "+加好友");
    }

    private void reqInfo() {
        ZNetImpl.getUserInfo(userB.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject dataJo) {
                // The parsed response replaces userB as a whole, so the partial fields set in
                // applyP give way to the server's copy.
                userB = ZJson.parse(dataJo.toString(), UserBean.class);
                refInfo();
            }
        });
    }

    private void refInfo() {
        tvAddr.setText("粉丝: " + userB.fans_nums);
        refBtnFollowAdd();
        userB.refImgSex(imgSex);
        ZImgUtil.setCircleImg(imgAvater, ZNetImpl.getFullImg(userB.user_icon),
                false);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        tvName.setText(userB.user_name + "");
    }

    /**
     * Makes a partial user from the course through getUserNotFull and opens FriendSpaceAc with it.
     */
    public static void toAc(Context context, KeChengBean b) {
        FriendSpaceAc.toAc(context, b.getUserNotFull());
    }

    public static void toAc(Context context, UserBean userB) {
        FriendSpaceAc.toAc(context, userB);
    }

    /**
     * A "kechengB" extra takes precedence, and from it only the id, name, address and icon are
     * copied; reqInfo fills in the rest later. Without it, a "userB" extra is read instead.
     */
    private void applyP() {
        Bundle b = getIntent().getExtras();
        if (b.containsKey("kechengB")) {
            KeChengBean kechengB = (KeChengBean) b.getSerializable("kechengB");
            userB = new UserBean();
            userB.user_id = kechengB.user_id;
            userB.user_name = kechengB.user_name;
            userB.user_address = kechengB.user_address;
            userB.user_icon = kechengB.user_icon;
        } else {
            userB = (UserBean) b.getSerializable("userB");
        }
    }

}
