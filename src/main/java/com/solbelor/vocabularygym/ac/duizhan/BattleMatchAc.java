/*
 * Runs the lobby before a battle. On creation it reads an entry type and an optional recordID from
 * the launching Intent, connects the socket manager, and then either accepts an invitation or asks
 * for a match. Broadcasts then move a three-value step (unmatched, matched, self-ready) and a
 * peer-ready flag, and refBot, refUserL and refUserR redraw the screen after each change. The
 * start button sends preparePk, and the start broadcast opens the battle screen. Destroying this
 * screen sends a cancel for the current recordID, disconnects the socket and unregisters the
 * receiver.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.PkQuizBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZAnimUtil;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZSocketMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import org.json.JSONObject;

/**
 * 匹配对手或接受对手挑战
 *
 */
public class BattleMatchAc extends BaseAc implements View.OnClickListener {

    /**
     * Entry types passed to toAc as fromType. onCreate sends answerPk only for From_MsgInvite and
     * matchPk only for From_NormalMatch or From_RankMatch, so From_Invite sends neither request on
     * creation.
     */
    public static final int From_NormalMatch = 1, From_RankMatch = 2, From_Invite = 3, From_MsgInvite = 4;//从谁那里进入

    /**
     * 我的信息
     */
    private ImageView imgAvater_l;
    private ImageView imgSex_l;
    private TextView tvName_l;
    private TextView tvChengHao_l;
    private ImageView imgReady_l;

    /**
     * 对手信息
     */
    private View loPeer_r;
    private ImageView imgAvater_r;
    private ImageView imgSex_r;
    private TextView tvName_r;
    private TextView tvChengHao_r;
    private ImageView imgReady_r;

    private Button btnStart;

    private View loCancel;
    private ImageView imgMatching;
    private TextView tvWaitPeer;
    private Button btnCancel;

    /**
     * 本页接收的数据
     */
    private int fromType;//1表示普通匹配， 2表示排位匹配， 4表示消息邀请
    /**
     * Starts as the launching extra and is replaced by the recordID of each Msg_Pk_Matched
     * broadcast. reqCancel and reqPreparePk both skip their request while it is empty.
     */
    private String recordID;
    private UserBean peer;

    private String Tag = BattleMatchAc.class.getName();
    private ZSocketMnger sk = ZSocketMnger.getThis();

    /**
     * Assigned in the constructor as 0 before a peer is found, 1 after matching and 2 after this
     * user's preparePk succeeds. isReady_me and hasMatch compare step against them.
     */
    private final int Step_Unmatch, Step_Match, Step_MeZhunBei;
    private int step;

    private boolean isReady_me() {
        return step == Step_MeZhunBei;
    }

    /**
     * Set only by Msg_Pk_PeerReady and cleared by Msg_Peer_Exit. refUserR mirrors it on
     * imgReady_r.
     */
    private boolean isPeerReady;

    public BattleMatchAc() {
        Step_Unmatch = 0;
        Step_Match = 1;
        Step_MeZhunBei = 2;

        step = Step_Unmatch;

        isPeerReady = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_match);
        // Must run before the request branch below, because fromType and recordID come from the
        // Intent extras. With no extras, fromType stays 0 and neither request is sent.
        applyP();

        setTitle("对战准备");

        imgAvater_l = findViewById(R.id.imgAvater_l);
        imgSex_l = findViewById(R.id.imgSex_l);
        tvName_l = findViewById(R.id.tvName_l);
        tvChengHao_l = findViewById(R.id.tvChengHao_l);
        imgReady_l = findViewById(R.id.imgReady_l);

        loPeer_r = findViewById(R.id.loPeer_r);
        imgAvater_r = findViewById(R.id.imgAvater_r);
        imgSex_r = findViewById(R.id.imgSex_r);
        tvName_r = findViewById(R.id.tvName_r);
        tvChengHao_r = findViewById(R.id.tvChengHao_r);
        imgReady_r = findViewById(R.id.imgReady_r);

        btnStart = findViewById(R.id.btnStart);

        loCancel = findViewById(R.id.loCancel);
        imgMatching = findViewById(R.id.imgMatching);
        tvWaitPeer = findViewById(R.id.tvWaitPeer);
        btnCancel = findViewById(R.id.btnCancel);

        ZUtil.registerBc(this, rec, "Msg_Pk_Matched");
        ZUtil.registerBc(this, rec, "Msg_Pk_PeerReady");
        ZUtil.registerBc(this, rec, "Msg_Pk_ToStart");
        ZUtil.registerBc(this, rec, "Msg_Peer_Exit");

        btnStart.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        sk.connect();

        // An invitation from a message is accepted with the recordID passed in. The matching entry
        // types ask for an opponent, and whether the match is normal or ranked is sent as a
        // boolean.
        if (isFrom_MsgInvite()) {
            reqAnswerPk(recordID);
        } else if (isFrom_Match()) {
            reqMatch();
        }

        //我的信息
        UserBean me = ZStore.getUser();
        ZImgUtil.setCircleImg(imgAvater_l, me.getAvaterFull(), me.isBoy());
        imgSex_l.setSelected(!me.isBoy());
        tvName_l.setText(me.getNickOrUName());
        tvChengHao_l.setText(ZUtil.getStrNoNull(me.level_name));

        //动画
        ZAnimUtil.startAninDr(imgMatching, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cancel goes first, while recordID still holds the last record. It is skipped if no
        // record was ever assigned.
        reqCancel();
        sk.disconn();
        unregisterReceiver(rec);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                reqPreparePk();
                break;

            case R.id.btnCancel:
                onBackPressed();
                break;
        }
    }

    private boolean hasMatch() {
        return step != Step_Unmatch;
    }

    /**
     * 刷新底部样式
     */
    private void refBot() {
        //默认隐藏
        ZUtil.showOrGone(btnStart, false);
        ZUtil.showOrGone(loCancel, false);
        ZUtil.showOrInvi(tvWaitPeer, true);
        ZUtil.showOrInvi(btnCancel, true);

        // The text depends only on whether a peer is known. Example: after Msg_Pk_Matched, step is
        // 1 and not ready, so only btnStart shows. After preparePk succeeds, step is 2, so
        // loCancel returns with the text but btnCancel is hidden.
        tvWaitPeer.setText(peer == null ? "等待对手应战" : "等待对手准备");

        if (step == Step_Unmatch) {
            ZUtil.showOrInvi(loCancel, true);
        } else {
            if (!isReady_me()) {
                ZUtil.showOrInvi(btnStart, true);
            } else {
                //我已准备

                ZUtil.showOrInvi(loCancel, true);
                ZUtil.showOrInvi(btnCancel, false);
            }
        }
    }

    private void refUserL() {
        //我的信息
        imgReady_l.setSelected(isReady_me());
    }

    private void refUserR() {
        //对手信息
        boolean bPeer = peer != null;
        // The peer panel and the matching animation never show together. With no peer the method
        // returns early, so the hidden fields keep whatever they last showed.
        ZUtil.showOrInvi(loPeer_r, bPeer);
        ZUtil.showOrInvi(imgMatching, !bPeer);

        if (!bPeer) {
            return;
        }

        ZImgUtil.setCircleImg(imgAvater_r, peer.getAvaterFull(), peer.isBoy());
        tvName_r.setText(peer.getNickOrUName());
        imgSex_r.setSelected(!peer.isBoy());
        tvChengHao_r.setText(ZUtil.getStrNoNull(peer.level_name));
        imgReady_r.setSelected(isPeerReady);

    }

    /**
     * 请求pk
     */
    private void reqMatch() {
        // The success callback is empty because this screen takes the opponent from the
        // Msg_Pk_Matched broadcast, not from this response.
        ZNetImpl.matchPk(isFrom_NormalMatch(), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
            }
        });
    }


    /**
     * 请求取消pk
     */
    private void reqCancel() {
        if (TextUtils.isEmpty(recordID)) {
            return;
        }

        ZNetImpl.cancelPk(recordID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
                if (ZConfig.isDebug) {
                    ZToast.show("退出pk成功!");
                }
            }
        });
    }

    /**
     * 接受pk请求
     */
    private void reqAnswerPk(String recordID) {
        // Always answers true, which accepts the invitation. Nothing on screen changes here.
        ZNetImpl.answerPk(true, recordID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
                if (ZConfig.isDebug) {
                    ZToast.show("接受pk成功!");
                }
            }
        });
    }

    /**
     * 准备pk
     */
    private void reqPreparePk() {
        // Guards against preparing without a record: it shows a toast and leaves step unchanged.
        if (TextUtils.isEmpty(recordID)) {
            ZToast.show("没有recordID!");
            return;
        }

        ZNetImpl.preparePk(recordID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
                // Step advances only after the server accepts. refBot then hides btnStart and
                // refUserL lights imgReady_l.
                step = Step_MeZhunBei;

                refBot();
                refUserL();
            }
        });
    }

    private boolean isFrom_MsgInvite() {
        return fromType == From_MsgInvite;
    }

    private boolean isFrom_Match() {
        return fromType == From_NormalMatch || fromType == From_RankMatch;
    }

    private boolean isFrom_NormalMatch() {
        return fromType == From_NormalMatch;
    }

    /**
     * True for every fromType except From_RankMatch, including both invite types. The start
     * handler turns true into 2 and false into 3.
     */
    private boolean isNormalOrRank() {
        return fromType != From_RankMatch;
    }


    /**
     * @param recordID 可传null
     */
    public static void toAc(Context ac, int fromType, String recordID) {
        // recordID may be null. applyP then reads null, and reqCancel and reqPreparePk treat it as
        // empty.
        Intent i = new Intent(ac, BattleMatchAc.class);
        i.putExtra("fromType", fromType);
        i.putExtra("recordID", recordID);
        ac.startActivity(i);
    }

    private void applyP() {
        Bundle b = getIntent().getExtras();
        if (b == null) {
            return;
        }

        // getInt yields 0 when the key is absent, and 0 matches no From_ constant.
        fromType = b.getInt("fromType");
        recordID = b.getString("recordID");
    }

    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts are ignored unless this screen is on top, so a match or start event that
            // arrives while another screen covers it is dropped, not queued.
            if (!AcMnger.isTopAc(ac)) {
                return;
            }

            // A leaving peer resets step to unmatched and clears the peer. refUserR then brings
            // back the matching animation, and refBot shows the waiting-for-challenger text.
            if ("Msg_Peer_Exit".equals(action)) {
                //对方退出
                step = Step_Unmatch;
                isPeerReady = false;
                peer = null;

                refBot();
                refUserR();

            } else if ("Msg_Pk_Matched".equals(action)) {
                //匹配到了
                peer = (UserBean) intent.getSerializableExtra("data");
                // The broadcast's recordID replaces any that was passed in, and later prepare and
                // cancel calls use it.
                recordID = intent.getStringExtra("recordID");
                step = Step_Match;

                refBot();
                refUserR();

            } else if ("Msg_Pk_PeerReady".equals(action)) {
                //对方"准备”了
                isPeerReady = true;

                // Only the right side is redrawn, since the bottom bar does not depend on
                // isPeerReady.
                refUserR();

            } else if ("Msg_Pk_ToStart".equals(action)) {
                //开打
                PkQuizBean quiz = (PkQuizBean) intent.getSerializableExtra("data");
                // Opens the battle screen with type 2 or 3 from isNormalOrRank, the last matched
                // recordID, the current peer and the quiz carried by the broadcast.
                BattlePkAc.toAc(ac, isNormalOrRank() ? 2 : 3, 0, recordID, peer, quiz);
            }
        }
    };

}
