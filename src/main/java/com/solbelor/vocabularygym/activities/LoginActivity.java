/*
 * Entry screen for logging in. onCreate skips to MainActivity when UserService already holds a
 * user; otherwise it hides the shared layout's other views, shows its own, and routes all taps to
 * onClick. Phone login checks the phone, then the password or SMS code according to loginType,
 * then the consent box, before calling UserService.login; SMS codes are requested through a check
 * popup. WeChat and Facebook each fetch the user's platform data as JSON and hand it to
 * loginBy3rd, which logs in through UserService and enters the app when the result is non-null.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.MainActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityLoginBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. A logged-in user goes straight on to MainActivity; otherwise the user logs in by phone and password or
 * phone and SMS code, or through WeChat or Facebook, after ticking the consent box.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener {
    /**
     * Created only when no user is logged in; the early-return path never uses it.
     */
    private UserService userService;
    /**
     * Made on the first Facebook tap and then kept, so onActivityResult can pass results to it.
     */
    private CallbackManager cbMnger;
    /**
     * "1" logs in with the password, "2" with the SMS code.
     */
    private String loginType = "1";

    @Override
    public ActivityLoginBinding initializeBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate sets binding and the content view, so findViewById and binding can
        // be used below.
        super.onCreate(savedInstanceState);
        if (UserService.getCurrentUser() != null) {
            ActivityUtils.startActivity(this, MainActivity.class);
            // Finished so that the back button does not return to the login screen.
            finish();
            return;
        }
        userService = new UserService();
        // The layout holds Gen A's LoginAc views too, and shows those: this screen shows its own instead.
        for (int id : new int[]{R.id.etMobile, R.id.tvSwitch, R.id.loReg, R.id.cbXieYi, R.id.tvXieYi}) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((View) findViewById(R.id.etPwdOrCode).getParent()).setVisibility(View.GONE);
        // loginSwitch and registerTextView are shown here and also get click listeners below.
        for (View v : new View[]{binding.phone, binding.loginByPassword, binding.loginSwitch, binding.registerTextView,
                binding.consentAgreement, binding.tvYinSi}) {
            v.setVisibility(View.VISIBLE);
        }
        for (View v : new View[]{binding.btnLogin, binding.getCode, binding.loginSwitch, binding.forgetPassword,
                binding.registerTextView, binding.imgWx, binding.imgFb, binding.tvXieYiFw, binding.tvYinSi}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginSwitch) {
            // Flips between "1" and "2"; the switch then names the other mode, so in code mode it
            // reads 密码登录.
            loginType = loginType.equals("1") ? "2" : "1";
            binding.loginByPassword.setVisibility(loginType.equals("1") ? View.VISIBLE : View.GONE);
            binding.loginByCode.setVisibility(loginType.equals("1") ? View.GONE : View.VISIBLE);
            binding.loginSwitch.setText(loginType.equals("1") ? "验证码登录" : "密码登录");
        } else if (id == R.id.getCode) {
            reqCode();
        } else if (id == R.id.btnLogin) {
            login();
        } else if (id == R.id.forgetPassword || id == R.id.registerTextView) {
            Map<String, Object> params = new HashMap<>();
            // RegisterActivity gets type 0 for registering and 1 for a forgotten password.
            params.put("type", id == R.id.registerTextView ? 0 : 1);
            ActivityUtils.startActivity(this, RegisterActivity.class, params);
        } else if (id == R.id.imgWx) {
            // The third-party logins check consent before they start; phone login checks it inside
            // login.
            if (consented()) loginByWeChat();
        } else if (id == R.id.imgFb) {
            if (consented()) loginByFacebook();
        } else if (id == R.id.tvXieYiFw || id == R.id.tvYinSi) {
            WebViewActivity.toAc(this, id == R.id.tvYinSi ? "http://www.vocab-app.example/privacy.html"
                    : "http://www.vocab-app.example/privacyscope.html");
        }
    }

    private boolean consented() {
        if (!binding.consentAgreement.isChecked()) {
            // The toast is anchored at the consent box.
            UIUtils.showToast(binding.consentAgreement, "请先阅读并同意用户协议和隐私政策");
            return false;
        }
        return true;
    }

    private void reqCode() {
        if (binding.phone.getText().toString().isEmpty()) {
            UIUtils.showToast(binding.phone, "请输入手机号码");
            return;
        }
        // The countdown starts as soon as the phone field is non-empty, before the check is
        // solved.
        UIUtils.startCountdown(binding.getCode);
        // A popup that is already showing is not opened a second time.
        if (UIUtils.popupWindow == null || !UIUtils.popupWindow.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.activity_code_check, null);
            UIUtils.showPopupWindow(view, this, binding.phone);
            // Type 2 asks for a login code.
            UIUtils.showCodeView(view, params -> userService.getCode(binding.phone.getText().toString(),
                    params.get("ticket"), params.get("randstr"), 2)
                    .thenAccept(x -> {
                        // Only a non-null result shows the success toast; the future may complete
                        // off the UI thread, so the toast is posted to it.
                        if (x != null) runOnUiThread(() -> UIUtils.showToast(this, "验证码发送成功"));
                    }));
        }
    }

    private void login() {
        String phone = binding.phone.getText().toString();
        // Picks the password field or the code field according to loginType.
        String secret = (loginType.equals("1") ? binding.password : binding.code).getText().toString();
        if (phone.isEmpty()) {
            UIUtils.showToast(binding.phone, "请输入手机号码");
            return;
        }
        if (secret.isEmpty()) {
            UIUtils.showToast(binding.phone, loginType.equals("1") ? "请输入密码" : "请输入验证码");
            return;
        }
        // Consent is checked last, after both fields, so a missing field is reported first.
        if (!consented()) return;
        // A thrown exception ends any loading indicator and shows its message.
        try {
            userService.login(phone, secret, loginType);
        } catch (Exception e) {
            UIUtils.hideLoading();
            UIUtils.showToast(e.getMessage());
        }
    }

    private void loginBy3rd(String json) {
        // The loading indicator is hidden on the UI thread once the future completes, whether or
        // not a user came back.
        UIUtils.showLoading(this);
        userService.loginBy3rd(json).thenAccept(userInfo -> runOnUiThread(() -> {
            UIUtils.hideLoading();
            // loginAndEnter runs only for a non-null user; otherwise the screen stays as it is.
            if (userInfo != null) userService.loginAndEnter(userInfo);
        }));
    }

    private void loginByWeChat() {
        // Removes any earlier WeChat authorization before asking for the platform info.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The platform's user fields are serialized to JSON and used as the third-party
                // login payload.
                loginBy3rd(ZJson.serialize(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                UIUtils.showToast(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void loginByFacebook() {
        // The manager is reused across taps, while the callback is registered again on each tap.
        if (cbMnger == null) cbMnger = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(cbMnger, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                reqFbInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                UIUtils.showToast(String.valueOf(error.getMessage()));
            }
        });
        // Only public_profile is requested; the result arrives through onActivityResult and
        // cbMnger.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    private void reqFbInfo(AccessToken token) {
        // The Graph "me" request returns the fields set below; its raw JSON becomes the login
        // payload.
        GraphRequest request = GraphRequest.newMeRequest(token, (json, response) -> {
            if (response.getError() != null) {
                UIUtils.showToast(response.getError().getErrorMessage());
            } else if (TextUtils.isEmpty(response.getRawResponse())) {
                UIUtils.showToast("Facebook授权失败!");
            } else {
                loginBy3rd(response.getRawResponse());
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,first_name,last_name,gender,locale,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the Facebook callback manager, which then calls the
        // callback registered in loginByFacebook; cbMnger is null until the first Facebook tap.
        if (cbMnger != null) cbMnger.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
