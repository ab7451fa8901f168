/*
 * Test page with four buttons. Three of them open TestSettingActivity with a "type" parameter of
 * "6", "4" or "5". The fourth opens BattleMainActivity with no parameters. All three settings
 * buttons share one HashMap, and each overwrites "type" just before it starts the activity.
 */
package com.solbelor.vocabularygym.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbelor.vocabularygym.activities.TestSettingActivity;
import com.solbelor.vocabularygym.activities.battles.BattleMainActivity;
import com.solbelor.vocabularygym.databinding.FragmentMainTestBinding;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.HashMap;

/**
 * 主页面：测试
 */
public class MainTestFragment extends BaseFragment<FragmentMainTestBinding> {


    public MainTestFragment() {

    }

    @Override
    public FragmentMainTestBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainTestBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One map is used by all three listeners; each click puts its own "type" first, so the
        // activity receives the value of the button pressed.
        HashMap<String,Object> param=new HashMap<>();
        binding.testCtxy.setOnClickListener((view1)->{
            param.put("type","6");
            ActivityUtils.startActivity(this.getContext(), TestSettingActivity.class,param);
        });
        binding.testTyxy.setOnClickListener((view1)->{
            param.put("type","4");
            ActivityUtils.startActivity(this.getContext(), TestSettingActivity.class,param);
        });
        binding.testWxtk.setOnClickListener((view1)->{
            param.put("type","5");
            ActivityUtils.startActivity(this.getContext(), TestSettingActivity.class,param);
        });
        binding.testDzms.setOnClickListener((view1)->{
            // Starts the battle screen without the parameter map.
            ActivityUtils.startActivity(this.getContext(), BattleMainActivity.class);
        });
    }
}
