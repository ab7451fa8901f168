package com.solbelor.vocabularygym.ac.me.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UnreadCntBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

/**
 * 通知: the message categories of UnreadCntBean with their unread counts. System notices and friend
 * messages open UserMsgAc, likes open ZanMsgMainAc, and the comment messages are listed below.
 */
public class MsgTypeAc extends BaseAc implements View.OnClickListener {
    private TextView tvSysCnt, tvFriendCnt, tvZanCnt, tvCmtCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_type);
        setTitle("通知");

        tvSysCnt = findViewById(R.id.tvSysCnt);
        tvFriendCnt = findViewById(R.id.tvFriendCnt);
        tvZanCnt = findViewById(R.id.tvZanCnt);
        tvCmtCnt = findViewById(R.id.tvCmtCnt);
        findViewById(R.id.loSys).setOnClickListener(this);
        findViewById(R.id.loFriend).setOnClickListener(this);
        findViewById(R.id.loZan).setOnClickListener(this);

        // After a re-creation the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.loCmt, FragZanMsg.newIns_cmt())
                    .commit();
        }
        refCnt();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts change while a category is open, so they are fetched again on every return.
        reqMsgCnt();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loSys:
                UserMsgAc.toAc(this, false);
                break;
            case R.id.loFriend:
                UserMsgAc.toAc(this, true);
                break;
            case R.id.loZan:
                ZUtil.toAc(this, ZanMsgMainAc.class);
                break;
        }
    }

    private void reqMsgCnt() {
        ZNetImpl.getNewMsgCnt(false, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                // Kept in the shared UnreadCntBean.b, as HomeAc does.
                UnreadCntBean.b = ZJson.parse(data.toString(), UnreadCntBean.class);
                refCnt();
            }
        });
    }

    private void refCnt() {
        UnreadCntBean b = UnreadCntBean.getB_noNull();
        setCnt(tvSysCnt, b.sys_notice);
        setCnt(tvFriendCnt, b.friend_notice);
        setCnt(tvZanCnt, b.zan_notice);
        setCnt(tvCmtCnt, b.reply_notice);
    }

    private void setCnt(TextView tv, int cnt) {
        ZUtil.showOrGone(tv, cnt > 0);
        tv.setText(cnt > 99 ? "99+" : cnt + "");
    }
}
