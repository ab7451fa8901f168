/*
 * Handles the settings screen. The two auto-sync switches are saved as booleans under "autoupload"
 * and "autodownload" in shared preferences and read back in onCreate. On every resume, init
 * reloads the current user's info to show whether a phone is bound and whether personalized push
 * is on. Most rows open other screens; logout runs directly, while account destroy asks for
 * confirmation first and then runs the same logout steps.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.View;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.databinding.ActivitySettingBinding;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.SharedPreferencesUtils;
import com.solbelor.vocabularygym.utilities.SocketManager;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.HashMap;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements View.OnClickListener {
    /**
     * One service instance is shared by every SettingActivity.
     */
    static final UserService userService = new UserService();

    @Override
    public ActivitySettingBinding initializeBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.autoDownloadSwitch.setOnClickListener(this);
        binding.autoUploadSwitch.setOnClickListener(this);
        binding.changePassowrdLine.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);
        binding.loBindPhone.setOnClickListener(this);
        binding.btnDestroy.setOnClickListener(this);
        binding.loXieYi.setOnClickListener(this);
        binding.personalizedRecommend.setOnClickListener(this);
        // Restores the switches from their saved values before any click can change them.
        binding.autoUploadSwitch.setChecked(SharedPreferencesUtils.getBooleanData("autoupload"));
        binding.autoDownloadSwitch.setChecked(SharedPreferencesUtils.getBooleanData("autodownload"));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloading after each resume means changes made in the bind-phone or recommendation
        // screens show up when the user returns.
        init();
    }

    void init() {
        userService.myInfo().thenAccept(mine -> runOnUiThread(() -> {

            // An empty phone field shows the "not bound" label instead of a number.
            if (Utils.isEmpty(mine.user_phone)) {
                binding.noBindPhoneText.setText("未绑定");
            } else {
                binding.noBindPhoneText.setText(mine.user_phone);

            }

            // Set the text based on is_personal_push
            String pushText = Utils.isEmpty(mine.is_personal_push) || !mine.is_personal_push.equals("2") ? "未开启" : "已开启";
            // Only the value "2" counts as switched on; an empty value or any other value, such as
            // "1", shows "off".
            binding.personalizedRecommendText.setText(pushText);
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.autoDownloadSwitch:
                // The click arrives after the switch has toggled, so isChecked() is the new state
                // that gets saved.
                SharedPreferencesUtils.setData("autodownload", binding.autoDownloadSwitch.isChecked());
                break;
            case R.id.autoUploadSwitch:
                SharedPreferencesUtils.setData("autoupload", binding.autoUploadSwitch.isChecked());
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.btnDestroy:
                // After the user confirms, destroying the account runs the same steps as logout.
                UIUtils.confirm(this, "确认要注销账号吗？", () ->{
                    logout();
                });
                break;
            case R.id.changePassowrdLine:
                ActivityUtils.startActivity(v.getContext(), ChangePasswordActivity.class);
                break;
            case R.id.loBindPhone:
                ActivityUtils.startActivity(v.getContext(), BindPhoneActivity.class);
                break;
            case R.id.loXieYi:
                // The privacy page address is passed to WebViewActivity under the key "url".
                HashMap<String, Object> params = new HashMap<>();
                params.put("url", "https://www.app-vendor.example/privacy.html");
                ActivityUtils.startActivity(v.getContext(), WebViewActivity.class , params);
                break;
            case R.id.personalizedRecommend:
                ActivityUtils.startActivity(v.getContext(), PersonalizedRecommendationsSettingActivity.class);
                break;
        }

    }

    void logout() {
        // The saved token and cached user are removed before the socket is closed and the login
        // screen opens. This activity is not finished here.
        SharedPreferencesUtils.removeData("token");
        SharedPreferencesUtils.removeData("my");
        SocketManager.getThis().disconn();
        ActivityUtils.startActivity(this, LoginActivity.class);

    }
}
