/*
 * Shows the stored user's profile and lets them change their sex, nickname, avatar, birthday, and
 * province and city. Each edit builds a new UserBean that carries only the changed field and
 * passes it to reqSetInfo. Only when that server call succeeds are the fields copied into the
 * cached user from ZStore, shown in the views, and persisted with ZStore.saveUserB. An avatar goes
 * through the TakePhoto library first (camera or gallery, square crop, compression), is uploaded,
 * and then the returned path is sent as another partial update. Save and back both need a
 * non-empty nickname and open HomeAc after the server accepts it.
 */
package com.solbelor.vocabularygym.ac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.ac.me.MyTitleAc;
import com.solbelor.vocabularygym.bean.AreaBean;
import com.solbelor.vocabularygym.bean.UserBean;
import com.solbelor.vocabularygym.core.AcMnger;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZFileMnger;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZToast;
import com.solbelor.vocabularygym.util.ZUIUtil;
import com.solbelor.vocabularygym.util.ZUtil;
import com.solbelor.vocabularygym.util.net.AbsOnRes;
import com.solbelor.vocabularygym.util.net.ZNetImpl;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class WanShanInfoAc extends BaseAc implements View.OnClickListener {
    private final String Tag = WanShanInfoAc.class.getName();
    /**
     * Holds the pending TakePhoto call when a permission check answers WAIT, so
     * onRequestPermissionsResult can hand it to PermissionManager once the user responds.
     */
    private InvokeParam invokeParam;
    private ImageView imgAvater;
    private ImageView imgMyTitle;
    private View radBoy;
    private View radGirl;
    private TextView tvBirthday;
    private TextView tvName;
    private TextView tvTouXian;
    private TextView tvID;
    private TextView tvAddr;
    /**
     * Permission hook given to TakePhotoInvocationHandler in getTakePhoto. It checks the
     * permissions needed by the invoked method, and on WAIT it stores invokeParam so the call can
     * be resumed later.
     */
    private InvokeListener onTp = new InvokeListener() {
        @Override
        public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
            PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(WanShanInfoAc.this), invokeParam.getMethod());
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                WanShanInfoAc.this.invokeParam = invokeParam;
            }
            return type;
        }
    };
    private TakePhoto takePhoto;
    /**
     * Result sink for TakePhoto, also passed to handlePermissionsResult. On success it uploads the
     * compressed file, which exists because compression is enabled in showDlg_img. Failure and
     * cancel do nothing, so the avatar stays as it was.
     */
    private TakePhoto.TakeResultListener onRst = new TakePhoto.TakeResultListener() {
        @Override
        public void takeSuccess(TResult result) {
            String imgPath = result.getImage().getCompressPath();
            reqUpImg(imgPath);
            Log.d(Tag, "debug>>img_" + imgPath);
        }

        @Override
        public void takeFail(TResult result, String msg) {
        }

        @Override
        public void takeCancel() {
        }
    };
    /**
     * Target URI for both the camera and the gallery crop, created once when the activity instance
     * is built.
     */
    private Uri photoUri = Uri.fromFile(ZFileMnger.getTmpFile());

    /**
     * Indexed by wpSheng's row position, so its order must match AreaBean.getShengStrs(), which
     * fills that wheel.
     */
    private List<AreaBean> listShengs = AreaBean.getShengs();
    /**
     * Reassigned from the freshly inflated layout every time the city dialog opens.
     */
    private WheelPicker wpSheng, wpCity;

    /**
     * Opening this screen shows the stored user: the boy/girl selection, name, birthday, city and
     * avatar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile_reg);
        setTopbarBg_Color(0);

        imgAvater = findViewById(R.id.imgAvater);
        radBoy = findViewById(R.id.radBoy);
        radGirl = findViewById(R.id.radGirl);
        tvName = findViewById(R.id.tvName);
        tvBirthday = findViewById(R.id.tvBirthday);
        tvTouXian = findViewById(R.id.tvTouXian);
        tvID = findViewById(R.id.tvID);
        tvAddr = findViewById(R.id.tvAddr);
        imgMyTitle = findViewById(R.id.imgMyTitle);
        // imgMyTitle is the only view that is null-checked. The other findViewById results are
        // used directly and would throw if missing from the layout.
        if (imgMyTitle != null) {
            imgMyTitle.setOnClickListener(this);
        }
        findViewById(R.id.loNickName).setOnClickListener(this);
        findViewById(R.id.loBirthday).setOnClickListener(this);
        findViewById(R.id.loCity).setOnClickListener(this);
        imgAvater.setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        radBoy.setOnClickListener(this);
        radGirl.setOnClickListener(this);

        // The first display comes from the cached user; no network read happens here.
        UserBean user = getUser_2();
        checkSex(user.isBoy());
        tvName.setText(user.user_name);
        tvBirthday.setText(user.getBirthStr());
        tvAddr.setText(user.getAddrStr());
        ZImgUtil.setCircleImg(imgAvater, user.getAvaterFull(), user.isBoy());
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only leaves the screen through toHome after a successful
        // save. With an empty name it just shows a toast and stays.
        onSave();
    }

    private UserBean getUser_2() {
        return ZStore.getThis().getUser();
    }

    /**
     * Keeps exactly one of the two sex views selected.
     */
    private void checkSex(boolean isBoy) {
        radBoy.setSelected(isBoy);
        radGirl.setSelected(!isBoy);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loNickName:
                showDlg_name();
                break;
            case R.id.imgAvater:
                showDlg_img();
                break;
            case R.id.loBirthday:
                showDlg_birthday();
                break;
            case R.id.loCity:
                showDlg_selCity();
                break;
            case R.id.btnSave:
                onSave();
                break;
            case R.id.radBoy:
            // The tapped option is sent to the server at once. The selection itself changes only
            // in reqSetInfo's success callback, so a failed request leaves the old choice visible.
            case R.id.radGirl: {
                UserBean userB = new UserBean();
                userB.setSex(view.getId() == R.id.radBoy);
                reqSetInfo(userB);
                break;
            }
            case R.id.imgMyTitle:
                ZUtil.toAc(this, MyTitleAc.class);
                break;
        }
    }

    /**
     * Resends the nickname currently shown in tvName, which only ever holds the stored or
     * server-accepted value. With isNext true, success leads to toHome. For example, "Ann" shown
     * sends {user_name="Ann"}, then stores it and opens HomeAc.
     */
    private void onSave() {
        String name = tvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ZToast.show("请输入昵称!");
            return;
        }
        UserBean userB = new UserBean();
        userB.user_name = name;
        reqSetInfo(userB, true);
    }

    private void toHome() {
        // AcMnger.popAll runs after HomeAc is started.
        ZUtil.toAc(this, HomeAc.class);
        AcMnger.popAll();
    }

    private void showDlg_img() {
        // Item index 0 is the camera and 1 is the gallery. Both crop to a 1:1 aspect and compress
        // to at most 800 pixels, writing into photoUri.
        new AlertDialog.Builder(this).setItems(new String[]{"打开相机", "打开相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TakePhoto tp = getTakePhoto();
                CropOptions options = new CropOptions.Builder().setAspectX(1).setAspectY(1).create();
                CompressConfig compressConfig = new CompressConfig.Builder().setMaxPixel(800).create();
                tp.onEnableCompress(compressConfig, false);
                switch (which) {
                    case 0:
                        tp.onPickFromCaptureWithCrop(photoUri, options);
                        break;
                    case 1:
                        tp.onPickFromGalleryWithCrop(photoUri, options);
                        break;
                }
            }
        }).show();
    }

    /**
     * Lazily builds the permission-checking proxy once and reuses it, so onActivityResult reaches
     * the same instance that started the pick.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(onTp).bind(new TakePhotoImpl(this, onRst));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library turns the raw grant arrays into a permission type, then resumes or reports
        // the stored invokeParam through onRst.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, onRst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result must be forwarded so TakePhoto can continue its crop and compress
        // steps and finally call onRst.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Two network steps: upload the file, read img_path from the reply, then send it as user_icon.
     * The avatar view only changes after the second request succeeds.
     */
    private void reqUpImg(String imgPath) {
        ZNetImpl.upFile(new File(imgPath), new AbsOnRes() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        String img_path = data.optString("img_path");
                        UserBean userB = new UserBean();
                        userB.user_icon = img_path;
                        reqSetInfo(userB);
                    }
                }
        );
    }

    private void reqSetInfo(UserBean userB) {
        reqSetInfo(userB, false);
    }

    /**
     * infoB is partial. The has* checks and the non-empty name test decide which fields are
     * applied to the cached user and to their views. Nothing changes unless onSuccess runs. isNext
     * is true only when called from onSave.
     */
    private void reqSetInfo(final UserBean infoB, final boolean isNext) {
        ZNetImpl.setMyInfo(infoB, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject data) {
                UserBean user = getUser_2();
                if (infoB.hasSex()) {
                    user.setSex(infoB.isBoy());
                    checkSex(infoB.isBoy());
                }
                if (!TextUtils.isEmpty(infoB.user_name)) {
                    user.user_name = infoB.user_name;
                    tvName.setText(user.user_name);
                }
                if (infoB.hasBirth()) {
                    user.user_birthdate = infoB.user_birthdate;
                    tvBirthday.setText(user.getBirthStr());
                }
                if (infoB.hasAvater()) {
                    user.user_icon = infoB.user_icon;
                    ZImgUtil.setCircleImg(imgAvater, user.getAvaterFull(), user.isBoy());
                }
                if (infoB.hasAddr()) {
                    user.setAddr(infoB.user_province, infoB.user_city);
                    // The text comes from infoB, which carries the same province and city ids just
                    // copied into user.
                    tvAddr.setText(infoB.getAddrStr());
                }
                // Persists once, after every supplied field has been copied.
                ZStore.saveUserB();
                if (isNext) {
                    toHome();
                }
            }
        });
    }

    private void showDlg_name() {
        // The edit dialog is prefilled with the current nickname. An empty entry is rejected with
        // a toast and no request is made.
        ZUIUtil.showEditDlg(this, "编辑昵称", "", getUser_2().user_name, new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String edit) {
                if (TextUtils.isEmpty(edit)) {
                    ZToast.show("请输入昵称!");
                    return;
                }
                UserBean userB = new UserBean();
                userB.user_name = edit;
                reqSetInfo(userB);
            }
        });
    }

    private void showDlg_birthday() {
        // user_birthdate is kept in seconds
        long time = getUser_2().user_birthdate;
        final Calendar cal = Calendar.getInstance();
        // A value of 0 means no birthday is set, so the picker opens on the current date.
        // Otherwise seconds become milliseconds, for example 1000 s becomes 1,000,000 ms.
        if (time != 0) {
            cal.setTimeInMillis(time * 1000);
        }

        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.date_dlg, null);

        final WheelDatePicker wpDate = contentView.findViewById(R.id.wpDate);
        wpDate.setCurved(true);
        wpDate.setAtmospheric(true);
        wpDate.setSelectedItemTextColor(0xFF000000);
        wpDate.setItemTextColor(0xFFAAAAAA);
        wpDate.setSelectedYear(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based (January is 0), so adding 1 gives the 1–12 month passed to
        // the picker.
        wpDate.setSelectedMonth(cal.get(Calendar.MONTH) + 1);
        wpDate.setSelectedDay(cal.get(Calendar.DAY_OF_MONTH));

        contentView.findViewById(R.id.btnOk_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean userB = new UserBean();
                // Integer division drops the sub-second part: 1,500,999 ms is stored as 1500 s,
                // matching the seconds unit read above.
                userB.user_birthdate = wpDate.getCurrentDate().getTime() / 1000;
                reqSetInfo(userB);
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The inflated view has no parent, so its layout params exist only after setContentView.
        // These width lines must stay after that call. They stretch the dialog to the full screen
        // width.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Tapping outside closes the dialog without sending anything. Only the OK button issues a
        // request.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }

    /**
     * The wheels show names, while the server takes ids. AreaBean.getPosByIDs maps the stored ids
     * to wheel rows for the initial selection, and getIDsByPos maps the chosen rows back to ids.
     */
    private void showDlg_selCity() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.city_dlg, null);

        wpSheng = contentView.findViewById(R.id.wpSheng);
        wpCity = contentView.findViewById(R.id.wpCity);
        contentView.findViewById(R.id.btnOk_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int spos = wpSheng.getCurrentItemPosition();
                int cpos = wpCity.getCurrentItemPosition();
                // ids[0] is the province id and ids[1] is the city id, matching the order setAddr
                // takes.
                int[] ids = AreaBean.getIDsByPos(spos, cpos);
                int p = ids[0];
                int c = ids[1];
                UserBean userB = new UserBean();
                userB.setAddr(p, c);
                reqSetInfo(userB);
                bottomDialog.dismiss();
            }
        });

        wpSheng.setCyclic(false);
        wpCity.setCyclic(false);
        // Province data is set before any row is selected, so the selected position refers to the
        // loaded list.
        wpSheng.setData(AreaBean.getShengStrs());

        UserBean user = getUser_2();
        int[] sel = AreaBean.getPosByIDs(user.user_province, user.user_city);
        // A null result means the stored ids map to no rows. The wheels then show the first
        // province and its cities.
        if (sel != null) {
            int spos = sel[0];
            wpSheng.setSelectedItemPosition(spos);
            // The city list is loaded for the selected province before the city row is selected,
            // so sel[1] indexes that province's cities.
            wpCity.setData(AreaBean.getCityStrs(listShengs.get(spos).id));
            wpCity.setSelectedItemPosition(sel[1]);
        } else {
            wpCity.setData(AreaBean.getCityStrs(listShengs.get(0).id));
        }

        wpSheng.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Log.d(Tag, "debug>>onSel_sheng_" + position);
                // Changing province reloads the cities and resets to row 0. This keeps the city
                // position valid for the province that getIDsByPos receives.
                wpCity.setData(AreaBean.getCityStrs(listShengs.get(position).id));
                wpCity.setSelectedItemPosition(0);
            }
        });

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }
}
