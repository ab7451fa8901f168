/*
 * Drives one form for two flows: account registration (mode 0) and password reset (mode 1), picked
 * from the intent's int extra "type". onCreate sets the mode and relabels the screen for reset.
 * Tapping the main button checks phone, code and password in that order, then calls either
 * register or rePassword on the shared UserService. Tapping send-code needs a phone number; it
 * starts the button countdown, shows a verification popup, and once that popup reports its result
 * it requests an SMS code whose type depends on the mode.
 */
package com.solbelor.vocabularygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivityRegisterBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> implements View.OnClickListener {
      /**
       * Static, so every instance shares it and the most recently created screen's mode is the one
       * onClick sees: 0 means register, 1 means reset.
       */
      static int ACTIVITY_TYPE;

    /**
     * Created on the first onCreate and then kept for every later instance of this screen.
     */
    private static UserService userService;

    @Override
    public ActivityRegisterBinding initializeBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (userService == null) {
            userService = new UserService();
        }
        binding.registerBtn.setOnClickListener(this);
        binding.sendCode.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null){
         // A missing extra gives the default 0, so the screen opens in register mode.
         ACTIVITY_TYPE = intent.getIntExtra("type" , 0 );
        }
        // Only reset mode changes the texts; register mode keeps the texts from the layout.
        if (ACTIVITY_TYPE == 1){
            binding.registerBtn.setText("确定");
            binding.headerTitle.setText("重置密码");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId(); // Get the id of the clicked view

        if (id == R.id.registerBtn) {
            String phone = binding.phone.getText().toString();
            String code = binding.code.getText().toString();
            String password = binding.password.getText().toString();

            // Checks run in the order phone, code, password, and the first empty field shows its
            // toast and stops. Input is not trimmed, so a field holding only spaces passes.
            if (phone.isEmpty()) {
                UIUtils.showToast(v, "请输入手机号码");
                return;
            }
            if (code.isEmpty()) {
                UIUtils.showToast(v, "请输入您手机收到的验证码");
                return;
            }
            if (password.isEmpty()) {
                UIUtils.showToast(v, "请输入密码");
                return;
            }

            // The loading indicator shown here is hidden inside the completion callback of
            // whichever request starts below.
            UIUtils.showLoading(this);
            if (ACTIVITY_TYPE == 0){
                userService.register(phone, code, password).thenAccept(mine -> {
                    runOnUiThread(() -> {
                        UIUtils.hideLoading();
                        // A null result from register means no user came back; loading is already
                        // hidden, so the user stays on the form.
                        if (mine == null) {
                            return;
                        }

                        userService.loginAndEnter(mine);
                    });
                });
            }
            if (ACTIVITY_TYPE == 1){
                userService.rePassword(phone, password , code).thenAccept(response -> {
                    UIUtils.hideLoading();
                    // A response code of 0 means the reset succeeded and the login screen opens;
                    // any other code shows the server's msg text.
                    if (response.code == 0){
                        UIUtils.showToast("密码重置成功");
                        ActivityUtils.startActivity(super.getBaseContext(), LoginActivity.class);
                    }else {
                        UIUtils.showToast(response.msg);
                    }
                });
            }


        } else if (id == R.id.sendCode) {
            if (binding.phone.getText().toString().isEmpty()) {
                UIUtils.showToast(v, "请输入手机号码");
                return;
            }
            // The countdown starts before the popup and before any code request, so it runs even
            // if verification is never finished.
            UIUtils.startCountdown(binding.sendCode);

            // UIUtils.popupWindow is static, so this guard stops a second popup from opening while
            // one is showing.
            if (UIUtils.popupWindow == null || !UIUtils.popupWindow.isShowing()) { // If the pop-up window is null or not showing

                View popupView = getLayoutInflater().inflate(R.layout.activity_code_check, null); // Inflate the layout of the pop-up window
                UIUtils.showPopupWindow(popupView, this, binding.phone);  // Show the pop-up window

                UIUtils.showCodeView(popupView, (e) -> { // Show the code view in the pop-up window
                    var ticket = e.get("ticket"); // Get the ticket from the result map
                    var randstr = e.get("randstr"); // Get the randstr from the result map
                    // The SMS code type maps from the mode: register (0) sends 1, and reset (1)
                    // sends 3.
                    int type = ACTIVITY_TYPE == 0 ? 1 : 3 ;
                    // The phone is read again when verification finishes, so an edit made after
                    // tapping changes the number used. The toast shows only for a non-null result,
                    // and it is posted to the UI thread.
                    userService.getCode(binding.phone.getText().toString(), ticket, randstr ,type).thenAccept(r -> { if (r != null) runOnUiThread(() -> UIUtils.showToast(this , "验证码发送成功")); });

                });
            }
        }
    }
}
