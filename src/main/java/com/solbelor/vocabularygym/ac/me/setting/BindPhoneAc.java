/*
 * Binds a phone number to the account, prefilling the field with the stored user's number when
 * there is one. Get-code needs a non-empty number and shows a verification popup, whose ticket and
 * randstr go with the number to getCode. A successful request starts a countdown on the button,
 * driven by a Timer whose thread shares timer and codeTime with the UI thread. OK sends the number
 * and code to bindPhone and closes the screen on success.
 */
package com.solbelor.vocabularygym.ac.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**绑定手机号*/

public class BindPhoneAc extends BaseAc implements View.OnClickListener {
	private EditText etPhone;
	private EditText etValidCode;
	private Button btnGetCode;
    private Button btnOk;
    private Timer timer;
    private int CodeTimeDef = 60; //60秒
    /**
     * Seconds left; decremented on the Timer thread and read on the UI thread inside posted
     * runnables.
     */
    private int codeTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_bind_phone);
		etPhone = findViewById(R.id.etPhone);
		etValidCode = findViewById(R.id.etValidCode);
		btnGetCode = findViewById(R.id.btnGetCode);
        btnOk = findViewById(R.id.btnOk);
        btnGetCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
		setTitle("绑定手机号");
		if (ZStore.getUser().user_phone!=null &&
				!ZStore.getUser().user_phone.isEmpty()) {
			etPhone.setText(ZStore.getUser().user_phone);
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnGetCode) {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
				ZToast.show("请输入手机号!");
				return;
			}
            // The popup is shared through ZUIUtil.popupWindow, and a new one is built only when
            // none is showing, so repeated taps do not stack popups.
            if(ZUIUtil.popupWindow == null || !ZUIUtil.popupWindow.isShowing()) {
                LinearLayout v2 = (LinearLayout) ac.getLayoutInflater().inflate(R.layout.activity_code_check, null);
                ZUIUtil.showPopupWindow(v2, this, etPhone);
                ZUIUtil.showCodeView(v2, data -> reqCode(data.get("ticket"), data.get("randstr")));
            }
			return;
		}
		if (id==R.id.btnOk){
			ZNetImpl.bindPhone( etPhone.getText().toString(),etValidCode.getText().toString(),new AbsOnRes() {
                @Override
                public void onSuccess(JSONObject data) {
                        ZToast.show("手机号码绑定成功!");
                        onBackPressed();
                }
			});

		}
	}

	private void clearTimer() {
        // Reads the field once, so the null check and cancel act on the same Timer even if the
        // other thread clears the field in between.
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

	private void startTimer() {
        codeTime = CodeTimeDef;
        // Cancels any earlier countdown, so a second code request restarts from the default
        // instead of running two timers.
        clearTimer();
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once and shows 59s. On the sixtieth
        // tick codeTime reaches 0 and the timer is cleared, so the posted runnable finds timer
        // null and restores the label.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(getClass().getName(), "debug>>onTimer");
                codeTime--;
                if (codeTime <= 0) clearTimer();
                // Views may only change on the main thread, so the label update is posted there;
                // it checks timer when it runs, not when it was posted.
                btnGetCode.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timer != null) {
                            btnGetCode.setText(codeTime + "s");
                        } else {
                            btnGetCode.setText("发送验证码");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

	@Override
	protected void onDestroy() {
		// Stops the ticks so no label updates are posted after the screen is gone.
		clearTimer();
		super.onDestroy();
	}

	private void reqCode(String ticket, String randstr) {
		ZNetImpl.getCode(2, etPhone.getText().toString(), ticket, randstr, new AbsOnResObj() {
			@Override
			public void onSuccess(Object data) {
				ZToast.show(R.string.code_sended);
				startTimer();
			}
		});
	}
}
