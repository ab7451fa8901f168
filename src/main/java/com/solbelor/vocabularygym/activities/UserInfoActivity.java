/*
 * Opens a user profile by hosting a UserInfoFragment for one user id. The id comes from a
 * serialized "user" object if present, or else from a "user_id" string extra; with neither, the
 * activity finishes.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;

import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityUserInfoBinding;
import com.solbelor.vocabularygym.fragments.me.UserInfoFragment;
import com.solbelor.vocabularygym.utilities.Utils;

//用户资料活动
public class UserInfoActivity extends BaseActivity<ActivityUserInfoBinding>{
    @Override
    public ActivityUserInfoBinding initializeBinding() {
        return ActivityUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getExtras()==null){
            finish();
            return;
        }
        UserInfo userInfo = (UserInfo)getIntent().getExtras().get("user");
        String userId  = getIntent().getExtras().getString("user_id");
        if(userInfo==null && Utils.isEmpty(userId)){
            finish();
            return;
        }
        // A passed UserInfo takes priority over user_id when both are given.
        userId = userInfo!=null ? userInfo.user_id : userId;
        UserInfoFragment fragment= new UserInfoFragment(userId);
        // replace swaps whatever the container holds for the new fragment.
        getSupportFragmentManager().beginTransaction().replace(binding.userInfoContainer.getId(),fragment).commit();
    }
}
