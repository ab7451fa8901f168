/*
 * Shows three tabs of user lists (friends, followed users and fans) in a ViewPager2 linked to a
 * TabLayout. All three list requests start in onCreate. Each future goes to a UserListFragment
 * together with a click handler that opens the user's profile and a callback that sets up the
 * row's action button. The intent's "index" extra selects the starting tab, 0 by default.
 */
package com.solbelor.vocabularygym.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityUserListBinding;
import com.solbelor.vocabularygym.fragments.UserListFragment;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

//好友列表活动
public class UserListActivity extends BaseActivity<ActivityUserListBinding> {
    UserService userService = new UserService();
    /**
     * Built once in onCreate in tab order, and returned unchanged by the adapter.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public ActivityUserListBinding initializeBinding() {
        return ActivityUserListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests start before the fragments exist: fansIndex feeds the follow tab, fansUser the
        // fans tab, and friends the friends tab.
        CompletableFuture listsFuture1 = userService.fansIndex();
        CompletableFuture listsFuture2 = userService.fansUser();
        CompletableFuture listsFuture3 = userService.friends();
        //发消息事件
        View.OnClickListener onClickMsg = v -> {
            ChatFriend chatFriend = new ChatFriend();
            chatFriend.user = (UserInfo) v.getTag();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("chatFriend", chatFriend);
            ActivityUtils.startActivity(this, ChatActivity.class, extras);
        };
        //查看用户资料事件
        View.OnClickListener onClick = v -> {
            UserInfo userInfo = (UserInfo) v.getTag();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("user_id", userInfo.user_id);
            ActivityUtils.startActivity(this, UserInfoActivity.class, extras);
        };
        //好友面板
        UserListFragment lists1 = new UserListFragment(listsFuture3, onClick, v -> {
            v.setVisibility(View.VISIBLE);
            v.setText("发私信");
            v.setSelected(true);
            v.setOnClickListener(onClickMsg);
        });
        //关注面板
        UserListFragment lists2 = new UserListFragment(listsFuture1, onClick, v -> {
            v.setVisibility(View.VISIBLE);
            v.setSelected(true);
            v.setText("已关注");
        });
        //粉丝面板
        UserListFragment lists3 = new UserListFragment(listsFuture2, onClick, v -> {
            v.setVisibility(View.VISIBLE);
            v.setText("已关注");
            UserInfo userInfo = (UserInfo) v.getTag();
            // An is_fans value of 1 means the row starts as followed, shown as 已关注 and selected;
            // any other value offers 回关.
            boolean followed = userInfo.is_fans == 1;
            v.setText(followed ? "已关注" : "回关");
            v.setSelected(followed);
            //关注/取消关注事件
            v.setOnClickListener(v1 -> {
                // The state is read back from the button text. A tap flips the text and the
                // selected state at once and sends "0" to unfollow or "1" to follow, without
                // waiting for the reply from userService.fans.
                boolean isFollowed = v.getText().equals("已关注");
                v.setText(isFollowed ? "回关" : "已关注");
                String isAdd = isFollowed ? "0" : "1";
                userService.fans(userInfo.user_id, isAdd);
                v.setSelected(isAdd.equals("1"));
            });
        });
        fragments.add(lists1);
        fragments.add(lists2);
        fragments.add(lists3);
        initTableLayout();
        // Applied after the adapter is attached; ViewPager2 clamps an index outside 0 to 2 into
        // range.
        int type = getIntent().getIntExtra("index", 0);
        ((ActivityUserListBinding) binding).userListViewPager.setCurrentItem(type);
    }

    void initTableLayout() {
        // createFragment returns the prebuilt instances rather than new ones, so each tab keeps
        // the future and callbacks given in onCreate.
        FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        // An offscreen limit equal to the tab count keeps all three pages created, so every list
        // loads without its tab being visited.
        binding.userListViewPager.setOffscreenPageLimit(fragments.size());
        binding.userListViewPager.setAdapter(fragmentStateAdapter);
        // Titles by position: 1 is follow, 2 is fans, and anything else is friends.
        new TabLayoutMediator(binding.userTypeTabLayout, binding.userListViewPager, (tab, position) -> {
            switch (position) {
                case 1:
                    tab.setText("关注");
                    break;
                case 2:
                    tab.setText("粉丝");
                    break;
                default:
                    tab.setText("好友");
                    break;
            }
        }).attach();
        binding.userTypeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
