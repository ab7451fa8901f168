/*
 * Lets the user link a phone number: one button asks for an SMS code and the other sends the
 * number and code to UserService.bindPhone. Asking for a code first starts the button's countdown,
 * then shows a popup verification view. Only that view's callback passes its ticket and randstr
 * values on to getCode. Binding shows a toast and closes the screen once the service returns a
 * non-null result.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.View;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityBindPhoneBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding> {

    private static UserService userService;

    @Override
    public ActivityBindPhoneBinding initializeBinding() {
        return ActivityBindPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new service is made on every create, and because the field is static, every instance
        // of this screen shares the latest one.
        userService = new UserService();

        binding.getCode.setOnClickListener(v-> {
            if (binding.phone.getText() == null || binding.phone.getText().toString().isEmpty()) {
                UIUtils.showToast(binding.phone, "请输入手机号码");
                return;
            }

            UIUtils.startCountdown(binding.getCode);

            // If the popup is still showing, another code request only restarts the countdown and
            // opens no second verification view.
            if (UIUtils.popupWindow == null || !UIUtils.popupWindow.isShowing()) {
                View view = getLayoutInflater().inflate(R.layout.activity_code_check, null);
                UIUtils.showPopupWindow(view, this, binding.phone);
                UIUtils.showCodeView(view, params -> {
                    String ticket = params.get("ticket");
                    String rand = params.get("randstr");
                    // The number is read again here, when verification finishes, so any edit made
                    // in the meantime is what gets sent.
                    userService.getCode(binding.phone.getText().toString(), ticket, rand, 2)
                        .thenAccept(x -> {
                            // A null result shows nothing, and runOnUiThread keeps the toast on
                            // the UI thread whichever thread completes the future.
                            if (x != null) runOnUiThread(() -> UIUtils.showToast(BindPhoneActivity.this, "验证码发送成功"));
                        });
                });
            }
        });

        binding.bindBtn.setOnClickListener(v-> {
            // The fields are checked in order, so an empty number is reported before an empty
            // code.
            if (binding.phone.getText() == null || binding.phone.getText().toString().isEmpty()) {
                UIUtils.showToast(binding.phone, "请输入手机号码");
                return;
            }

            if (binding.code.getText() == null || binding.code.getText().toString().isEmpty()) {
                UIUtils.showToast(binding.code, "请输入验证码");
                return;
            }

            // The result arrives on the service's thread, and a refused bind (null, the server's message already
            // shown) leaves the screen open.
            userService.bindPhone(binding.phone.getText().toString(), binding.code.getText().toString())
                .thenAccept(v0-> runOnUiThread(() -> {
                    if (v0 == null) return;
                    UIUtils.showToast(this, "绑定成功");
                    finish();
                }));
        });
    }
}
