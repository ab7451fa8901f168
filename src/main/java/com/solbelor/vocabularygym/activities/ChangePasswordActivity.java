/*
 * Takes the old and new passwords from two fields and passes them to UserService.changePassword
 * once neither is empty. If a field is empty, a toast is anchored on the button and nothing is
 * sent; the old password is checked first.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.databinding.ActivityChangePasswordBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

public class ChangePasswordActivity extends BaseActivity<ActivityChangePasswordBinding> {

    private static UserService userService;

    @Override
    public ActivityChangePasswordBinding initializeBinding() {
        return ActivityChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static service is made once and reused by every later instance of this screen.
        if (userService == null)
            userService = new UserService();

        binding.btnOk.setOnClickListener(v -> {
            if (binding.passowrd.getText().toString().isEmpty()) {
                UIUtils.showToast(v, "请输入旧密码");
                return;
            }

            if (binding.newPassword.getText().toString().isEmpty()) {
                UIUtils.showToast(v, "请输入新密码");
                return;
            }

            // Nothing is done with the call's result here, and the screen stays open after the
            // request.
            userService.changePassword(
                binding.passowrd.getText().toString(),
                binding.newPassword.getText().toString()
            );
        });
    }
}
