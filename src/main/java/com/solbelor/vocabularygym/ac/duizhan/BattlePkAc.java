/*
 * Runs one two-player vocabulary battle screen. It shows the current word with numbered options,
 * both players' scores and avatars, a per-question countdown, and short flying messages. Questions
 * arrive first through the launch intent and then through Msg_Pk_NextTi broadcasts; each one
 * refreshes the scores, rebuilds the options and restarts the timer, and whichever comes first of
 * an option tap or a timeout sends the answer. The battle ends when a Msg_Pk_Finish broadcast, or
 * a successful cancel in mode 1, hands a PkRstBean to doFinish. doFinish opens the result screen
 * once, then disconnects the socket, stops the timer and frees the music player. The Timer thread
 * and the UI thread share the countdown value and the per-question ansSent flag.
 */
package com.solbelor.vocabularygym.ac.duizhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.HomeAc;
import com.solbelor.vocabularygym.bean.PkQuizBean;
import com.solbelor.vocabularygym.bean.PkRstBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZConfig;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZSndMnger;
import com.solbelor.vocabularygym.util.ZSocketMnger;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResArr;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattlePkAc extends BaseAc implements View.OnClickListener {
    private String Tag = BattlePkAc.class.getName();
    /**
     * Mode value from the launch intent. Mode 1 hides the message button, and in mode 1 a
     * successful cancel ends the battle with a result.
     */
    private int pkMode;
    /**
     * Battle id sent with every answer, cancel and message request.
     */
    private String recordID;
    private UserBean peer;
    private PkQuizBean quiz; // 当前题目
    /**
     * Background music player. doClear releases it and sets it to null, so any later clear skips
     * it.
     */
    private MediaPlayer playerBg = new MediaPlayer();
    private View loPanel;
    private RadioGroup loOpts;
    private TagFlowLayout flow;
    private ImageView imgAvater_l, imgAvater_r;
    private ImageView imgSex_l, imgSex_r;
    private TextView tvName_l, tvName_r;
    private TextView tvTime, tvWord;
    private TextView tvFen_me, tvFen_peer;
    private ProgressBar pgMe, pgPeer;
    private ViewGroup loDanMu;
    private ImageView imgKillL, imgKillR;
    private int sysAnsTimeS; // 系统回答超时判定时间

    /**
     * One receiver handles all four battle actions registered in onCreate, and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver rec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("Msg_Peer_Exit".equals(action)) {
                ZToast.show("对方已退出!");
            } else if ("Msg_Pk_Finish".equals(action)) {
                PkRstBean rstBean = (PkRstBean) intent.getSerializableExtra("data");
                doFinish(rstBean);

            } else if ("Msg_Pk_DanMu".equals(action)) {
                String danMu = intent.getStringExtra("data");
                addDanMu(false, danMu);

            } else if ("Msg_Pk_NextTi".equals(action)) {
                PkQuizBean newQuiz = (PkQuizBean) intent.getSerializableExtra("data");
                if (newQuiz != null) {
                    // onNewTi must run before quiz is replaced, since it compares the old scores
                    // with the new ones.
                    onNewTi(newQuiz);
                    quiz = newQuiz;
                    refNewQuiz();
                    Log.d(Tag, "debug>>newTi_id:" + quiz.pw_id);
                }
            }
        }
    };
    /**
     * Guards doFinish so the result screen opens at most once.
     */
    private boolean hasFinish = false;
    /**
     * Flags for showKill; the L side is this user and the R side is the peer.
     */
    private final int Kill_None = 0, Kill_L = 1, Kill_R = 2, Kill_Both = 3;

    private void doFinish(PkRstBean rstBean) {
        // Both a Msg_Pk_Finish broadcast and a cancel response can reach here; only the first
        // opens the result screen.
        if (hasFinish) return;
        hasFinish = true;

        // Passes the mode, peer name, battle id, formatted duration, win flag and own score to the
        // result screen.
        BattleRstAc.toAc(ac
                , pkMode
                , getPeerName()
                , recordID
                , ZUtil.getDurStr(rstBean.time)
                , rstBean.isWin()
                , rstBean.user_score);

                // Stops the socket, timer and music at once instead of waiting for onDestroy. The
                // timer and player are null-checked, so the repeat in onDestroy skips them.
                doClear();
        Log.d(Tag, "debug>>doFinish:"+ hasFinish);
    }

    // 分数下降的一方显示击杀标记
    private void onNewTi(PkQuizBean newQuiz) {
        if (quiz == null || newQuiz == null) {
            return;
        }
        // Compares the outgoing question's scores with the incoming ones. For example, a
        // user_score of 5 followed by 4 sets isL, and if peer_score also drops, both markers show.
        boolean isL = newQuiz.user_score < quiz.user_score;
        boolean isR = newQuiz.peer_score < quiz.peer_score;
         if (isL && isR) {
            showKill(Kill_Both);
        } else if (isL) {
            showKill(Kill_L);
        } else if (isR) {
            showKill(Kill_R);
        }
        // Only a loss of points on the own side makes the device vibrate.
        if (isL) {
            ZUtil.vib();
        }
    }

    private void showKill(int flag) {
        // Hides both markers first so a new flag never leaves the other side's marker showing.
        ZUtil.showOrInvi(imgKillL, false);
        ZUtil.showOrInvi(imgKillR, false);
        switch (flag) {
            case Kill_Both:
                ZUtil.showOrInvi(imgKillL,true);
                ZUtil.showOrInvi(imgKillR,true);
                break;
            case Kill_L:
                ZUtil.showOrInvi(imgKillL,true);
                break;
            case Kill_R:
                ZUtil.showOrInvi(imgKillR,true);
                break;
        }
        // After 600 ms the call with Kill_None hides both markers again; that call posts nothing,
        // so the chain stops.
        if (flag != Kill_None) {
            loBase.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKill(Kill_None);
                }
            }, 600);
        }
    }

    private void reqDanMus() {
        ZNetImpl.getDanMus(new AbsOnResArr() {
            @Override
            public void onSuccess(JSONArray rstArr) {
                // Parses the JSON array into strings. A null parse keeps the previous list, and
                // the panel is rebuilt either way.
                List<String> rstJava = ZJson.parse(rstArr.toString(), new TypeReference<List<String>>() {
                });
                if (rstJava != null)
                    listDanMus = rstJava;
                refLoPanel();
            }
        });
    }

    private void addDanMu(boolean isMine, String txt) {
        // Each message gets its own inflated view in loDanMu, animated with pk_danmu_trans.
        View iv = getLayoutInflater().inflate(R.layout.danmu_item, loDanMu, false);
        loDanMu.addView(iv);
        ImageView imgAvater = iv.findViewById(R.id.imgAvater_dm);
        TextView tvCt = iv.findViewById(R.id.tvCt_dm);
        // Own messages use the stored user's avatar; peer messages get an avatar only when a peer
        // was passed in.
        if (isMine) {
            ZImgUtil.setCircleImg(imgAvater, ZStore.getUser().getAvaterFull(), false);
        } else if (this.peer != null) {
            ZImgUtil.setCircleImg(imgAvater, peer.getAvaterFull(), false);
        }
        tvCt.setText(ZUtil.getStrNoNull(txt));
        TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.pk_danmu_trans);
        iv.startAnimation(anim);

        // Removes the view once the animation's duration has passed, so finished messages do not
        // pile up in the layout.
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                loDanMu.removeView(iv);
            }
        }, anim.getDuration());
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; only confirming the dialog sends the cancel
        // request.
        ZUIUtil.showDlg_confirm(this
                , "确定退出对战"
                , "中途退出将会输掉对战并扣除相应战斗值，确定退出？"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reqCancel();
                    }
                });
    }

    private void reqCancel() {
        ZNetImpl.cancelPKing(recordID, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject joData) {
                if (ZConfig.isDebug) {
                    ZToast.show("退出pk成功!");
                }
                // Only mode 1 turns the cancel response into a result; in other modes this
                // callback shows only the debug toast.
                if (pkMode == 1) {
                    PkRstBean rstBean = ZJson.parse(joData.toString(), PkRstBean.class);
                    doFinish(rstBean);
                }
            }

            @Override
            public void onFail(int errType) {
                // If the cancel request fails, the user is sent back to HomeAc.
                ZUtil.popTo(ac, HomeAc.class);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate, repeats the doFinish cleanup, then broadcasts
        // Msg_ReqMyInfo.
        unregisterReceiver(rec);
        doClear();
        ZUtil.sendBc("Msg_ReqMyInfo");
    }

    private void doClear() {
        ZSocketMnger.getThis().disconn();
        clearTimer();
        if (playerBg != null) {
            playerBg.release();
            playerBg = null;
        }
    }

    @Override
    public void onClick(View v) {
        // imgRight is set up only when pkMode is not 1, and it toggles the message panel. Tapping
        // the panel background closes it.
        switch (v.getId()) {
            case R.id.imgRight:
                showPanel(!isShow_panel());
                break;
            case R.id.loPanel:
                showPanel(false);
                break;
        }
    }

    private void reqSendDanMu(String danMu) {
        ZNetImpl.sendDanMu(recordID, danMu, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject joData) {
                // The sent message appears on screen only after the server accepts it.
                addDanMu(true, danMu);
            }
        });
    }

    private boolean isShow_panel() {
        return loPanel.getVisibility() == View.VISIBLE;
    }

    private void showPanel(boolean toShow) {
        loPanel.setVisibility(toShow ? View.VISIBLE : View.GONE);
        // Each time the panel opens or closes, the message list download is retried while the list
        // is still empty.
        if (ZUtil.isEmpty(listDanMus)) {
            reqDanMus();
        }
    }

    private void refLoPanel() {
        // Builds one Button per entry of listDanMus; the tag listener set in onCreate handles
        // taps.
        flow.setAdapter(new TagAdapter<String>(listDanMus) {
            @Override
            public View getView(FlowLayout parent, int position, final String t) {
                View iv = getLayoutInflater().inflate(R.layout.danmu_btn_item, parent, false);
                Button btn = (Button) iv;
                btn.setText(t);
                return btn;
            }
        });
    }

    private void reqNextTi(int chooseIx) {
        // Options stay disabled while the answer is in flight. chooseIx is 1-based for a tapped
        // option and 0 for a timeout.
        enableOpt(false);
        ZNetImpl.nextTi(recordID, quiz.pw_id, chooseIx, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject joData) {
                Log.d(Tag, "debug>>pk_next");
                enableOpt(true);
            }

            @Override
            public void onFail() {
                // On failure the per-question flag is cleared so another option tap can send an
                // answer, and the options are enabled again.
                ansSent.set(false);
                enableOpt(true);
            }
        });
    }

    private void enableOpt(final boolean toEnable) {
        // Posted to the UI thread because reqNextTi is also reached from the Timer thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZUtil.enableRads(loOpts, toEnable);
            }
        });
    }

    /**
     * Set by the first refNewQuiz so that the bar maxima come from the starting scores only.
     */
    private boolean hasInit = false;

    private void refNewQuiz() {
        if (quiz == null) {
            return;
        }
        tvWord.setText(ZUtil.getStrNoNull(quiz.words_name));
        tvFen_me.setText(quiz.user_score+"");
        tvFen_peer.setText(quiz.peer_score+"");
        // The first question's scores become each bar's maximum, so later scores show as a share
        // of the start. For example, a start of 10 and a score of 4 fills 40%.
        if (!hasInit) {
            hasInit = true;
            pgMe.setMax( quiz.user_score);
            pgPeer.setMax( quiz.peer_score);
            Log.d(Tag, "debug>>redFen:" + PgRedFen);
        }
        pgMe.setProgress( quiz.user_score);
        pgPeer.setProgress( quiz.peer_score);

        // A bar is marked selected once its score is at or below PgRedFen; with a value of 2,
        // scores 2, 1 and 0 qualify.
        pgMe.setSelected(quiz.user_score<=PgRedFen);
        pgPeer.setSelected(quiz.peer_score<=PgRedFen);

        // Rebuilding the options and restarting the timer here gives every question a fresh answer
        // flag and countdown.
        addOpts(loOpts, quiz.words_text);
        startTimer();
    }

    private String getQuizID() {
        return quiz != null ? quiz.pw_id : "";
    }

    /**
     * PgRedFen is the score threshold for the selected bar state, and Time_Init is the number of
     * seconds per question. time_de is the countdown written by the Timer thread and read by
     * refTvTime.
     */
    private int PgRedFen = 2, Time_Init = 10, time_de; // 秒作单位
    private Timer timer = new Timer();
    /**
     * startTimer replaces this for each question; the timer task and option taps share it.
     */
    private AtomicBoolean ansSent = new AtomicBoolean(false);

    private void startTimer() {
        // Cancels the previous question's timer and gives this question its own answer flag, which
        // both the task below and the option listener use.
        clearTimer();
        final AtomicBoolean sent = new AtomicBoolean(false);
        ansSent = sent;
        // Starting at 11 with an immediate first tick shows 00:10 at once, then counts down by one
        // per second until 0, ten seconds later.
        time_de = Time_Init + 1;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                time_de--;
                refTvTime();
                Log.d(Tag, "timer>>" + time_de);

                boolean toNext = (time_de <= 0); // 时间到了

                // 若系统答题可判定时长有限制的话， 则需要再判断一次
                if (sysAnsTimeS > 0) {
                    // With sysAnsTimeS set, this check replaces the countdown check. For
                    // sysAnsTimeS 4, time_de 6 gives 10 - 6 = 4 elapsed seconds and sends the
                    // timeout answer.
                    int time_elapse = Time_Init-time_de; // 当前已过去的秒数
                    toNext = time_elapse >= sysAnsTimeS;
                }

                if (toNext) {
                    // Choice 0 means no option was picked, since real options are tagged from 1.
                    // Cancelling this task makes it fire only once.
                    cancel();
                    // The flag stops the timeout from sending if an option tap already sent an
                    // answer.
                    if (sent.compareAndSet(false, true)) {
                        reqNextTi(0);
                    }
                }
            }
        }, 0, 1000); // 1000毫秒 = 1秒
    }

    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void refTvTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pads single digits: 10 shows as 00:10, and 7 shows as 00:07.
                String str = time_de > 9 ? "00:" + time_de : "00:0" + time_de;
                tvTime.setText(str);
            }
        });
    }

    /**
     * Preset messages for the panel, filled by reqDanMus and indexed by tag position in the flow
     * listener.
     */
    private List<String> listDanMus = new ArrayList<>();

    private void addOpts(RadioGroup loOpts, List<String> opts) {
        View.OnClickListener lsn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the 1-based option number set below, which is sent to the server
                // as the choice.
                int chooseIx = (int) v.getTag();
                // Only the first of a tap and a timeout sends an answer for this question.
                if (!ansSent.compareAndSet(false, true)) return;
                // Stops the countdown so it cannot also fire after the tap.
                clearTimer();
                reqNextTi(chooseIx);
            }
        };
        // Clears the previous question's options before adding the new ones.
        loOpts.removeAllViews();
        int sz = ZUtil.getSize(opts);
        for (int i = 0; i < sz; i++) {
            RadioButton rad = (RadioButton) getLayoutInflater().inflate(R.layout.pk_opt_item, loOpts, false);
            rad.setText(ZUtil.getStrNoNull(opts.get(i)));
            rad.setOnClickListener(lsn);
            // Numbering starts at 1 so that 0 is left for the timeout answer.
            rad.setTag(i + 1);
            loOpts.addView(rad);
        }
    }

    private String getPeerName() {
        return peer != null ? peer.getNickOrUName() : "";
    }

    /**
     * The extra keys here must match the ones read in applyP.
     */
    public static void toAc(Context ac, int pkMode, int sysAnsTimeS, String roomID, UserBean peer, PkQuizBean quiz) {
        Intent it = new Intent(ac, BattlePkAc.class);
        it.putExtra("pkMode", pkMode);
        it.putExtra("recordID", roomID);
        it.putExtra("peer", peer);
        it.putExtra("quiz", quiz);
        it.putExtra("sysAnsTimeS", sysAnsTimeS);
        ac.startActivity(it);
    }

    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default and quiz stays null, so refNewQuiz returns
        // without showing a question or starting the timer.
        if (bundle == null) return;
        pkMode = bundle.getInt("pkMode");
        recordID = bundle.getString("recordID");
        sysAnsTimeS = bundle.getInt("sysAnsTimeS");
        peer = (UserBean) bundle.getSerializable("peer");
        quiz = (PkQuizBean) bundle.getSerializable("quiz");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_pk);
        // Extras are read first because pkMode and quiz are used below.
        applyP();
        setTitle("对战");
        loOpts = findViewById(R.id.loOpts);
        loPanel = findViewById(R.id.loPanel);
        flow = findViewById(R.id.flow);
        tvTime = findViewById(R.id.tvTime);
        tvWord = findViewById(R.id.tvWord);
        tvFen_me = findViewById(R.id.tvFen_me);
        tvFen_peer = findViewById(R.id.tvFen_peer);
        pgMe = findViewById(R.id.pgMe);
        pgPeer = findViewById(R.id.pgPeer);
        loDanMu = findViewById(R.id.loDanMu);
        imgAvater_l = findViewById(R.id.imgAvater_l);
        imgSex_l = findViewById(R.id.imgSex_l);
        tvName_l = findViewById(R.id.tvName_l);
        imgKillL = findViewById(R.id.imgKillL);
        imgAvater_r = findViewById(R.id.imgAvater_r);
        imgSex_r = findViewById(R.id.imgSex_r);
        tvName_r = findViewById(R.id.tvName_r);
        imgKillR = findViewById(R.id.imgKillR);

        loPanel.setOnClickListener(this);
        if (pkMode != 1)
            showImgRight(R.mipmap.dlg_54, this);

        UserBean meUser = ZStore.getUser();
        ZImgUtil.setCircleImg(imgAvater_l, meUser.getAvaterFull(), meUser.isBoy());
        imgSex_l.setSelected(!meUser.isBoy());
        tvName_l.setText(meUser.getNickOrUName());

        // The four actions handled by rec.
        ZUtil.registerBc(this, rec, "Msg_Pk_NextTi");
        ZUtil.registerBc(this, rec, "Msg_Pk_Finish");
        ZUtil.registerBc(ac, rec, "Msg_Pk_DanMu");
        ZUtil.registerBc(ac, rec, "Msg_Peer_Exit");

        // Shows the question passed at launch and starts its countdown; later questions arrive
        // through Msg_Pk_NextTi.
        refNewQuiz();

        if (this.peer != null) {
            ZImgUtil.setCircleImg(imgAvater_r, peer.getAvaterFull(), peer.isBoy());
            tvName_r.setText(peer.getNickOrUName());
            imgSex_r.setSelected(!peer.isBoy());
        }

        reqDanMus();

        // Tapping a preset message sends it with the battle id and closes the panel.
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                reqSendDanMu(listDanMus.get(position));
                showPanel(false);
                return true;
            }
        });

        ZSndMnger.mpPlay_asset(playerBg, "audio/pk_bg.mp3", true);

        showKill(Kill_None); // 初始都不显示
    }
}
