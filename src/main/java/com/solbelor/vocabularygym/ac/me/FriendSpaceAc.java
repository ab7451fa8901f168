/*
 * Shows another user's profile: a header with avatar, name, level, fan count, remark nickname and
 * follow and add-friend buttons, above a three-tab pager. toAc passes a UserBean in the intent.
 * onCreate reads that bean, sets up the fragments and pager, and fills the header from it. It then
 * requests fresh user info and repaints the header and the info tab from the reply. Button taps
 * send network requests, and their success callbacks update userB and repaint only the parts
 * affected; follow and remark changes are also broadcast.
 */
package com.solbelor.vocabularygym.ac.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.userkc.FragUserKeChengSub;
import com.solbelor.vocabularygym.ac.shequ.me.MyColFragment;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class FriendSpaceAc extends BaseAc implements View.OnClickListener
{
    private TabLayout tab;
    private ViewPager vp;
    private Adp adp;

    /**
     * The bean goes in under the key "userB", which applyP reads back with getSerializable, so
     * UserBean has to be Serializable.
     */
    public static void toAc(Context con, UserBean userB)
    {
        Intent in = new Intent(con, FriendSpaceAc.class);
        in.putExtra("userB", userB);
        con.startActivity(in);
    }

    /**
     * reqInfo replaces this whole bean, while the follow and remark callbacks change fields on
     * whichever bean is current at that moment.
     */
    private UserBean userB;

    //添加好友
    private View btnAddFr;
    //关注
    private View btnFollow;
    private View loBtnAdd;
    private ImageView imgAvater;
    private ImageView imgRemark;
    private TextView tvName;
    private TextView tvNickName;
    private ImageView imgSex;
    private TextView fans_user_nums;
    //等级
    private TextView tvLevel;
    private TextView tvAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_space);
        // applyP must run first because every later step reads userB, and restoreFrags must run
        // before frag2.user_id is set so the setup reaches the fragments the pager actually shows.
        applyP();
        restoreFrags();
        frag2.user_id = this.userB.user_id;
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        adp = new Adp(getSupportFragmentManager());
        vp.setAdapter(adp);
        tab.setupWithViewPager(vp);
        setTitle(ZUtil.getStrNoNull(userB.user_name) + "主页");
        initLoHead();
        // The header and tabs start from the bean passed in the intent; reqInfo later refreshes
        // the header and frag0 only, while frag1 and frag2 are set up here from the user id alone.
        frag1.zInit(userB.user_id, false);
        frag0.zInit(userB);
        reqInfo();
    }

    private void initLoHead()
    {
        loBtnAdd = findViewById(R.id.loBtnAdd);
        btnFollow = findViewById(R.id.btnFollow);
        btnAddFr = findViewById(R.id.btnAddFr);
        imgAvater = findViewById(R.id.imgAvater);
        imgRemark = findViewById(R.id.imgRemark);
        tvName = findViewById(R.id.tvName);
        tvNickName = findViewById(R.id.tvNickName);
        imgSex = findViewById(R.id.imgSex);
        fans_user_nums = findViewById(R.id.fans_user_nums);
        // Only these three views get click listeners, matching the three cases in onClick;
        // loBtnAdd is just the container that refBtnFollowAdd shows or hides.
        imgRemark.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnAddFr.setOnClickListener(this);

        tvLevel = findViewById(R.id.tvLevel);
        tvAuth = findViewById(R.id.tvAuth);
        refLoHead();
    }

    private void refLoHead()
    {
        final UserBean ubean = userB;
        tvName.setText(ZUtil.getStrNoNull(ubean.user_name));
        ZImgUtil.setCircleImg(imgAvater, ubean.getAvaterFull(), ubean.isBoy());
        // The sex icon is selected when the user is not a boy, so its selected drawable stands for
        // the other sex.
        imgSex.setSelected(!ubean.isBoy());
        fans_user_nums.setText(String.valueOf(ubean.fans_user_nums));

        ZUtil.setTv(tvLevel, ubean.user_level + "");
        // The auth badge is removed from the layout entirely, not just hidden, when is_auth() is
        // false.
        ZUtil.showOrGone(tvAuth, ubean.is_auth());
        refNick();
        refBtnFollowAdd();
    }

    private void refBtnFollowAdd()
    {
        // On your own profile the button row is gone, so you cannot follow or add yourself; the
        // selected states below are still set either way.
        ZUtil.showOrGone(loBtnAdd, !ZStore.isMe(userB.user_id));
        {
            boolean is_fans = userB.is_fans();
            btnFollow.setSelected(is_fans);
            boolean is_friend = userB.is_friend();
            btnAddFr.setSelected(is_friend);
        }
    }

    private void refNick()
    {
        // Returns early if the header views are not bound yet.
        if (tvNickName == null)
        {
            return;
        }
        final UserBean ubean = userB;
        tvNickName.setText("昵称：" + ubean.user_nickname);
        // When there is no nickname the view is made invisible rather than gone, so the header
        // keeps its layout.
        ZUtil.showOrInvi(tvNickName, ubean.hasNickname());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnAddFr:
                // A tap only sends a request when the two are not friends yet, so tapping the
                // selected button does nothing.
                if (!userB.is_friend())
                {
                    reqAdd();
                }
                break;
            case R.id.btnFollow:
                // Toggles follow: for example, a current fan sends false, which unfollows.
                reqFollow(!userB.is_fans());
                break;
            case R.id.imgRemark:
                showDlg_setNick();
                break;
        }
    }

    private void reqAdd()
    {
        ZNetImpl.addFriend(userB.user_id, new AbsOnRes()
        {
            @Override
            public void onSuccess(JSONObject jobj)
            {
                ZToast.show(R.string.fr_reqed);
                // This callback does not change userB, so the repaint reads the same friend state
                // as before the request.
                refBtnFollowAdd();
            }
        });
    }

    private void reqFollow(final boolean toFollow)
    {
        ZNetImpl.follow(toFollow, userB.user_id, new AbsOnRes()
        {
            @Override
            public void onSuccess(JSONObject jobj)
            {
                // The local bean is updated before the repaint so the button shows the new state,
                // then "Msg_Follow" tells other receivers about the change.
                userB.follow(toFollow);
                refBtnFollowAdd();
                ZUtil.sendBc("Msg_Follow");
            }
        });
    }

    private void reqInfo()
    {
        ZNetImpl.getUserInfo(userB.user_id, new AbsOnRes()
        {
            @Override
            public void onSuccess(JSONObject jobj)
            {
                // The parsed server bean replaces the local one, so follow or nickname changes
                // made locally are overwritten by the server's values.
                userB = ZJson.parse(jobj.toString(), UserBean.class);
                refLoHead();
                frag0.zInit(userB);
            }
        });
    }

    private void showDlg_setNick()
    {
        // The dialog is prefilled with the current remark; getStrNoNull guards against a null
        // nickname.
        ZUIUtil.showEditDlg(this, "填写备注", "", ZUtil.getStrNoNull(userB.user_nickname),
                new ZUIUtil.IEditDlg()
                {
                    @Override
                    public void onOk(String newnick)
                    {
                        reqSetNick(newnick);
                    }
                }
        );
    }

    private void reqSetNick(final String newNick)
    {
        ZNetImpl.setNick(userB.user_id, newNick, new AbsOnRes()
        {
            @Override
            public void onSuccess(JSONObject jobj)
            {
                // The remark is stored locally only after the server accepts it, then
                // "Msg_Friend_SetNick" is broadcast.
                userB.user_nickname = newNick;
                refNick();
                ZUtil.sendBc("Msg_Friend_SetNick");
            }
        });
    }

    /**
     * Titles are looked up by the same index as frags, so the two arrays must keep the same order
     * and length.
     */
    String[] titles = {"基础资料", "课程", "精选"};

    private void applyP()
    {
        Bundle be = getIntent().getExtras();
        userB = (UserBean) be.getSerializable("userB");
    }

    private void restoreFrags()
    {
        // After this call the fields are read back from frags, so frag0 to frag2 and the array
        // always refer to the same instances.
        ZUtil.restorePagerFrags(getSupportFragmentManager(), R.id.vp, frags);
        frag0 = (FragUserSpace_Info) frags[0];
        frag1 = (FragUserKeChengSub) frags[1];
        frag2 = (MyColFragment) frags[2];
    }

    /**
     * The fragments are created once per activity, or taken back from the fragment manager after
     * recreation, and handed out by getItem, so setup calls made on them in onCreate reach the
     * shown pages.
     */
    FragUserSpace_Info frag0 = new FragUserSpace_Info();
    FragUserKeChengSub frag1 = new FragUserKeChengSub();
    MyColFragment frag2 = new MyColFragment("selection", this);
    Fragment[] frags = {frag0, frag1, frag2};

    /**
     * Serves the fixed fragments from frags by index; getCount comes from frags, so titles must be
     * at least that long.
     */
    class Adp extends FragmentPagerAdapter
    {

        public Adp(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            return frags[i];
        }

        @Override
        public int getCount()
        {
            return frags.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }
    }
}
