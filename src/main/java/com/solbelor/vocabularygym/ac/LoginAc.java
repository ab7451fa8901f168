/*
 * Signs a user in by phone number plus password or SMS code, or through WeChat (via the Umeng
 * share SDK) and Facebook (via its login SDK); each successful path ends in onLogined, which
 * stores the returned user JSON and opens HomeAc. The mode flag and the code countdown are static,
 * so a new instance of the screen keeps the chosen mode and any running countdown. A code request
 * first passes a captcha popup whose ticket and randstr feed reqCode, and a successful send starts
 * a one-second Timer that refreshes the right-hand link on the UI thread. Facebook results only
 * arrive because onActivityResult forwards them to the callback manager.
 */
package com.solbelor.vocabularygym.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.WebViewActivity;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.PushHelper;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUpdater;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.AbsOnResObj;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Login screen where one input field holds either a password or an SMS code, with WeChat and
 * Facebook sign-in as well. The views, the mode flag and the countdown are static, so every
 * instance shares them; onDestroy cancels the timer and drops its own view references.
 */
public class LoginAc extends BaseAc implements View.OnClickListener {
    /**
     * TAG (simple class name) is used for the WeChat logs, Tag (fully qualified name) for the
     * Facebook logs.
     */
    private final String TAG = LoginAc.class.getSimpleName(), Tag = LoginAc.class.getName();
    /**
     * Public and static so the static reqCode and the timer task can read the phone number and
     * post to a view without an instance.
     */
    public static EditText etMobile, etPwdOrCode;
    public static final int Tid_WX = 1;
    private static TextView tvSwitch, tvRight;
    /**
     * Starts true, so a fresh process opens in password mode; later toggles persist across
     * instances until the process ends.
     */
    private static boolean isPwdLogin = true;
    /**
     * Countdown length in seconds, one tick per second.
     */
    private static int CodeTimeDef = 60;
    /**
     * Seconds left in the current countdown; only meaningful while timer is non-null.
     */
    private static int codeTime;
    /**
     * Non-null exactly while a countdown runs; isCodeCnting relies on this, so clearTimer must
     * null it.
     */
    private static Timer timer;
    /**
     * Created lazily on the first Facebook tap and kept for onActivityResult; stays null
     * otherwise.
     */
    private CallbackManager cbMnger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, -1);
        tvSwitch = findViewById(R.id.tvSwitch);
        tvRight = findViewById(R.id.tvRight);
        etMobile = findViewById(R.id.etMobile);
        etPwdOrCode = findViewById(R.id.etPwdOrCode);
        findViewById(R.id.loReg).setOnClickListener(this);
        tvSwitch.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        etPwdOrCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means a soft-keyboard action; for hardware Enter only the down
                // event logs in, so the matching up event does not send a second request.
                // Returning true consumes both.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    reqLogin();
                return true;
            }
        });
        findViewById(R.id.imgWx).setOnClickListener(this);
        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.tvXieYi).setOnClickListener(this);
        findViewById(R.id.tvXieYiFw).setOnClickListener(this);
        // The Facebook button starts hidden and is shown only when today is past a fixed cutoff
        // day.
        findViewById(R.id.imgFb).setVisibility(View.GONE);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting then parsing truncates now to midnight, so on the cutoff day itself the
            // dates are equal, after() is false and the button stays hidden until the next day.
            Date date = formatter.parse(formatter.format(new Date()));
            Date date_show = formatter.parse("2022-04-21");
            if (date.after(date_show)) findViewById(R.id.imgFb).setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ZUpdater.check(ac, true, false);
        // The agreement dialog appears on every launch until reqLogin stores a checked agreement
        // box.
        if (!ZStore.getHasAgreeXY())
            ZUIUtil.showDlg_xieYi(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearTimer();
        // Only the instance whose views are currently in the static fields clears them; if another
        // LoginAc has since been created and overwritten them, its references are left intact.
        if (tvRight == findViewById(R.id.tvRight)) {
            etMobile = etPwdOrCode = null;
            tvSwitch = tvRight = null;
        }
    }

    /**
     * Clearing the text stops a typed password from carrying into the numeric code field, and the
     * password input type keeps it masked when switching back.
     */
    private void switchLoginType() {
        isPwdLogin = !isPwdLogin;
        tvSwitch.setText(isPwdLogin ? "验证码登录" : "密码登录");
        refTvRight();
        etPwdOrCode.setHint(isPwdLogin ? "密码" : "验证码");
        etPwdOrCode.setText("");
        etPwdOrCode.setInputType(isPwdLogin ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSwitch:
                switchLoginType();
                break;
            case R.id.tvRight:
                if (isPwdLogin)// 忘记密码
                {
                    ZUtil.toAc(this, ForgetPwdVc.class);
                } else {
                    if (TextUtils.isEmpty(etMobile.getText().toString())) {
                        ZToast.show("请输入手机号!");
                        return;
                    }
                    // A running countdown blocks further code requests, so the tap is silently
                    // ignored until the timer clears.
                    if (!isCodeCnting()) {
                        // Skips opening a second captcha popup while one is already showing.
                        if (ZUIUtil.popupWindow == null || !ZUIUtil.popupWindow.isShowing()) {
                            LinearLayout loPop = (LinearLayout) ac.getLayoutInflater().inflate(R.layout.activity_code_check, null);
                            ZUIUtil.showPopupWindow(loPop, this, etMobile);
                            // The captcha view reports a map whose ticket and randstr entries are
                            // passed straight to the code request.
                            ZUIUtil.showCodeView(loPop, (result) ->
                                    reqCode(result.get("ticket"), result.get("randstr")));
                        }
                    }
                }
                break;
            case R.id.btnLogin:
                reqLogin();
                break;
            case R.id.loReg:
                ZUtil.toAc(this, RegisterAc.class);
                break;
            case R.id.imgWx:
                login3rd(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.imgFb:
                onClick_fb();
                break;
            case R.id.tvXieYi:
                WebViewActivity.toAc(this, "http://www.vocab-app.example/privacy.html");
                break;
            case R.id.tvXieYiFw:
                WebViewActivity.toAc(this, "http://www.vocab-app.example/privacyscope.html");
                break;
        }
    }

    private void login3rd(SHARE_MEDIA platform) {
        //删除授权
        UMShareAPI.get(ac).deleteOauth(ac, platform, null);
        UMShareAPI.get(ac).getPlatformInfo(ac, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "debug>>onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "debug>>onComplete");
                // The platform's user-info map is serialized to JSON; true tells loginBy3rd the
                // payload comes from the share SDK rather than from a raw Facebook Graph response.
                reqLoginBy3rd(true, ZJson.serialize(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "debug>>onError");
                throwable.printStackTrace();
                ZToast.show(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "debug>>onCancel");
            }
        });
    }

    /**
     * Shows the progress dialog; on failure it is closed here, on success onLogined closes it.
     */
    private void reqLoginBy3rd(boolean fromShareSdk, String json3rd) {
        ZUIUtil.showDlg(this);
        ZNetImpl.loginBy3rd(fromShareSdk, json3rd, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                onLogined(data);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    private CallbackManager getCbMnger() {
        if (cbMnger == null)
            cbMnger = CallbackManager.Factory.create();
        return cbMnger;
    }

    private void onClick_fb() {
        // Registers on the shared LoginManager each tap, then starts the login; the result is
        // delivered only through onActivityResult calling cbMnger.
        LoginManager.getInstance().registerCallback(getCbMnger(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(Tag, "debug>>fb.onSuccess");
                reqGetFbInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(Tag, "debug>>fb.onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(Tag, "debug>>fb.onError");
                ZToast.show(ZUtil.getStrNoNull(error.getMessage()));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(ac, Arrays.asList("public_profile"));
    }

    private void reqGetFbInfo(AccessToken token) {
        // Requests the signed-in user's own profile; an error or an empty raw body shows a toast,
        // otherwise the raw JSON text goes to the server login with fromShareSdk false.
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject json, GraphResponse response) {
                Log.d(Tag, "debug>>fb.reqGetFbInfo");
                if (response.getError() != null)
                    ZToast.show(response.getError().getErrorMessage());
                else {
                    String rawResponse = response.getRawResponse();
                    if (TextUtils.isEmpty(rawResponse))
                        ZToast.show("Facebook授权失败!");
                    else
                        reqLoginBy3rd(false, rawResponse);
                }
            }
        });
        // fb
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,cover,name,first_name,last_name,age_range,link,gender,locale,picture,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding the Facebook callback registered in onClick_fb would never fire.
        if (cbMnger != null) cbMnger.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //发送验证码
    public static void reqCode(String ticket, String randstr) {
        ZNetImpl.getCode(2, etMobile.getText().toString(), ticket, randstr, new AbsOnResObj() {
            @Override
            public void onSuccess(Object data) {
                ZToast.show(R.string.code_sended);
                startTimer();
            }
        });
    }

    /**
     * Schedules with zero delay, so the first tick runs at once: 60 becomes 59 and the link shows
     * 59S; about 59 seconds later codeTime reaches 0, the timer is cleared and the refresh shows
     * the send-code label again.
     */
    private static void startTimer() {
        codeTime = CodeTimeDef;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                codeTime--;
                if (codeTime <= 0) clearTimer();
                // The tick runs on the Timer thread, so the UI update is posted through a view;
                // copying the static first keeps the check and the post on the same reference, and
                // a null view after onDestroy skips the refresh.
                final TextView tv = etMobile;
                if (tv != null) tv.post(new Runnable() {
                    @Override
                    public void run() {
                        refTvRight();
                    }
                });
            }
        }, 0, 1000);
    }

    //还是ref一下吧
    private static void refTvRight() {
        // Guards the tick refresh that may run after onDestroy nulled the views.
        if (tvRight == null) return;
        String hint = isPwdLogin ? "忘记密码?" : "发送验证码";
        // The countdown only replaces the label in code mode; in password mode the forgot-password
        // label shows even while a countdown runs.
        if (!isPwdLogin && isCodeCnting())
            hint = codeTime + "S";
        tvRight.setText(hint);
    }

    private static boolean isCodeCnting() {
        return null != timer;
    }

    /**
     * Reads the field into a local so cancel and the null check use one reference even if another
     * thread clears it.
     */
    private static void clearTimer() {
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

    private void reqLogin() {
        // The checkbox state is stored on every attempt, so an unchecked box records no agreement;
        // push setup starts only once agreement is stored.
        ZStore.setHasAgreeXY(((CheckBox) findViewById(R.id.cbXieYi)).isChecked());
        if (ZStore.getHasAgreeXY()) {
            PushHelper.init(this);
        }
        String mobile = etMobile.getText().toString();
        String pwdOrCode = etPwdOrCode.getText().toString();
        // Phone number is checked before the password or code, and the toast wording follows the
        // current mode.
        if (TextUtils.isEmpty(mobile)) {
            ZToast.show("请输入手机号!");
            return;
        }
        if (TextUtils.isEmpty(pwdOrCode)) {
            ZToast.show(isPwdLogin ? "请输入密码!" : "请输入验证码!");
            return;
        }
        ZUIUtil.showDlg(this);
        ZNetImpl.loginIn(isPwdLogin, mobile, pwdOrCode, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                onLogined(data);
            }

            @Override
            public void onFail() {
                ZUIUtil.finishDlg();
            }
        });
    }

    //登录成功
    private void onLogined(JSONObject data) {
        ZUIUtil.finishDlg();
        String strUser = data.toString();
        UserBean userBean = ZJson.parse(strUser, UserBean.class);
        ZStore.getThis().setUser(strUser);
        ZUtil.toAc(this, HomeAc.class);
        finish();
    }
}
