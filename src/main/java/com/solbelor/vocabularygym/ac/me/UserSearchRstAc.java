/*
 * Shows the profile of a user found by search and lets the viewer add them as a friend or set a
 * remark name. toAc puts the UserBean in the extra "b", and onCreate reads it back first because
 * the title, the header and the info fragment all read the shared field b. The cached data is
 * drawn at once, then reqInfo's reply replaces b and redraws the header and the fragment. A remark
 * edit posts the new name, stores it in b and broadcasts "Msg_Friend_SetNick".
 */
package com.solbelor.vocabularygym.ac.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

/**
 * 搜索好友结果
 */

public class UserSearchRstAc extends BaseAc implements View.OnClickListener {
    private TextView tvName, tvNickName;
    private ImageView imgAvater, imgRemark, imgSex;
    FragUserSpace_Info fragInfo;

    /**
     * Every method reads this field. The reqInfo reply replaces it with a new object, and a
     * successful remark edit changes it in place.
     */
    private UserBean b;//用户信息
    private View btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search_rst);
        applyP();
        setTitle(ZUtil.getStrNoNull(b.user_name));

        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);

        //信息
        fragInfo = (FragUserSpace_Info) getSupportFragmentManager().
                findFragmentById(R.id.fragInfo);
        // Filled from the intent data now so the page is not blank while reqInfo is in flight;
        // reqInfo calls zInit again with the fresh bean.
        fragInfo.zInit(b);

        //头部
        initLoHead();

        reqInfo();
    }

    private void initLoHead() {
        imgAvater = findViewById(R.id.imgAvater);
        imgRemark = findViewById(R.id.imgRemark);

        tvName = findViewById(R.id.tvName);
        tvNickName = findViewById(R.id.tvNickName);

        imgSex = findViewById(R.id.imgSex);

        imgRemark.setOnClickListener(this);

        refLoHead();


        // Both start hidden after the first draw. The next refNick call, from reqInfo or a remark
        // edit, shows the nickname line again when the nickname is non-empty.
        imgRemark.setVisibility(View.INVISIBLE);
        tvNickName.setVisibility(View.INVISIBLE);
    }

    private void refLoHead() {
        tvName.setText(ZUtil.getStrNoNull(b.user_name));
        ZImgUtil.setCircleImg(imgAvater, b.getAvaterFull(), b.isBoy());
        // The selected state marks a female user, the inverse of isBoy.
        imgSex.setSelected(!b.isBoy());
        refNick();
    }

    //昵称
    private void refNick() {
        tvNickName.setText("昵称：" + b.user_nickname);
        // TextUtils.isEmpty treats null as empty, so a user with no nickname gets no line.
        tvNickName.setVisibility(TextUtils.isEmpty(b.user_nickname)
                ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //备注
            case R.id.imgRemark:
                showDlg_remark();
                break;

            //加好友
            case R.id.btnAdd:
                reqAdd();
                break;

            //称号
            case R.id.imgChengHao:
                ZUtil.toAc(this, MyTitleAc.class);
                break;
        }
    }


    private void showDlg_remark() {
        String nickname = ZUtil.getStrNoNull(b.user_nickname);
        ZUIUtil.showEditDlg(this, "填写备注", "", b.user_nickname,
                new ZUIUtil.IEditDlg() {
                    @Override
                    public void onOk(String str) {
                        // Only the entered text is passed on; b changes only after the server
                        // accepts it in reqSetNick.
                        reqSetNick(str);
                    }
                });
    }

    //设置备注
    private void reqSetNick(final String newNick) {
        ZNetImpl.setNick(b.user_id, newNick, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                // The local nickname changes only on success, so a failed request leaves the old
                // one on screen.
                b.user_nickname = newNick;
                refNick();
                ZUtil.sendBc("Msg_Friend_SetNick");
            }
        });
    }

    //刷新信息
    private void reqInfo() {
        ZNetImpl.getUserInfo(b.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                // The parsed bean replaces b rather than merging into it, so every field now comes
                // from the server reply.
                b = ZJson.parse(json.toString(), UserBean.class);
                refLoHead();
                fragInfo.zInit(b);
            }
        });
    }

    //加好友
    private void reqAdd() {
        ZNetImpl.addFriend(b.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject json) {
                ZToast.show(R.string.fr_reqed);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////////////跳转基类///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static void toAc(Context c, UserBean b) {
        Intent it = new Intent(c, UserSearchRstAc.class);
        it.putExtra("b", b);
        c.startActivity(it);
    }


    private void applyP() {
        Bundle e = getIntent().getExtras();
        // Reads the bean under the same key "b" that toAc writes; this must run before anything in
        // onCreate touches b.
        b = (UserBean) e.getSerializable("b");
    }
}
