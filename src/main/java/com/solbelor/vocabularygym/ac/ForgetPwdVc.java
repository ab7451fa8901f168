/*
 * Password-reset screen where the user enters a phone number, requests a verification code through
 * a popup check, and then submits the code with a new password. A code request opens the popup,
 * whose callback calls reqCode. On success, a one-second Timer counts down from CodeTimeDef and
 * relabels tvReqCode on the UI thread. No new popup opens while the timer field is non-null, and
 * clearTimer both stops the countdown and marks it finished. Submitting validates the three fields
 * before calling resetPwd behind a progress dialog.
 */
package com.solbelor.vocabularygym.ac;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdVc extends BaseAc implements View.OnClickListener {
    private final String Tag = ForgetPwdVc.class.getName();
    private int CodeTimeDef = 60;
    private TextView tvReqCode;
    private Timer timer;
    private int codeTime;//秒 验证码 发送后计时 给用户提示用的
    private EditText etMobile;
    private EditText etCode;
    private EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_vc);
        setTitle("忘记密码");
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);

        tvReqCode = findViewById(R.id.tvReqCode);
        tvReqCode.setOnClickListener(this);

        findViewById(R.id.btnOk).setOnClickListener(this);

        // A hardware Enter arrives as a down event followed by an up event; the non-down event is
        // consumed without action so the reset runs once, while a soft-keyboard action with a null
        // event goes straight through.
        etPwd.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            reqResetPwd();
            return true;
        });
        ZUtil.showKb_delay(etMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts label updates once the screen is gone.
        clearTimer();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOk) {
                reqResetPwd();
        } else if (id == R.id.tvReqCode) {
                if(TextUtils.isEmpty(etMobile.getText().toString())){
                    ZToast.show("请输入手机号!");
                    return;
                }
                // The check opens only when no countdown is running and no ZUIUtil popup is
                // already showing, so repeated taps do not stack popups.
                if(!isCodeCnting() && !(ZUIUtil.popupWindow!=null && ZUIUtil.popupWindow.isShowing())){
                    LinearLayout view= (LinearLayout) ac.getLayoutInflater().inflate(R.layout.activity_code_check,null);
                    ZUIUtil.showPopupWindow(view,this,etMobile);
                    ZUIUtil.showCodeView(view, map->{
                        reqCode(map.get("ticket"),map.get("randstr"));
                    });
                }
        }
    }

    private void reqCode(String q1, String q2) {
        ZNetImpl.getCode(3, etMobile.getText().toString(), q1, q2, new AbsOnResObj() {
            @Override
            public void onSuccess(Object data) {
                ZToast.show(R.string.code_sended);
                startTimer();
            }
        });
    }

    private void startTimer() {
        codeTime = CodeTimeDef;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(Tag, "debug>>onTimer");
                // Runs on the Timer thread starting with no delay, so the label reads 59S at once;
                // the 60th tick reaches 0, clears the timer, and the posted refresh restores the
                // send label.
                codeTime--;
                if (codeTime <= 0) {
                    clearTimer();
                }
                // The TextView must be updated on the UI thread, so the refresh is posted through
                // a view.
                etMobile.post(() -> refTvRight());
            }
        }, 0, 1000);
    }


    private void refTvRight() {
        String text;
        if (isCodeCnting()) {
            text = codeTime + "S";
        } else {
            text = "发送验证码";
        }
        tvReqCode.setText(text);
    }


    /**
     * The timer reference doubles as the countdown flag, which is why clearTimer sets it to null.
     */
    private boolean isCodeCnting() {
        return timer != null;
    }

    private void clearTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }


    private void reqResetPwd() {
        String mobil=etMobile.getText().toString();
        String code=etCode.getText().toString();
        String pwd=etPwd.getText().toString();
        // Fields are checked in the order phone, code, password; the first empty one shows a
        // prompt and stops the request.
        if(TextUtils.isEmpty(mobil)){
            ZToast.show("请输入手机号!");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ZToast.show("请输入验证码!");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ZToast.show("请输入密码!");
            return;
        }
        ZUIUtil.showDlg(this);
        ZNetImpl.resetPwd(true,mobil,pwd,code,new AbsOnResObj(){
            @Override
            public void onSuccess(Object data) {
                // Both outcomes dismiss the dialog; only success returns to the previous screen.
                ZUIUtil.finishDlg();
                ZToast.show("密码已重置!");
                onBackPressed();
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });


    }
}
