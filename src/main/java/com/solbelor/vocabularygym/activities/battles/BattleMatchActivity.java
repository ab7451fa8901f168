/*
 * Waiting screen before a networked battle. It takes fromType and recordID from the intent built
 * by toAc and connects the socket. It then either answers an invite (From_MsgInvite) or asks to be
 * matched (normal or rank); From_Invite sends neither. Broadcasts move step through unmatched,
 * matched and self-ready, and update peer. refBot and refUserR redraw from that state, and
 * Msg_Pk_ToStart opens BattlePkActivity. onDestroy disconnects, cancels the record if recordID is
 * set and unregisters the receiver.
 */
package com.solbelor.vocabularygym.activities.battles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityBattleMatchBinding;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.util.ZAnimUtil;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.Objects;

public class BattleMatchActivity extends BaseActivity<ActivityBattleMatchBinding> implements View.OnClickListener {

    private String Tag = com.solbelor.vocabularygym.activities.battles.BattleMatchActivity.class.getName();

    /**
     * Fixed user ids that reqMatch chooses between as the requested opponent.
     */
    private static final String Uid_173 = "1000010";
    private static final String Uid_135 = "1000005";


    public static final int From_NormalMatch =1; //普通匹配 即 快速匹配
    public static final int From_RankMatch =2; //排位匹配
    public static final int From_Invite =3; //请求对战 即 邀请
    public static final int From_MsgInvite =4; //消息对战邀请，即 点同意参战



    /**
     * With no extras, fromType stays 0 and recordID stays null, so onCreate sends neither request.
     */
    private void applyP(){
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }
        fromType= extras.getInt("fromType");
        recordID= extras.getString("recordID");
    }
    private int fromType ;
    private String recordID ;
    /**
     * step only moves forward through these values on broadcasts and prepare; Msg_Peer_Exit resets
     * it to Step_Unmatch.
     */
    private final int Step_Unmatch = 0;//还未匹配 初始
    private final int Step_Match = 1;//已经匹配
    private final int Step_MeZhunBei = 2;//我 准备了
    private int step = Step_Unmatch;
    private boolean isPeerReady = false;
    private UserInfo peer;

    TestService testService  = new TestService();

    @Override
    public ActivityBattleMatchBinding initializeBinding() {
        return ActivityBattleMatchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyP();
        setTitle("\u5bf9\u6218\u51c6\u5907");
        // Receivers are registered before the socket connects and the request goes out, so replies
        // that arrive quickly are not lost.
        Utils.registerBc(this, receiver, "Msg_Pk_Matched");
        Utils.registerBc(this, receiver, "Msg_Pk_PeerReady");
        Utils.registerBc(this, receiver, "Msg_Pk_ToStart");

        Utils.registerBc(this, receiver, "Msg_Peer_Exit");


        binding.btnStart.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);

        SocketManager.getThis().connect();
        if(isFrom_MsgInvite()){
            reqAnswerPk(recordID);
        }
        else if(isFrom_Match()){
            reqMatch();
        }

        UserInfo cur = UserService.getCurrentUser();
        UIUtils.loadImage(this, cur.user_icon, binding.imgAvaterL, 100);
        // Sex "1" leaves the icon unselected, and any other value selects it; the same rule
        // applies to the peer in refUserR.
        binding.imgSexL.setSelected(!cur.user_sex.equals("1"));
        binding.tvNameL.setText(cur.user_name);
        binding.tvChengHaoL.setText(Utils.getStrNoNull(cur.level_name));

        //开启动画
        ZAnimUtil.startAninDr(binding.imgMatching, true);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // Broadcasts are ignored while another activity is on top, such as BattlePkActivity
            // after the start.
            if (!ActivityUtils.isTop(BattleMatchActivity.this)) {
                return;
            }


            //对手离开
            if ("Msg_Peer_Exit".equals(action)) {

                step = Step_Unmatch;
                isPeerReady = false;
                peer = null;

                refBot();
                refUserR();
            }

            //已经匹配
            else if ("Msg_Pk_Matched".equals(action)) {

                peer = (UserInfo) intent.getSerializableExtra("data");
                // The record id from the match replaces the one from the intent, and prepare and
                // cancel use it from then on.
                recordID = intent.getStringExtra("recordID");
                step = Step_Match;

                refBot();
                refUserR();
            }

            //对手已准备
            else if ("Msg_Pk_PeerReady".equals(action)) {

                isPeerReady = true;

                refUserR();
            }

            //开始对战
            else if ("Msg_Pk_ToStart".equals(action)) {

                PkQuizBean quizBean = (PkQuizBean) intent.getSerializableExtra("data");

                // The mode is PkMode_Normal unless fromType is From_RankMatch, and the level
                // argument is always 0 here.
                BattlePkActivity.toAc(BattleMatchActivity.this,
                        isNormalOrRank() ? BattleMainActivity.PkMode_Normal : BattleMainActivity.PkMode_Rank,
                        0,
                        recordID,
                        peer,
                        quizBean);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketManager.getThis().disconn();
        // Cancels only when a record id is known, so a screen closed before any match sends no
        // cancel.
        reqCancel();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {

            case R.id.btnCancel:
                onBackPressed();
                break;
            case R.id.btnStart:
                reqPreparePk();
                break;
        }
    }

    private boolean hasMatch() {
        return step != Step_Unmatch;
    }

    private boolean isReady_me() {
        return step  == Step_MeZhunBei;
    }

    /**
     * Hides both bottom areas, then shows one by state. Unmatched shows loCancel. Matched but not
     * ready shows btnStart. Ready shows loCancel with btnCancel invisible. The wait text depends
     * only on whether a peer is known.
     */
    private void refBot() {
        UIUtils.showOrGone(binding.btnStart, false);
        UIUtils.showOrGone(binding.loCancel, false);

        UIUtils.showOrInvi(binding.tvWaitPeer, true);
        UIUtils.showOrInvi(binding.btnCancel, true);

        binding.tvWaitPeer.setText(peer == null?"\u7b49\u5f85\u5bf9\u624b\u5e94\u6218":"\u7b49\u5f85\u5bf9\u624b\u51c6\u5907");
        if (step == Step_Unmatch) {
            UIUtils.showOrInvi(binding.loCancel, true);
        } else if (!isReady_me()) {
            UIUtils.showOrInvi(binding.btnStart, true);
        } else {
            UIUtils.showOrInvi(binding.loCancel, true);
            UIUtils.showOrInvi(binding.btnCancel, false);
        }
    }

    private void refUserL() {
        binding.imgReadyL.setSelected(isReady_me());
    }

    /**
     * With no peer, the peer panel is hidden and the matching animation shows instead.
     */
    private void refUserR() {

        boolean hasPeer = peer != null;

        UIUtils.showOrInvi(binding.loPeerR, hasPeer);
        UIUtils.showOrInvi(binding.imgMatching, !hasPeer);
        if (!hasPeer) {
            return;
        }

        UIUtils.loadImage(this, peer.user_icon, binding.imgAvaterR, 100);
        binding.tvNameR.setText(peer.user_name);
        binding.imgSexR.setSelected(!Objects.equals(peer.user_sex, "1"));
        binding.tvChengHaoR.setText(Utils.getStrNoNull(peer.level_name));
        binding.imgReadyR.setSelected(isPeerReady);
    }

    private void reqMatch() {

        UserInfo user = UserService.getCurrentUser();
        // Asks for the other fixed id: Uid_173 when the current user is Uid_135, otherwise
        // Uid_135.
        String peerId = user.user_id.equals(Uid_135) ? Uid_173: Uid_135;

        testService.chooseFriend(isNormalOrRank(), peerId).thenAccept(ret -> UIUtils.showToast("\u5f00\u59cb\u5339\u914d!"));
    }

    private void reqCancel() {

        if (TextUtils.isEmpty(recordID)) {
            return;
        }
        testService.cancel(recordID).thenAccept(ret -> UIUtils.showToast("\u9000\u51fapk\u6210\u529f!"));
    }


    private void reqAnswerPk(String recordId) {

        testService.answerPk(recordId, true).thenAccept(ret -> {
            if(ZConfig.isDebug){
                UIUtils.showToast("\u63a5\u53d7pk\u6210\u529f!");
            }
        });
    }
    /**
     * Needs a record id, from the intent or Msg_Pk_Matched. The redraw goes through runOnUiThread
     * because the completion callback's thread is not guaranteed to be the UI thread.
     */
    private void reqPreparePk() {
        if (TextUtils.isEmpty(recordID)){
            UIUtils.showToast("\u6ca1\u6709recordID!");return;
        }
        testService. preparePk(recordID).thenAccept(ret -> {
            step = Step_MeZhunBei;
            runOnUiThread(() -> {
                refBot();
                refUserL();
            });
        });
    }


    private boolean isFrom_MsgInvite() {
        return fromType == BattleMatchActivity.From_MsgInvite;
    }
    private boolean isFrom_Match() {
        return fromType == BattleMatchActivity.From_NormalMatch|| fromType == BattleMatchActivity.From_RankMatch;
    }
    private  boolean isFrom_NormalMatch() {
        return fromType == BattleMatchActivity.From_NormalMatch ;
    }
    /**
     * True for every fromType except From_RankMatch, including invites.
     */
    private boolean isNormalOrRank() {
        return fromType != BattleMatchActivity.From_RankMatch;
    }



    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing instance in the task, clearing the activities
     * above it, instead of stacking a second one.
     */
    public static void toAc(Context ac, int fromType, String recordID) {

        Intent intent = new Intent(ac, BattleMatchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("fromType", fromType);
        intent.putExtra("recordID", recordID);

        ac.startActivity(intent);
    }
}
