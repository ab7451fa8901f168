package com.solbelor.vocabularygym.activities;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.databinding.ActivityPersonalizedRecommendationsSettingBinding;
import com.solbelor.vocabularygym.events.SetInterestEvent;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch for personalized recommendations. The server value "2" means on, and "1" means off.
 */
public class PersonalizedRecommendationsSettingActivity extends BaseActivity<ActivityPersonalizedRecommendationsSettingBinding> {

    @Override
    public com.solbelor.vocabularygym.databinding.ActivityPersonalizedRecommendationsSettingBinding initializeBinding() {
        return ActivityPersonalizedRecommendationsSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var userService=new UserService();

        userService.myInfo().thenAccept(userInfo -> {
            runOnUiThread(()->{
                // A missing or empty value counts as off. The listener below is already
                // registered, so if this call changes the switch, it also sends setPersonalPush.
                binding.openSwitch.setChecked(!Utils.isEmpty(userInfo.is_personal_push) && userInfo.is_personal_push.equals("2"));
            });
        });

        binding.openSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            userService.setPersonalPush(isChecked?"2":"1").thenAccept(r->{
                // The toast and the SetInterestEvent run inside the completion callback and are
                // not posted to the UI thread.
                UIUtils.showToast(isChecked ? "您已成功开启个性化推荐！" : "您已成功关闭个性化推荐，您可以随时返回这里再次开启！");
                EventBus.getDefault().post(new SetInterestEvent());
            });
        });

    }
}
