/*
 * Runs one head-to-head vocabulary quiz round. It reads the opponent, round id, timing rule and
 * first question from the launch extras, then shows both players' scores as health bars and the
 * answer options. An answer goes to TestService either when the player taps an option or when the
 * per-question timer runs out. The next question, peer taunts, peer exit and the final result
 * arrive as broadcasts, and all of them are handled on the UI thread. The ansSent flag is shared
 * by the timer task and the option listener so each question sends at most one answer, and
 * doFinish tears down the socket, timer and music once before opening BattleResultActivity.
 */
package com.solbelor.vocabularygym.activities.battles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityBattlePkBinding;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.text.StringEscapeUtils;

public class BattlePkActivity extends BaseActivity<ActivityBattlePkBinding> implements View.OnClickListener {

	/**定时器*/
	private Timer timer = new Timer();
	/**
	 * Guard for the current question only: startTimer swaps in a new instance per question, and
	 * both the timer task and the option click listener compare-and-set it, so whichever fires
	 * first wins.
	 */
	private AtomicBoolean ansSent = new AtomicBoolean(false);
	private AssetFileDescriptor afd;
	private MediaPlayer mediaPlayer;

	/**
	 * Bar maxima are taken from the first question's scores only, so later scores show as a
	 * fraction of the starting score.
	 */
	private boolean hasInit = false;

	private ViewGroup loDanMu;
	/**血槽红色警告*/
	private int PgRedFen = 2;

	/** 1人机;3排位 */
	private int pkMode;
	/** 本次对战编号*/
	private String recordID;
	/**大于0时，用时达到该秒数即自动提交*/
	private int sysAnsTimeS;
	/**对手信息.*/
	private UserInfo peer;

	/**当前题目*/
	private PkQuizBean quiz ;
	TestService testService = new TestService();
	/**倒计时.*/
	private int Time_Init = 10;
	/**剩余时间.*/
	private int time_de;


	@Override
	public ActivityBattlePkBinding initializeBinding() {
		return ActivityBattlePkBinding.inflate(getLayoutInflater());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init runs before the receivers are registered, so the first question is on screen before
		// any next-question broadcast can replace it.
		init();
		
		Utils.registerBc(this, rec, "Msg_Pk_NextTi");
		Utils.registerBc(this, rec, "Msg_Pk_Finish");
		Utils.registerBc(this, rec, "Msg_Pk_DanMu");
		Utils.registerBc(this, rec, "Msg_Peer_Exit");
	}

	private void init() {
		// Without extras the screen stays blank, but the receivers below are still registered.
		Bundle bun = getIntent().getExtras();
		if(bun == null)
			return;
		loDanMu = binding.loDanMu;
		pkMode = bun.getInt("pkMode");
		recordID = bun.getString("recordID");
		sysAnsTimeS = bun.getInt("sysAnsTimeS");
		peer = (UserInfo) bun.getSerializable("peer");
		quiz = (PkQuizBean) bun.getSerializable("quiz");

		binding.loPanel.setOnClickListener(this);

		UserInfo me = UserService.getCurrentUser();

		// Mode 1 hides the taunt panel toggle, so only other modes can send taunts.
		if (pkMode == 1){
			binding.showDanMu.setVisibility(View.GONE);
		}

		//准备自己的资料
		UIUtils.loadImage(this,me.user_icon, binding.imgAvaterL, 100);
		binding.imgSexL.setSelected(me.user_sex.equals("1"));
		binding.tvNameL.setText(me.user_name);

		//准备对方的资料
		if (peer != null) {
			UIUtils.loadImage(this,peer.user_icon, binding.imgAvaterR, 100);
			binding.tvNameR.setText(peer.user_name);
			binding.imgSexR.setSelected(peer.user_sex.equals("1"));
		}
		// Tapping a taunt tag sends that phrase and closes the panel, and position indexes the
		// list loaded below.
		binding.flow.setOnTagClickListener((view, position, parent) -> {
			reqSendDanMu(listDanMus.get(position));
			showPanel(false);
			return true;
		});
		binding.showDanMu.setOnClickListener(view -> showPanel(!isShow_panel()));
		showKill(Kill_None);
		// The taunt phrases load asynchronously, and the adapter is set on the UI thread once they
		// arrive.
		testService.acfun().thenAccept(listDanMu -> {
			listDanMus = listDanMu;
			runOnUiThread(() -> {
				binding.flow.setAdapter(new TagAdapter<String>(listDanMus) {
					@Override
					public View getView(FlowLayout parent, int position, String s) {
						Button btn = (Button) getLayoutInflater().inflate(R.layout.danmu_btn_item, parent, false);
						btn.setText(s);
						return btn;
					}
				});
			});
		});
		playBackgroundSound();
		/**准备题目*/
		refNewQuiz();
	}

	private boolean isShow_panel(){ return binding.loPanel.getVisibility()==View.VISIBLE;}
	private void showPanel(boolean flag){
		binding.loPanel.setVisibility(flag?View.VISIBLE: View.GONE);
	}
	private void refLoPanel(){

	}
	private void reqDanMus(){
		refLoPanel();
	}

	private List<String> listDanMus = new ArrayList<>();
	/**
	 * The player's own taunt is shown only after the send request completes, never on a failed
	 * send.
	 */
	private void reqSendDanMu(String con){
		testService.acFun(recordID, con).thenAccept(data -> addDanMu(true, con));
	}

	//进行结束状态处理
	private boolean hasFinish = false;
	/**
	 * hasFinish makes repeated finish broadcasts or a back-press finish open only one result
	 * screen.
	 */
	private void doFinish(PkRstBean data){
		if(hasFinish)
			return;
		hasFinish = true;

		doClear();
		BattleResultActivity.toAc(this, pkMode, peer.user_name, recordID, Utils.getDurStr(data.time), data.isWin(), data.user_score);

		finish();
	}

	/**
	 * Drops the socket, stops the countdown and frees the music player, so no further events or
	 * sounds follow the round.
	 */
	private void doClear() {
		SocketManager.getThis().disconn();
		clearTimer();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void clearTimer(){
		if(timer!=null) {
			timer.cancel();
			timer = null;
		}
	}

	/**接收到新题目后消化*/
	private void onNewTi(PkQuizBean quiz){
		// Compares the incoming question against the previous one, so the caller must call this
		// before replacing quiz; for example, user_score falling from 5 to 4 sets isKill_l.
		if(this.quiz==null ||quiz ==null) return;

		//分数下降表示被击中
		boolean isKill_l = quiz.user_score < this.quiz.user_score;
		boolean isKill_r = quiz.peer_score < this.quiz.peer_score;
		if (isKill_l && isKill_r)
			showKill(Kill_Both);
		else if (isKill_l)
			showKill(Kill_L);
		else if (isKill_r)
			showKill(Kill_R);


		// Only a hit on the player vibrates; a hit on the peer just shows its marker.
		if(isKill_l)
			Utils.vibrate();

	}


	/**显示连杀提示*/
	private final int Kill_None = 0;
	private final int Kill_L = 1;
	private final int Kill_R = 2;
	private final int Kill_Both = 3;
	/**
	 * Both markers are hidden first and re-shown according to killType, and the recursive
	 * Kill_None call hides them again 100 ms later.
	 */
	private void showKill(int killType){
		try {
			UIUtils.showOrInvi(binding.imgKillL, false);
			UIUtils.showOrInvi(binding.imgKillR, false);
			if(killType==Kill_None)
				return;

			switch (killType) {
				case Kill_L:
					UIUtils.showOrInvi(binding.imgKillL, true);
					break;
				case Kill_R:
					UIUtils.showOrInvi(binding.imgKillR, true);
					break;
				case Kill_Both:
					UIUtils.showOrInvi(binding.imgKillL, true);
					UIUtils.showOrInvi(binding.imgKillR, true);
					break;
			}

			binding.imgKillL.postDelayed(() -> showKill(Kill_None), 100);
		}catch (Exception e){
			System.out.println("showKill 出错！");
			e.printStackTrace();
		}
	}

	/**接收广播*/
	private BroadcastReceiver rec = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts may arrive off the UI thread, so all handling, including doFinish, is
			// posted to it.
			runOnUiThread(()->{
				String action = intent.getAction();
				if("Msg_Peer_Exit".equals(action)){
					UIUtils.showToast("对方已退出!");
				}else if ("Msg_Pk_Finish".equals(action)) {
					PkRstBean data = (PkRstBean) intent.getSerializableExtra("data");
					//跳转到pk结束.
					doFinish(data);
				} else if ("Msg_Pk_DanMu".equals(action)) {
					String data = (String) intent.getStringExtra("data");
					addDanMu(false, data);
				}else if("Msg_Pk_NextTi".equals(action)){
					PkQuizBean data = (PkQuizBean) intent.getSerializableExtra("data");
					if(data!=null){
						// onNewTi must see the old quiz before the assignment, or no score drop
						// could be detected.
						onNewTi(data);
						quiz = data;
						refNewQuiz();
					}
				}
			});
		}
	};

	/**展示新弹幕*/
	private void addDanMu(boolean isMine, String ctDanMu){
		// Each taunt row is inflated, animated across the overlay and removed after the
		// animation's duration, so rows don't pile up.
		runOnUiThread(()->{

			final View item = getLayoutInflater().inflate(R.layout.danmu_item, loDanMu, false);
			loDanMu.addView(item);
			ImageView imgAvaterL = item.findViewById(R.id.imgAvater_dm);
			TextView tvCt = item.findViewById(R.id.tvCt_dm);
			if(isMine){
				UserInfo me = UserService.getCurrentUser();
				UIUtils.loadImage(this,me.user_icon, imgAvaterL, 100);
			}else if(peer !=null)
				UIUtils.loadImage(this,peer.user_icon, imgAvaterL, 100);

			tvCt.setText(Utils.getStrNoNull(ctDanMu));

			TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.pk_danmu_trans);
			item.startAnimation(anim);
			item.postDelayed(new Runnable() {
				@Override
				public void run() {
					loDanMu.removeView(item);
				}
			}, anim.getDuration());
		});
	}



	/**准备新题目*/
	private void refNewQuiz() {
		if(quiz == null)
			return;

		try {
			binding.tvFenMe.setText(quiz.user_score + "");
			binding.tvFenPeer.setText(quiz.peer_score + "");
			binding.tvWord.setText(quiz.words_name != null ? quiz.words_name : "");
			// Maxima are set once, from the first question's scores.
			if(!hasInit) {
				hasInit = true;
				binding.pgMe.setMax(quiz.user_score);
				binding.pgPeer.setMax(quiz.peer_score);
			}
			binding.pgMe.setProgress(quiz.user_score);
			binding.pgPeer.setProgress(quiz.peer_score);
			// A bar turns to its selected (warning) look when the score is at or below PgRedFen,
			// for example 2 or less.
			binding.pgMe.setSelected(quiz.user_score <= PgRedFen);
			binding.pgPeer.setSelected(quiz.peer_score <= PgRedFen);

			addOpts(binding.loOpts, quiz.words_text);

			// Every question restarts the countdown and replaces the answer guard.
			startTimer();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void startTimer(){
		clearTimer();
		final AtomicBoolean sent = new AtomicBoolean(false);
		ansSent = sent;
		// Starts at Time_Init+1 because the first tick fires at once (delay 0) and decrements, so
		// 11 shows as 00:10 and zero is reached after about 10 s.
		time_de = Time_Init+1;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				time_de--;
				refTvTime();
				boolean nextTi = time_de <= 0;
				// A positive sysAnsTimeS replaces the reach-zero test: with sysAnsTimeS 3, ticks
				// give takeT 0,1,2,3 and the answer is sent at about 3 s.
				if(sysAnsTimeS > 0){
					int takeT = Time_Init - time_de;
					nextTi = takeT >= sysAnsTimeS;
				}
				if(nextTi){
					// Position 0 means no answer was picked in time; real options are numbered
					// from 1. Cancelling this task makes it fire only once.
					cancel();
					if (sent.compareAndSet(false, true)) {
						reqNextTi(0);
					}
				}
			}
		}, 0, 1000);
	}

	private void refTvTime(){
		// time_de is changed on the Timer thread, so the label is updated on the UI thread, padded
		// to two digits: 7 becomes 00:07 and 10 stays 00:10.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String timeStr = "00:";
					if (time_de > 9)
						timeStr += time_de;
					else
						timeStr += ("0" + time_de);
					if(binding.tvTime!=null)
						binding.tvTime.setText(timeStr);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**添加答题选项*/
	private void addOpts(RadioGroup vg, List<String> strs){
		int len = strs.size();
		// The listener reads the field at click time, so it uses the same guard object the current
		// timer task holds.
		View.OnClickListener l = v -> {
			int pos = (int) v.getTag();
			// Only the first of a tap and a timeout sends an answer for this question.
			if (!ansSent.compareAndSet(false, true)) return;
			// Stopping the timer keeps the countdown from sending a second answer.
			clearTimer();
			reqNextTi(pos);
		};
		vg.removeAllViews();
		RadioButton btn;
		for (int i = 0; i < len; i++) {
			btn = (RadioButton) getLayoutInflater().inflate(R.layout.pk_opt_item, vg, false);
			// Option text is HTML-unescaped before display, and null becomes whatever
			// Utils.getStrNoNull returns.
			btn.setText(StringEscapeUtils.unescapeHtml4(Utils.getStrNoNull(strs.get(i))));
			btn.setOnClickListener(l);
			// Tags are 1-based so that 0 can mean no answer: the third option sends 3.
			btn.setTag((i + 1));
			vg.addView(btn);
		}
	}
	/**请求作答*/
	private void reqNextTi(int ansPo){
		// Options stay disabled until the server replies, and the next question itself arrives
		// separately as a Msg_Pk_NextTi broadcast.
		enableOpt(false);
		testService.getNextWords(recordID, quiz.pw_id, ansPo).thenAccept(data -> enableOpt(true));
	}

	private void enableOpt(boolean enable){
		runOnUiThread(()->{
			if (binding!=null && binding.loOpts != null)
				Utils.enableRads(binding.loOpts, enable);
		});
	}

	/**跳转至pk页面*/
	public static void toAc(Context con, int pkMode, int sysAnsTimeS, String recordId, UserInfo peer, PkQuizBean quiz ){
		// Extra keys must match those read in init.
		Intent intent = new Intent(con, BattlePkActivity.class);
		intent.putExtra("pkMode", pkMode);
		intent.putExtra("recordID", recordId);
		intent.putExtra("peer", peer);
		intent.putExtra("quiz", quiz);
		intent.putExtra("sysAnsTimeS", sysAnsTimeS);
		con.startActivity(intent);
	}


	@Override
	public void onBackPressed() {
		// super is not called, so back only shows the confirm dialog, and confirming asks the
		// server to end the round.
		UIUtils.showDlg_confirm(this, "确定退出对战", "中途退出将会输掉对战并扣除相应战斗值，确定退出？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				testService.theEnd(recordID).thenAccept(data -> {
					//跳转到pk结束.
					if(pkMode ==1)
						doFinish(data);
				});
			}
		});
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the single receiver used for all four actions, then stops the timer and
		// music the same way as doClear.
		unregisterReceiver(rec);
		clearTimer();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Plays the bundled asset on a loop, and the descriptor is closed and nulled in finally
	 * whether preparation succeeded or threw.
	 */
	void playBackgroundSound() {
		try {
			afd = getAssets().openFd("audio/pk_bg.mp3");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mediaPlayer.setLooping(true); // 设置循环播放
			mediaPlayer.prepare(); // 准备MediaPlayer
			mediaPlayer.start(); // 开始播放
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				afd = null;
			}
		}
	}
}
