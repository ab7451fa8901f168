/*
 * Shows the outcome of a finished quiz battle from its launch extras: a win or loss label, the
 * signed point change and a sentence built from elapsed time and opponent name, with point wording
 * only in mode 3. applyP must fill the fields before refUI reads them. The buttons open per-word
 * detail, send a share request or go to the battle home screen, and back also returns there.
 */
package com.solbelor.vocabularygym.activities.battles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityBattleResultBinding;
import com.solbelor.vocabularygym.services.TestService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class BattleResultActivity extends BaseActivity<ActivityBattleResultBinding> implements View.OnClickListener {


	/** 1人机;3排位*/
	private int pkMode;
	/**对战人名称.*/
	private String peerName;
	/**本次对战编号，分享,要查看时回传参数。*/
	private String recordID;
	/**用时*/
	private String time;
	/**本次是否胜利.*/
	private boolean isWin;
	/**加减分数.*/
	private int fen;

	TestService testService = new TestService();
	
 
    @Override
    public ActivityBattleResultBinding initializeBinding() { return  ActivityBattleResultBinding.inflate(getLayoutInflater()); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // refUI reads the fields set here, so the order matters.
        applyP();
        refUI();

		final BattleResultActivity that = this;
		// The registered callback starts BattleMainActivity without clear-top flags and without
		// finishing this screen.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				ActivityUtils.startActivity(that, BattleMainActivity.class);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Clear-top with single-top reuses an existing BattleMainActivity on the stack and removes
		// the screens above it.
		ActivityUtils.startActivity(this, BattleMainActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		finish();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.btnDetail)
			reqPkDetail();
	    else if(viewId == R.id.btnShare)
			showDlg_share();
		else if(viewId == R.id.btnGaoBie)
			ActivityUtils.startActivity(this, BattleMainActivity.class);
	}

	//刷新本页面UI
	private void refUI(){
		String resultStr = isWin?"完胜":"惜败";
		String timeStr = time;
		int fenAbs = Math.abs(fen);
		String resDetail = "";
		if(isRankMode()){
			resDetail = isWin? 	"厉害了，你只花了"+timeStr+"就把"+peerName+"打的落花流水，系统奖励"+fenAbs+"分!" :
					"可惜了，坚持了"+timeStr+"后，还是惜败给了"+peerName+"，系统扣除"+fenAbs+"分，我会努力赢回来的!";
		}else
			resDetail = isWin? 	"厉害了，你只花了"+timeStr+"就把"+peerName+"打的落花流水!" :
					"可惜了，坚持了"+timeStr+"后，还是惜败给了"+peerName+"，我会努力赢回来的!";


		// The sign comes from fen and the digits from its absolute value: fen -5 shows -5, and 0
		// shows +0.
		binding.tvFen.setText((fen >=0?"+":"-")+fenAbs);
		binding.tvFen.setTextColor(isWin?0xFFFF3F6C:0xFF9B9B9B);
		binding.tvWinType.setText(resultStr);
		binding.tvDetail.setText(resDetail);

		// Exactly one of the two win graphics is visible, chosen by mode 3 or not.
		UIUtils.showOrGone(binding.imgNormalWin, !isRankMode());
		UIUtils.showOrGone(binding.loRankWin, isRankMode());

		binding.imgRankHua.setSelected(!isWin);
		binding.imgNormalWin.setSelected(!isWin);
		// The farewell button appears only for a win in mode 1.
		UIUtils.showOrGone(binding.btnGaoBie, isWin&&isRenJiMode());

		binding.btnDetail.setOnClickListener(this);
		binding.btnShare.setOnClickListener(this);
		binding.btnGaoBie.setOnClickListener(this);
	}
	

	private void showDlg_share(){
		String content = "经过"+time+"的对战，我轻松赢得跟"+peerName+"的单词对抗赛，我就想问：还有谁！";
		// The same text is passed both as share body and as share type.
		reqShare(content, content);
	}

	private void reqShare(String shareBody, String shareType){
		testService.share(shareType, recordID, shareBody).thenAccept(data -> UIUtils.showToast(R.string.share_ok));
	}

	private void reqPkDetail() {
		UIUtils.showLoading(this,"");
		testService.getStoreWords(recordID).thenAccept(wordBean -> {
			// The loading view is hidden when the detail reply arrives, or when the request fails.
			UIUtils.hideLoading();
			//加载明细列表..
			BattleWordListActivity.toAc(this,recordID, wordBean);
		}).exceptionally(e -> {
			// Returning null ends the chain after hiding the spinner, so a failed request leaves
			// the screen usable.
			UIUtils.hideLoading();
			return null;
		});
	}

	private boolean isRankMode(){
		return pkMode ==3;
	}
	private boolean isRenJiMode(){
		return pkMode ==1;
	}
	public static void toAc(Context con, int pkMode, String peerName, String recordID, String timeStr, boolean isWin, int fen){
		Intent intent = new Intent(con, BattleResultActivity.class);
		// Reuses an existing result screen on the stack instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("pkMode", pkMode);
		intent.putExtra("peerName", peerName);
		intent.putExtra("recordID", recordID);
		intent.putExtra("time", timeStr);
		intent.putExtra("isWin", isWin);
		intent.putExtra("fen", fen);
		con.startActivity(intent);
	}

	//应用参数
	private void applyP(){
		// Keys match those written by toAc, and extras are read without a null check.
		Bundle bun = getIntent().getExtras();
		pkMode = bun.getInt("pkMode");
		peerName = bun.getString("peerName");
		recordID = bun.getString("recordID");
		time = bun.getString("time");
		isWin = bun.getBoolean("isWin");
		fen = bun.getInt("fen");
	}
}
