/*
 * Registers a new account from phone number, SMS code and password, then opens WanShanInfoAc with
 * the returned user stored. Requesting the code goes through the same captcha popup as the login
 * screen, and a successful send starts a one-second Timer that counts down on the send link.
 * Unlike the login screen, the views, timer and countdown are instance fields, so each screen has
 * its own countdown and onDestroy only needs to cancel the timer.
 */
package com.solbelor.vocabularygym.ac;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterAc extends BaseAc implements View.OnClickListener {
    private final String Tag = RegisterAc.class.getName();
    private EditText etMobile, etCode, etPwd;
    private TextView tvReqCode;
    private Timer timer;
    /**
     * Countdown length in seconds, one tick per second.
     */
    private int CodeTimeDef = 60;
    private int codeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTopbarBg_Color(Color.TRANSPARENT);
        // Gen B's RegisterActivity shares the layout, which shows its views: this screen shows its own instead.
        ((View) findViewById(R.id.phone).getParent()).setVisibility(View.GONE);
        etMobile = findViewById(R.id.etMobile);
        ((View) etMobile.getParent()).setVisibility(View.VISIBLE);
        etCode = findViewById(R.id.etCode);
        etPwd = findViewById(R.id.etPwd);
        tvReqCode = findViewById(R.id.tvReqCode);
        findViewById(R.id.btnReg).setOnClickListener(this);
        tvReqCode.setOnClickListener(this);
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware key-up events are consumed without registering, so one Enter press
                // sends one request; a null event (soft keyboard action) registers.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                reqReg();
                return true;
            }
        });
        ZUtil.showKb_delay(etMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancelling, the timer thread would keep posting label refreshes to this
        // destroyed screen's views.
        clearTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReg:
                reqReg();
                break;
            case R.id.tvReqCode:
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    ZToast.show("请输入手机号!");
                    return;
                }
                // While a countdown runs the tap does nothing; otherwise a captcha popup opens
                // unless one is already showing, and its ticket and randstr go to reqCode.
                if (!isCodeCnting()) {
                    if (ZUIUtil.popupWindow == null || !ZUIUtil.popupWindow.isShowing()) {
                        LinearLayout loPop = (LinearLayout) ac.getLayoutInflater().inflate(R.layout.activity_code_check, null);
                        ZUIUtil.showPopupWindow(loPop, this, etMobile);
                        ZUIUtil.showCodeView(loPop, (result) ->
                                reqCode(result.get("ticket"), result.get("randstr")));
                    }
                }
                break;
        }
    }

    //发送验证码
    private void reqCode(String ticket, String randstr) {
        ZNetImpl.getCode(1, etMobile.getText().toString(), ticket, randstr, new AbsOnResObj() {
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
        // Zero initial delay: the first tick turns 60 into 59 at once, and when codeTime reaches 0
        // the timer is cleared so the final refresh shows the send label.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(Tag, "debug>>onTimer");
                codeTime--;
                if (codeTime <= 0) clearTimer();
                // The tick runs off the UI thread; posting through a view runs the label update on
                // the UI thread.
                etMobile.post(new Runnable() {
                    @Override
                    public void run() {
                        refTvRight();
                    }
                });
            }
        }, 0, 1000);
    }

    private void refTvRight() {
        // While counting, codeTime is shown with an S suffix, e.g. 59S.
        String hint = isCodeCnting() ? codeTime + "S" : "发送验证码";
        tvReqCode.setText(hint);
    }

    private boolean isCodeCnting() {
        return null != timer;
    }

    private void clearTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

    //注册
    private void reqReg() {
        String mobile = etMobile.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        // Fields are checked in order phone, code, password, and the first empty one stops the
        // request with a toast.
        if (TextUtils.isEmpty(mobile)) {
            ZToast.show("请输入手机号!");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ZToast.show("请输入验证码!");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ZToast.show("请输入密码!");
            return;
        }
        ZUIUtil.showDlg(this);
        // Arguments go in the order mobile, password, code, which differs from the on-screen
        // order.
        ZNetImpl.register(mobile, pwd, code, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                ZUIUtil.finishDlg();
                String userJson = data.toString();
                UserBean pwUser = ZJson.parse(userJson, UserBean.class);
                ZStore.getThis().setUser(userJson);
                // This screen is not finished, so it stays under the next screen in the back
                // stack.
                ZUtil.toAc(RegisterAc.this, WanShanInfoAc.class);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }
}
