/*
 * Lets the user switch personalized recommendations on or off. The switch is first shown in the
 * state read from myInfo's is_personal_push. Each user toggle then calls setPersonalPush, and when
 * that completes it shows a toast and posts SetInterestEvent.
 */
package com.solbelor.vocabularygym.activities;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.databinding.ActivityPersonalizedRecommendationsSettingBinding;
import com.solbelor.vocabularygym.events.SetInterestEvent;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import android.widget.CompoundButton;

import org.greenrobot.eventbus.EventBus;

public class PersonalizedRecommendationsSettingActivity extends BaseActivity<ActivityPersonalizedRecommendationsSettingBinding> {

    @Override
    public com.solbelor.vocabularygym.databinding.ActivityPersonalizedRecommendationsSettingBinding initializeBinding() {
        return ActivityPersonalizedRecommendationsSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var userService=new UserService();

        // On sends "2" and off sends "1", the same codes the load treats as on and off.
        CompoundButton.OnCheckedChangeListener onChecked = (button, isChecked) -> {
            userService.setPersonalPush(isChecked?"2":"1").thenAccept(r->{
                UIUtils.showToast(isChecked ? "您已成功开启个性化推荐！" : "您已成功关闭个性化推荐，您可以随时返回这里再次开启！");
                EventBus.getDefault().post(new SetInterestEvent());
            });
        };

        userService.myInfo().thenAccept(userInfo -> {
            runOnUiThread(()->{
                // A missing or empty value counts as off. The listener is detached while the
                // loaded value is applied, so this call does not send setPersonalPush.
                binding.openSwitch.setOnCheckedChangeListener(null);
                binding.openSwitch.setChecked(!Utils.isEmpty(userInfo.is_personal_push) && userInfo.is_personal_push.equals("2"));
                binding.openSwitch.setOnCheckedChangeListener(onChecked);
            });
        });

        // Attached right away, so toggles made before the load finishes are also sent. The load
        // then sets the stored state with the listener detached.
        binding.openSwitch.setOnCheckedChangeListener(onChecked);

    }
}
