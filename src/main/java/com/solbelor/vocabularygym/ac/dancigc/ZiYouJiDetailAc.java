/*
 * Shows one free-note entry, passed in as a serialized KeChengBean, together with its content, an
 * add button and an author block with a follow toggle. Content comes from the bean, and is fetched
 * by course ID only when the bean has none. Adding a note broadcasts its course ID so open lists
 * can mark it, and following broadcasts a message without a payload. The author's details are
 * fetched again on every resume, so changes made on other screens show up when the user returns.
 */
package com.solbelor.vocabularygym.ac.dancigc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.dancigc.userkc.UserKeChengAc;
import com.solbelor.vocabularygym.bean.KeChengBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

public class ZiYouJiDetailAc extends BaseAc implements View.OnClickListener {
    private Button btnAdd;
    private String course_id, title, content;
    private TextView tvContent;

    private KeChengBean b;
    private boolean showAdd = true;

    private View loInfo;
    private ImageView imgAvater;
    private TextView tvName, tvTime;
    private Button btnFollow;
    private UserBean userB = new UserBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_you_ji_detail);
        // This must run before anything below, because it fills b, course_id and content from the
        // intent.
        applyP();

        tvContent = findViewById(R.id.tvContent);
        btnAdd = findViewById(R.id.btnAdd);
        findViewById(R.id.btnAdd).setOnClickListener(this);

        tvContent.setText(ZUtil.getStrNoNull(content));
        // The content is fetched only when the bean arrived without any.
        if (TextUtils.isEmpty(content)) reqContent();

        // The add button starts from the bean's flag. showAdd can hide it entirely.
        selBtnAdd(b.is_add());
        ZUtil.showOrGone(btnAdd, showAdd);

        initInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqInfo();
    }

    private void selBtnAdd(boolean select) {
        btnAdd.setSelected(select);
        btnAdd.setText(select ? "已添加" : "添加至我的自由记");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // A selected button means the note is already added, so no second request is sent.
                if (btnAdd.isSelected()) return;
                reqAdd();
                break;
            case R.id.btnFollow:
                // The button toggles against the last user info fetched, so a follow becomes an
                // unfollow once is_fans is true.
                reqFollow(!userB.is_fans());
                break;
            case R.id.imgAvater:
                UserKeChengAc.toAc(ac, b);
                break;
        }
    }

    private void reqAdd() {
        ZNetImpl.addKeChengOrZYJ(false, course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                ZToast.show("已添加至我的自由记中!");
                selBtnAdd(true);
                b.setAdd(true);

                // Lists listening for this broadcast mark the row with this course ID as added.
                ZUtil.sendBc("Msg_AddOtherCourse", course_id);
            }
        });
    }
    private void reqContent() {
        ZNetImpl.getMyNoteDetail(course_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                content = obj.optString("course_content");
                tvContent.setText(ZUtil.getStrNoNull(content));
            }
        });
    }

    private void initInfo() {
        loInfo = findViewById(R.id.loInfo);
        imgAvater = findViewById(R.id.imgAvater);
        tvName = findViewById(R.id.tvName);
        tvTime = findViewById(R.id.tvTime);
        btnFollow = findViewById(R.id.btnFollow);
        btnFollow.setOnClickListener(this);
        imgAvater.setOnClickListener(this);

        refInfo();

        // The author block is hidden when the entry belongs to the current user.
        boolean show = !ZStore.getThis().isMe(b.user_id);
        ZUtil.showOrGone(loInfo, show);
    }

    private void refInfo() {
        // Fresh user info is used once it is valid. Until then, the icon and name come from the
        // bean.
        boolean hadB = userB.isValid();
        String icon = hadB ? userB.user_icon : b.user_icon;
        String name = hadB ? userB.user_name : b.user_name;
        ZImgUtil.setCircleImg(imgAvater, ZNetImpl.getFullImg(icon), false);
        tvName.setText(ZUtil.getStrNoNull(name));
        tvTime.setText(b.getTimeStr());

        refBtnFollow(userB.is_fans());
    }

    private void reqFollow(boolean toFollow) {
        ZNetImpl.follow(toFollow, b.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                // The local flag is updated before the button, so the next tap sends the opposite
                // request.
                userB.follow(toFollow);
                refBtnFollow(toFollow);

                ZUtil.sendBc("Msg_Follow");
            }
        });
    }

    private void refBtnFollow(boolean isMyFollow) {
        btnFollow.setSelected(isMyFollow);
        btnFollow.setText(isMyFollow ? "已关注" : "+ 关注");
    }

    private void reqInfo() {
        ZNetImpl.getUserInfo(b.user_id, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject obj) {
                // userB is replaced entirely, and refInfo then switches to its icon and name.
                userB = ZJson.parse(obj.toString(), UserBean.class);
                refInfo();
            }
        });
    }

    public static void toAc(Context c, KeChengBean b) {
        // Without the flag, the add button is shown.
        toAc(c, b, true);
    }

    public static void toAc(Context c, KeChengBean b, boolean showAdd) {
        Intent in = new Intent(c, ZiYouJiDetailAc.class);
        in.putExtra("b", b);
        in.putExtra("showAdd", showAdd);
        c.startActivity(in);
    }

    private void applyP() {
        Bundle data = getIntent().getExtras();
        b = (KeChengBean) data.getSerializable("b");
        // getBoolean returns false when the extra is missing, but toAc always sets it.
        showAdd = data.getBoolean("showAdd");

        setTitle(ZUtil.getStrNoNull(b.course_name));

        course_id = b.course_id;
        title = b.course_name;
        content = b.course_content;
    }
}
