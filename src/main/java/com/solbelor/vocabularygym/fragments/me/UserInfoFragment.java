/*
 * Shows a user's profile: a header with avatar, name, counts, region, age and follow state, and a
 * pager with a posted tab and a collected tab. onViewCreated starts four requests (posted words
 * and courses, collected words and courses) and then asks for the user info. When the info
 * arrives, work moves to the UI thread. There the two child fragments are built from the four
 * results, and initTabLayoutData fills the header and pager. The fragment listens on EventBus from
 * onCreate to onDestroy. A user update restarts all requests and the reload, while a word update
 * only refills the header and pager from the last info.
 */
package com.solbelor.vocabularygym.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.activities.ChatActivity;
import com.solbelor.vocabularygym.activities.MyProfileActivity;
import com.solbelor.vocabularygym.activities.SettingActivity;
import com.solbelor.vocabularygym.activities.UserListActivity;
import com.solbelor.vocabularygym.api.responses.ChatFriend;
import com.solbelor.vocabularygym.api.responses.Course;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.api.responses.WordResponseData;
import com.solbelor.vocabularygym.databinding.FragmentMainMeBinding;
import com.solbelor.vocabularygym.events.UserUpdatedEvent;
import com.solbelor.vocabularygym.events.WordUpdatedEvent;
import com.solbelor.vocabularygym.fragments.BaseFragment;
import com.solbelor.vocabularygym.services.CourseService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.services.WordService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoFragment extends BaseFragment<FragmentMainMeBinding> implements View.OnClickListener {
    /**
     * onCreate overwrites this with the "userId" argument when arguments exist, so the argument is
     * the value the requests use.
     */
    String userId = "";
    WordService wordService = new WordService();
    CourseService courseService = new CourseService();
    /**
     * Last loaded user info, read by clicks and by the word-update event. The follow button
     * changes its is_fans in place, so a later refill shows the new state.
     */
    UserInfo thsiUserInfo;
    /**
     * Replaced by initTabLayout; the pager adapter reads this field on each call, so it sees the
     * newest list.
     */
    List<Fragment> fragments=new ArrayList<>();
    UserDataFragment collectOfUserFragment;
    /**
     * Static, so every UserInfoFragment shares one instance; onViewCreated creates it before first
     * use.
     */
    static UserService userService;
    /**
     * The four tasks are started together by initTasks and read once each, through get(), by the
     * getUser methods below.
     */
    CompletableFuture<List<WordResponseData>> getPostWordByUserIdTask;
    CompletableFuture<List<Course>> getPostCourseByUserIdTask;
    CompletableFuture<List<Course>> getCollectCourseByUserIdTask;
    CompletableFuture<List<WordResponseData>> getCollectWordByUserIdTask;
    /**
     * Static cache of the area table, loaded on the first getCity call and then kept for all
     * instances.
     */
    static List<Area> areas;


    public UserInfoFragment(String userId) {
        if (Utils.isEmpty(userId))
            userId = UserService.getCurrentUser().user_id.toString();
        this.userId = userId;
        // Kept in the arguments too, from which a fragment that the system makes again reads it.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    /**
     * Unlike the other constructor, this one does not replace an empty userId with the current
     * user. The system makes a fragment again through it, and onCreate then reads the id that the
     * other constructor kept.
     */
    public UserInfoFragment() {
    }

    /**
     * Flattens the cities of every area and returns the region_name of the first city whose id
     * equals address_id. For example, cities with ids "1" and "2" and an address_id of "2" give
     * the second city's name. No match, a null address_id or any exception while loading or
     * searching gives "暂无地区".
     */
    private String getCity(String address_id) {
        try {
            if (areas == null) {
                areas = Utils.getAreas();
            }
            City target = areas.stream().flatMap(a -> a.city.stream()).collect(Collectors.toList()).stream().filter(c -> c.id.equals(address_id)).findFirst().orElse(null);

            if (target == null) return "暂无地区";
            return target.region_name;
        } catch (Exception e) {
            e.printStackTrace();
            return "暂无地区";
        }
    }


    @Override
    public FragmentMainMeBinding initializeBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainMeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // It must exist before initUserInfo and onClick use it.
        if (userService == null) {
            userService = new UserService();
        }

        // The requests start before the user info call, so they are already under way when the
        // info arrives and initTabLayout reads them.
        initTasks();

        binding.userSpaceHeader.btnFollow.setOnClickListener(this);
        binding.userSpaceHeader.btnSendMsg.setOnClickListener(this);
        binding.userSpaceHeader.imgAvater.setOnClickListener(this);
        initUserInfo();
    }

    private void initTasks() {
        getPostWordByUserIdTask = null;
        getPostCourseByUserIdTask = null;
        getCollectCourseByUserIdTask = null;
        getCollectWordByUserIdTask = null;

        // These calls only start the requests and return their futures; the results are read later
        // through get().
        getPostWordByUserIdTask = wordService.getPostListByUserId(userId, 1);
        getPostCourseByUserIdTask = courseService.getPostCourseByUserId(userId, "3", "1");
        getCollectCourseByUserIdTask = courseService.getCollectListByUserId(userId, 1);
        getCollectWordByUserIdTask = wordService.getCollectListByUserId(userId, 1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system makes again through the no-argument constructor gets its id
        // only from here.
        if (getArguments() != null) userId = getArguments().getString("userId");
        // EventBus does not allow the same object to be registered twice, so registration is
        // skipped when it is already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserUpdatedEvent userUpdatedEvent) {
        // A user change restarts the four requests before reloading the info, so the rebuilt tabs
        // read fresh results.
        initTasks();

        initUserInfo();
    }

    private void initUserInfo() {
        // thenAccept may run the callback on the thread that finished the request rather than the
        // UI thread, which is why the overload below moves the UI work with runOnUiThread.
        userService.getInfoByUserId(userId).thenAccept(result -> {
            initUserInfo(result);
        });
    }

    private void initUserInfo(UserInfo thsiUserInfo) {
        this.thsiUserInfo = thsiUserInfo;


        getActivity().runOnUiThread(()->{
        initTabLayout(thsiUserInfo);});
    }

    private List<WordResponseData> getUserPostWord() {
        try {
            // get() waits until the request finishes. If initTasks has not run, the task is null;
            // that, like a failed request, is caught and gives an empty list.
            List<WordResponseData> datas= getPostWordByUserIdTask.get();

            // Same rule as in UserDataForPostFragment: with no draft in the list and userId equal
            // to the current user's user_id, an item made by WordResponseData(true) is put first.
            // The list from the future is changed in place.
            if (!datas.stream().anyMatch(d-> d.is_draft) && userId.equals(UserService.getCurrentUser().user_id)){
                datas.add(0,new WordResponseData(true));
            }
            return datas;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private List<WordResponseData> getUserCollectWord() {
        try {
            List<WordResponseData> datas= getCollectWordByUserIdTask.get();

            // Every item came from the collected list, so each one is given is_collect 1 before it
            // is shown.
            datas.forEach(d->d.is_collect=1);

            return datas;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private List<Course> getUserCollectCourse() {
        try {
            return getCollectCourseByUserIdTask.get();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(WordUpdatedEvent wordUpdatedEvent) {
        // Restarts no request and rebuilds no child fragment. It only refills the header and makes
        // a new pager adapter from the last info, and it does nothing before that info has
        // arrived.
        initTabLayoutData(thsiUserInfo);
    }


    private List<Course> getUserPostCourse() {
        try {
            return getPostCourseByUserIdTask.get();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Fills the header from userInfo and puts a new adapter over the current fragments list; a
     * null userInfo does nothing. It changes userInfo in place, replacing a null user_sex with ""
     * and an empty intro with a default text.
     */
    void initTabLayoutData(UserInfo userInfo) {
        if (userInfo == null) return;
        UIUtils.loadImage(getContext(), userInfo.user_icon, binding.userSpaceHeader.imgAvater, 500);
        binding.userSpaceHeader.tvName.setText(userInfo.user_name);
        binding.userSpaceHeader.tvID.setText("碰词儿ID:" + userInfo.user_id.toString());
        binding.userSpaceHeader.friendNums.setText(String.valueOf(userInfo.friend_nums));
        binding.userSpaceHeader.gzNums.setText(userInfo.fans_user_nums);
        binding.userSpaceHeader.fansNums.setText(userInfo.fans_nums);
        binding.userSpaceHeader.friendNums.setOnClickListener(this);
        binding.userSpaceHeader.gzNums.setOnClickListener(this);
        binding.userSpaceHeader.fansNums.setOnClickListener(this);
        binding.userSpaceHeader.friendNumsTitle.setOnClickListener(this);
        binding.userSpaceHeader.gzNumsTitle.setOnClickListener(this);
        binding.userSpaceHeader.fansNumsTitle.setOnClickListener(this);


        binding.userSpaceHeader.tvLevel.setText(userInfo.user_level);
        binding.userSpaceHeader.tvChengHao.setText(userInfo.level_name);

        binding.userSpaceHeader.tvLocal.setText(getCity(userInfo.user_city));

        // calculateAge gives "" for a birthdate it cannot read, and then tvAge keeps whatever text
        // it had.
        if (!Utils.isEmpty(UserInfoFragment.calculateAge(userInfo.user_birthdate)))
            binding.userSpaceHeader.tvAge.setText(UserInfoFragment.calculateAge(userInfo.user_birthdate));

        //控制显示认证
        binding.userSpaceHeader.tvAuthLay.setVisibility(userInfo.is_auth==1 ?View.VISIBLE : View.GONE);
        userInfo.user_sex = userInfo.user_sex == null ? "" : userInfo.user_sex;
        // The sex icon is selected only when user_sex is "2"; the null check above keeps equals
        // from being called on null.
        binding.userSpaceHeader.imgSex.setSelected(userInfo.user_sex.equals("2"));
        if (userInfo.user_intro == null || userInfo.user_intro.isEmpty())
            userInfo.user_intro = "这家伙很懒,什么都没留下";
        binding.userSpaceHeader.tvIntro.setText(userInfo.user_intro);



        //判断 如果用户id和我的id一样则显示设置图标
        final boolean isMe=userInfo.user_id.equals(UserService.getCurrentUser().user_id);
        binding.userSpaceHeader.settingImg.setVisibility(isMe? View.VISIBLE :View.GONE);
        binding.userSpaceHeader.topMenuShare.setVisibility(isMe?View.VISIBLE:View.GONE);
        binding.userSpaceHeader.loBtnAdd.setVisibility(isMe?View.GONE:View.VISIBLE);


        binding.userSpaceHeader.isFollowMe.setVisibility(userInfo.is_follow_me==1?View.VISIBLE:View.GONE);

        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.userSpaceHeader.btnFollow.setText(userInfo.is_fans == 1 ? "已关注" : "+关注");

            // Each call detaches the old adapter and attaches a fresh one built over the same
            // fragments field.
            binding.viewPager.setAdapter(null);
            FragmentManager manager=getChildFragmentManager();
            // The pages belong to this fragment's child manager. getItem and getCount read the
            // fragments field at call time, and the titles depend only on position.
            FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(manager) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "发布" : "收藏";
                }
            };
            manager.beginTransaction().commitAllowingStateLoss();
            binding.viewPager.setAdapter(fragmentStatePagerAdapter);
            // Clearing first keeps listeners from piling up, since this method runs on every
            // refill; the listener added does nothing on any tab event.
            binding.userInfoTabLayout.clearOnTabSelectedListeners();
            binding.userInfoTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
            // setupWithViewPager takes the tab titles from getPageTitle, so tab 0 reads "发布" and
            // tab 1 "收藏".
            binding.userInfoTabLayout.setupWithViewPager(binding.viewPager);

            UIUtils.setTabBackground(binding.userInfoTabLayout, 0);
            fragmentStatePagerAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread, as initUserInfo arranges. It builds the posted page with a pull
     * action and the collected page with a null one, each from the request results, then hands
     * over to initTabLayoutData.
     */
    private void initTabLayout(UserInfo userInfo) {
        fragments=new ArrayList<>();

        binding.userSpaceHeader.settingImg.setOnClickListener(this);

        UserDataForPostFragment postOfUserFragment = new UserDataForPostFragment(getUserPostWord(), getUserPostCourse(), userId);
        collectOfUserFragment = new UserDataFragment(getUserCollectWord(), getUserCollectCourse());

        fragments.add(postOfUserFragment);
        fragments.add(collectOfUserFragment);

        initTabLayoutData(userInfo);
    }


    /**
     * Reads birthdateString as epoch seconds, turns it into a date in the device's time zone and
     * counts whole years up to today; a birthdate 30 years and 2 months back gives "30岁". Null or
     * non-numeric input gives "".
     */
    static String calculateAge(String birthdateString) {
        try {
            // 将字符串转换为秒数
            long birthEpochInSeconds = Long.parseLong(birthdateString);

            // 转换为 LocalDate 对象
            LocalDate birthdate = Instant.ofEpochSecond(birthEpochInSeconds)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();

            // 计算年龄
            int age = Period.between(birthdate, LocalDate.now()).getYears();

            return age + "岁";
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //弹窗确认
            case R.id.btnFollow:
                // Unfollowing asks for confirmation first; following is immediate. The button text
                // and is_fans change without waiting for the request to finish. Before the user
                // info has come, a tap does nothing.
                if (thsiUserInfo == null) break;
                if (thsiUserInfo.is_fans == 1) {
                    UIUtils.confirm(getContext(), "是否取消关注", () -> {
                        userService.fans(userId, "0");
                        binding.userSpaceHeader.btnFollow.setText("+关注");
                        thsiUserInfo.is_fans = 0;
                    });
                } else {
                    userService.fans(userId, "1");
                    binding.userSpaceHeader.btnFollow.setText("已关注");
                    thsiUserInfo.is_fans = 1;
                }
                break;


            case R.id.btnSendMsg: //发私信
                // Needs the loaded info, so a tap before it arrives does nothing.
                if (thsiUserInfo == null) break;
                ChatFriend chatFriend = new ChatFriend();
                chatFriend.user = new UserInfo();
                // The chat partner is built from this profile's userId plus the loaded name and
                // icon, and is handed to ChatActivity under the key "chatFriend".
                chatFriend.user.user_id = userId;
                chatFriend.user.user_name = thsiUserInfo.user_name;
                chatFriend.user.user_icon = thsiUserInfo.user_icon;

                HashMap<String, Object> chatFriendMap = new HashMap<>();
                chatFriendMap.put("chatFriend", chatFriend);
                ActivityUtils.startActivity(v.getContext(), ChatActivity.class, chatFriendMap);
                break;

            case R.id.friend_nums:
            case R.id.friend_nums_title:
            case R.id.gz_nums:
            case R.id.gz_nums_title:
            case R.id.fans_nums:
            case R.id.fans_nums_title:
                // Maps the tapped view to a list index: friend count or title gives 0, gz count or
                // title gives 1, fans count or title gives 2. For example, fans_nums gets 0 from
                // this line and 2 from the next, and UserListActivity receives the result as
                // "index".
                int index = (v.getId() == R.id.gz_nums || v.getId() == R.id.gz_nums_title) ? 1 : 0;

                index = (v.getId() == R.id.fans_nums || v.getId() == R.id.fans_nums_title) ? 2 : index;

                HashMap<String, Object> map = new HashMap<>();
                map.put("index", index);
                ActivityUtils.startActivity(v.getContext(), UserListActivity.class, map);
                break;
            case R.id.imgAvater: // 进入个人信息
                ActivityUtils.startActivity(v.getContext(), MyProfileActivity.class);
                break;
            case R.id.loBtnAdd: // 进入用户列表
                ActivityUtils.startActivity(v.getContext(), UserListActivity.class);
                break;
            case R.id.settingImg: // 进入设置
                ActivityUtils.startActivity(v.getContext(), SettingActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
