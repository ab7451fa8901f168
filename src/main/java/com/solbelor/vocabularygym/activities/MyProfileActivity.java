/*
 * Shows and edits the signed-in user's profile. onCreate loads it with UserService.myInfo and
 * fills the views on the UI thread. Each tappable field then opens a picker, an input dialog or
 * the area/city wheel dialog, and sends the change through UserService. The avatar path first
 * checks camera and media permissions, then starts ImagePicker, whose result arrives in
 * onActivityResult for upload. The userInfo field stays null until the first load completes, so
 * the code that writes to it checks for null first, and profile changes are announced with
 * UserUpdatedEvent on EventBus.
 */
package com.solbelor.vocabularygym.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.solbelor.vocabularygym.BaseActivity;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.api.responses.UserInfo;
import com.solbelor.vocabularygym.databinding.ActivityMyProfileBinding;
import com.solbelor.vocabularygym.events.UserUpdatedEvent;
import com.solbelor.vocabularygym.fragments.me.Area;
import com.solbelor.vocabularygym.fragments.me.City;
import com.solbelor.vocabularygym.services.UploadService;
import com.solbelor.vocabularygym.services.UserService;
import com.solbelor.vocabularygym.utilities.Utils;
import com.solbelor.vocabularygym.utilities.ui.ActivityUtils;
import com.solbelor.vocabularygym.utilities.ui.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;

public class MyProfileActivity extends BaseActivity<ActivityMyProfileBinding> implements View.OnClickListener {
    /**
     * Shared by the initial load and every later edit, upload and area/city save.
     */
    UserService userService = new UserService();
    /**
     * Null until myInfo completes. The avatar upload and the area/city save write into it, so the
     * wheel dialog preselects the latest saved area and city when reopened.
     */
    UserInfo userInfo;
    /**
     * Source of the area wheel's names and of the ids matched against user_province and user_city.
     */
    List<Area> areas = Utils.getAreas();
    /**
     * Filled by a second call to Utils.getAreas. The area wheel's listener uses it to refill the
     * city wheel.
     */
    private List<Area> listShengs = Utils.getAreas();
    private WheelPicker wpSheng;
    private WheelPicker wpCity;


    @Override
    public com.solbelor.vocabularygym.databinding.ActivityMyProfileBinding initializeBinding() {
        return ActivityMyProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.imgAvater.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.tvBirthday.setOnClickListener(this);
        binding.tvDesc.setOnClickListener(this);
        binding.tvAddr.setOnClickListener(this);
        binding.radBoy.setOnClickListener(this);
        binding.radGirl.setOnClickListener(this);
        binding.imgMyTitle.setOnClickListener(this);
        binding.loCity.setOnClickListener(this);
        binding.tvAddr.setOnClickListener(this);



        // The views are only touched inside runOnUiThread, because the callback is not assumed to
        // run on the UI thread.
        userService.myInfo().thenAccept(userInfo -> {
            this.userInfo = userInfo;
            runOnUiThread(() -> {
                binding.tvName.setText(userInfo.user_name);
                // The same pattern is used to parse this text back as the date picker's starting
                // date.
                binding.tvBirthday.setText(Utils.convertTimestampToDate(userInfo.user_birthdate, "yyyy-MM-dd"));
                binding.tvDesc.setText(userInfo.user_intro);
                binding.tvTouXian.setText(userInfo.level_name);
                UIUtils.loadImage(MyProfileActivity.this, userInfo.user_icon, binding.imgAvater, 200);
                // Ids are compared as strings against the stored values. If no area or no city
                // matches, tvAddr keeps whatever text the layout gave it.
                Area area = areas.stream().filter(a -> String.valueOf(a.id).equals(userInfo.user_province)).findFirst().orElse(null);
                if (area != null) {
                    City city = area.city.stream().filter(c -> String.valueOf(c.id).equals(userInfo.user_city)).findFirst().orElse(null);
                    if (city != null) {
                        binding.tvAddr.setText(area.region_name + city.region_name);
                    }
                }
                binding.tvID.setText(userInfo.user_id);
                // "1" selects the boy button; any other value selects the girl button, matching
                // the "1"/"2" codes the radio taps send.
                if (userInfo.user_sex.equals("1")) {
                    binding.radBoy.setSelected(true);
                    binding.radGirl.setSelected(false);
                } else {
                    binding.radBoy.setSelected(false);
                    binding.radGirl.setSelected(true);
                }
            });
        });
    }
    // 定义请求代码
    private static final int REQUEST_PERMISSIONS = 2;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The address text and the city row both open the same wheel dialog.
            case R.id.tvAddr, R.id.loCity -> {
                showDlg_selCity();
            }
            // The buttons switch at once, before the server answers. userEdit takes its arguments
            // in the order name, birthdate, region, content, sex, so only the sex slot is set
            // here.
            case R.id.radBoy -> {
                binding.radGirl.setSelected(false);
                binding.radBoy.setSelected(true);
                userEdit(null, null, null, null, "1", null);
            }
            case R.id.radGirl -> {
                binding.radGirl.setSelected(true);
                binding.radBoy.setSelected(false);
                userEdit(null, null, null, null, "2", null);
            }
            case R.id.imgMyTitle -> {
                ActivityUtils.startActivity(this, com.solbelor.vocabularygym.activities.MyTitleActivity.class);
            }
            case R.id.tvBirthday -> {
                // Calendar months are 0-based, so the shown text adds 1 (month 2 displays as 3).
                // The birthdate is sent as whole seconds, millis / 1000. Calendar.getInstance
                // keeps the current time of day, so that time is included in the value.
                UIUtils.showDatePickerDialog(this, (year, month, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    userEdit(null, "" + calendar.getTimeInMillis() / 1000, null, null, null, () -> binding.tvBirthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth));

                }, Utils.stringToDate(binding.tvBirthday.getText().toString(), "yyyy-MM-dd"));
            }
            case R.id.tvName -> {
                // Empty input is ignored. The name label changes only after the edit completes,
                // because the update is passed as userEdit's runnable.
                UIUtils.showInputDialog(this, "编辑昵称", "请输入您的新昵称", val -> {
                    if (Utils.isEmpty(val))
                        return;

                    userEdit(val, null, null, null, null, () -> binding.tvName.setText(val));

                });
            }
            case R.id.tvDesc -> {
                // Unlike the name, the description text is set before the request is sent, so it
                // shows even if the edit does not complete.
                UIUtils.showInputDialog(this, "编辑介绍", "请输入您的自我介绍", val -> {
                    if (Utils.isEmpty(val))
                        return;
                    binding.tvDesc.setText(val);
                    userEdit(null, null, null, val, null, null);
                });
            }
            case R.id.imgAvater -> {
                // The picker crops to a square, compresses and caps the size at 256x256. Its
                // result comes back through onActivityResult.
                requestPermissions(this, () -> ImagePicker.with(this)
                        .crop(1f, 1f)
                        .compress(1024)
                        .maxResultSize(256, 256)
                        .start());
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 请求相机和相册权限
     */
    public void requestPermissions(Activity activity, Runnable then) {
        // The first three permissions are the same on every SDK level; from API 33
        // READ_MEDIA_IMAGES is added alongside them.
        List<String> permissionNeeded = new ArrayList<>();

        // From API 33 (TIRAMISU), READ_MEDIA_IMAGES is also requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionNeeded.add(Manifest.permission.CAMERA);
            permissionNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            permissionNeeded.add(Manifest.permission.CAMERA);
            permissionNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Only permissions not yet granted are requested, so an empty list means nothing needs to
        // be asked.
        List<String> permissions = new ArrayList<>();
        for (String p : permissionNeeded) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }

        // After confirming, `then` runs right after the request is issued; it does not wait for
        // the grant result. Cancelling only shows a toast.
        if (!permissions.isEmpty()) {
            UIUtils.confirm(this, "该功能需要使用相机或从相册中选择图片做为您的头像，请您确认授权，否则无法更换您的头像！", () -> {
                // 动态获取相机和相册权限
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
                if (then != null) {
                    then.run();
                }
            }, () -> UIUtils.showToast("未获得相应权限，头像上传失败！"));
        } else if (then != null) {
            // 权限均已授予，直接执行
            then.run();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying data is treated as a picked image.
        // Any other result just hides the loading indicator.
        if(resultCode == Activity.RESULT_OK && data != null) {
            var fileUri = data.getData();

            UIUtils.showLoading(MyProfileActivity.this, "图片正上传中,请稍候...");
            // The icon URL is cached in userInfo as soon as the upload returns. The URL is then
            // saved with the one-argument edit, and the avatar and loading indicator are updated
            // once that save completes.
            new UploadService().uploadFile(fileUri, this, uploadResponseData -> {
                if (userInfo != null) {
                    userInfo.user_icon = uploadResponseData.img_url;
                }
                userService.edit(uploadResponseData.img_url).thenAccept(d -> runOnUiThread(() -> {
                    UIUtils.loadImage(MyProfileActivity.this, uploadResponseData.img_url, binding.imgAvater, 200);
                    UIUtils.hideLoading();
                    UIUtils.showToast("头像上传成功");
                    // The event carries the new icon URL so listeners can show it without
                    // reloading the profile.
                    UserUpdatedEvent event = new UserUpdatedEvent();
                    event.userIcon = uploadResponseData.img_url;
                    EventBus.getDefault().post(event);
                }));
            });
        }
        else
        {
            UIUtils.hideLoading();
        }
    }

    private void reqUpImg(String logo) {

    }

    /**
     * The runnable, the toast and the UserUpdatedEvent run on the UI thread after the edit
     * completes, so pages that reload the profile on the event read the edited one.
     */
    void userEdit(String name, String birthdate, String region, String content, String sex, Runnable runnable) {
        // Callers pass null for every field they are not changing.
        userService.edit(name, birthdate, region, content, sex).thenAccept(r -> runOnUiThread(() -> {
            if (runnable != null) {
                runnable.run();
            }
            UIUtils.showToast("设置成功");
            EventBus.getDefault().post(new UserUpdatedEvent());
        }));
    }


    private void showDlg_selCity() {
        // Uses the BottomDialog style and is shown at the bottom of the screen, full width.
        final Dialog dlg = new Dialog(this, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.city_dlg, null);
        this.wpSheng = contentView.findViewById(R.id.wpSheng);
        this.wpCity = contentView.findViewById(R.id.wpCity);

        Area area = areas.get(wpSheng.getCurrentItemPosition());
        City city = area.city.get(wpCity.getCurrentItemPosition());


        contentView.findViewById(R.id.btnOk_dlg).setOnClickListener(v -> {
            // OK reads the wheels' current positions, so it saves whatever the user scrolled to.
            // The UserUpdatedEvent goes out once editCity has finished.
            Area area1 = areas.get(wpSheng.getCurrentItemPosition());
            City city1 = area1.city.get(wpCity.getCurrentItemPosition());

            // The label and the cached ids change immediately. The server save and its event
            // follow asynchronously.
            binding.tvAddr.setText(area1.region_name + city1.region_name);
            if (userInfo != null) {
                userInfo.user_province = String.valueOf(area1.id);
                userInfo.user_city = String.valueOf(city1.id);
            }
            // The area id goes as a string and the city id as it is stored.
            userService.editCity("" + area1.id, city1.id).thenAccept(r -> EventBus.getDefault().post(new UserUpdatedEvent()));
            dlg.dismiss();
        });

        // Without cyclic scrolling, the ends of each list stop the wheel instead of wrapping
        // round.
        this.wpSheng.setCyclic(false);
        this.wpCity.setCyclic(false);

        this.wpSheng.setData(areas.stream().map(a -> a.region_name).collect(Collectors.toList()));

        // Index 0 is used when the saved province or city is not found.
        int shengIndex = IntStream.range(0, areas.size())
                .filter(i -> userInfo != null && String.valueOf(areas.get(i).id).equals(userInfo.user_province)).findFirst().orElse(0);
        // The city is searched only within the chosen area. For example, if the saved province
        // matches area 3 but its city is not found, the city wheel starts on area 3's first city.
        int cityIndex = IntStream.range(0, areas.get(shengIndex).city.size())
                .filter(i -> userInfo != null && String.valueOf(areas.get(shengIndex).city.get(i).id).equals(userInfo.user_city)).findFirst().orElse(0);

        wpSheng.setSelectedItemPosition(shengIndex);
        wpCity.setSelectedItemPosition(cityIndex);

        // The city wheel is filled from the same area as shengIndex, so cityIndex refers to that
        // list.
        this.wpCity.setData(areas.get(shengIndex).city.stream().map(c -> c.region_name).collect(Collectors.toList()));


        // Changing the area replaces the city list and resets to 0, so a position from a longer
        // list is not kept.
        wpSheng.setOnItemSelectedListener((picker, data, pos) -> {
            wpCity.setData(listShengs.get(pos).city.stream().map(c -> c.region_name).collect(Collectors.toList()));
            wpCity.setSelectedItemPosition(0);
        });

        dlg.setContentView(contentView);
        // The layout params exist only after setContentView has attached the view; the width is
        // then set to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }
}
