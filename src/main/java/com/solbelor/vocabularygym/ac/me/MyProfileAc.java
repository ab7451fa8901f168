/*
 * Shows the signed-in user's stored profile and lets the user change avatar, sex, nickname,
 * birthday, province and city, and intro. Each edit builds a new UserBean that carries only the
 * changed field and passes it to reqSetInfo. reqSetInfo sends it to the server, and only on
 * success copies those fields onto the stored user, refreshes the matching views and saves the
 * store. An avatar change runs through TakePhoto in order: pick and crop, compress, upload the
 * file, then reqSetInfo with the returned path. Permission and activity results are forwarded to
 * the same TakePhoto instance so a pending pick can finish.
 */
package com.solbelor.vocabularygym.ac.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.solbelor.vocabularygym.ac.HomeAc;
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

/** 个人资料页面*/
public class MyProfileAc extends BaseAc implements View.OnClickListener {

    /**
     * Log tag built from the class name.
     */
    private final String Tag = MyProfileAc.class.getName();

    private TextView tvBirthday, tvName, tvID, tvTouXian, tvAddr, tvDesc;
    private ImageView imgAvater, imgMyTitle;
    private View radBoy, radGirl;
    private WheelPicker wpSheng, wpCity;

    /**
     * Set only when a permission check answers WAIT, so onRequestPermissionsResult can hand this
     * call back to PermissionManager to resume it.
     */
    private InvokeParam invokeParam;// 包装了请求信息
    private TakePhoto takePhoto;
    /**
     * The proxy built in getTakePhoto runs this check before a TakePhoto method, passing the
     * method that needs permissions.
     */
    private InvokeListener onTp = new InvokeListener() {
        @Override
        public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
            PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(MyProfileAc.this), invokeParam.getMethod());
            if(PermissionManager.TPermissionType.WAIT.equals(type)){
                MyProfileAc.this.invokeParam = invokeParam;
            }

            return type;
        }
    };
    // region 普通
    private TakePhoto.TakeResultListener onRst = new TakePhoto.TakeResultListener() {

        @Override
        public void takeSuccess(TResult result) {
            // The compressed path exists because showDlg_img turns compression on before every
            // pick.
            String compressPath = result.getImage().getCompressPath();
            reqUpImg(compressPath);
            Log.d(Tag, "debug>>img_"+compressPath);
        }

        @Override
        public void takeFail(TResult result, String msg) {
        }

        @Override
        public void takeCancel() {

        }
    };
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        setTitle("个人资料");
        imgAvater = findViewById(R.id.imgAvater);
        radBoy = findViewById(R.id.radBoy);
        radGirl = findViewById(R.id.radGirl);
        tvName = findViewById(R.id.tvName);
        tvBirthday = findViewById(R.id.tvBirthday);
        tvTouXian = findViewById(R.id.tvTouXian);
        tvID = findViewById(R.id.tvID);
        tvAddr = findViewById(R.id.tvAddr);
        tvDesc = findViewById(R.id.tvDesc);
        findViewById(R.id.imgMyTitle).setOnClickListener(this);
        findViewById(R.id.loNickName).setOnClickListener(this);
        findViewById(R.id.loBirthday).setOnClickListener(this);
        findViewById(R.id.loCity).setOnClickListener(this);
        findViewById(R.id.loDesc).setOnClickListener(this);
        imgAvater.setOnClickListener(this);
        radBoy.setOnClickListener(this);
        radGirl.setOnClickListener(this);

        // Views are filled from the locally stored user, not from a fresh server read.
        UserBean  userB = getMyUser();
        checkSex(false);
        checkSex(userB.isBoy());
        tvID.setText(ZUtil.getStrNoNull(userB.user_id));
        tvName.setText(ZUtil.getStrNoNull(userB.user_name));
        tvBirthday.setText(userB.getBirthStr());
        tvTouXian.setText(ZUtil.getStrNoNull(userB.level_name));
        tvAddr.setText(userB.getAddrStr());
        ZUtil.setTv(tvDesc, userB.user_intro);
        ZImgUtil.setCircleImg(imgAvater, userB.getAvaterFull(), userB.isBoy());
    }

    @Override
    public void onBackPressed() {
        // Sends the "Msg_SetMyInfo" broadcast before the page closes by the back button.
        ZUtil.sendBc("Msg_SetMyInfo");
        super.onBackPressed();
    }

    /**
     * Returns the stored user object itself; reqSetInfo changes its fields in place and then saves
     * the store.
     */
    private UserBean getMyUser(){
        return ZStore.getThis().getUser();
    }
    /**
     * Keeps the two sex options exclusive: exactly one is selected.
     */
    private void checkSex(boolean isBoy){
        radBoy.setSelected(isBoy);
        radGirl.setSelected(!isBoy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgAvater:
                showDlg_img();
                break;
            // Both options share one path; the selection on screen changes only after the server
            // accepts it, in reqSetInfo.
            case R.id.radBoy:
            case R.id.radGirl:
                UserBean  userB = new UserBean();
                userB.setSex(v.getId() == R.id.radBoy);
                reqSetInfo(userB);
                break;
            case R.id.imgMyTitle:
                ZUtil.toAc(this, MyTitleAc.class);
                break;
            case R.id.loNickName:
                showDlg_name();
                break;
            case R.id.loBirthday:
                showDlg_birthday();
                break;
            case R.id.loCity:
                showDlg_selCity();
                break;
            case R.id.loDesc:
                showDlg_intro();
                break;
        }
    }

    /**
     * The edited text is sent even when empty, and reqSetInfo applies any non-null intro, so an
     * empty entry clears the intro.
     */
    private void showDlg_intro() {
        String old = getMyUser().user_intro;
        ZUIUtil.showDlg_botEt(ac, old, new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String str) {
                UserBean  bean = new UserBean();
                bean.user_intro = str;
                reqSetInfo(bean);
            }
        });
    }
    /**
     * Opens HomeAc, then pops every activity tracked by AcMnger.
     */
    private void toHome(){
        ZUtil.toAc(this, HomeAc.class);
        AcMnger.popAll();
    }

    // region 弹窗
    /** 选择头像*/
    private Uri photoUri = Uri.fromFile(ZFileMnger.getTmpFile());
    /**
     * Item 0 opens the camera and item 1 the gallery; both crop to a 1:1 square into photoUri and
     * compress to at most 800 pixels.
     */
    private void showDlg_img(){
        new AlertDialog.Builder(this).setItems(new String[]{"打开相机", "打开相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TakePhoto photo = getTakePhoto();
                CropOptions op = new CropOptions.Builder().setAspectX(1).setAspectY(1).create();
                CompressConfig config = new CompressConfig.Builder().setMaxPixel(800).create();
                photo.onEnableCompress(config, false);
                switch (which){
                    case 0:
                        photo.onPickFromCaptureWithCrop(photoUri, op);
                        break;
                    case 1:
                        photo.onPickFromGalleryWithCrop(photoUri, op);
                        break;
                }
            }
        }).show();
    }
    /**
     * Created once and reused, so onActivityResult reaches the instance that started the pick; the
     * proxy routes each call through onTp for permission checks first.
     */
    public TakePhoto getTakePhoto(){
        if(takePhoto==null){
            TakePhotoImpl impl = new TakePhotoImpl(this, onRst);
            TakePhotoInvocationHandler handler = TakePhotoInvocationHandler.of(onTp);
            takePhoto = (TakePhoto)handler.bind(impl);
        }
        return takePhoto;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Turns the system result into a permission type, then lets PermissionManager continue or
        // drop the stored invokeParam with onRst.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, onRst);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles its own request codes first, and its result reaches onRst.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult( requestCode,  resultCode,  data);
    }

    /** 请求服务器上传头像*/
    private void reqUpImg(String path){
        // On success the server's "img_path" value becomes user_icon in a new partial bean, so the
        // upload chains straight into reqSetInfo.
        ZNetImpl.upFile(new File(path), new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo){
                String url = jo.optString("img_path");// 服务器返回的是这个
                UserBean  uBean = new UserBean();
                uBean.user_icon = url;
                reqSetInfo(uBean);// 直接请求 设置用户信息
            }
        });
    }
    /** 提供一个方法 统一提交用户修改*/
    private void reqSetInfo(UserBean info){
        // Each field is applied only when the partial bean carries it: sex, birth, avatar and
        // address through their has checks, name when non-empty, intro when non-null. A bean
        // holding only user_icon leaves every other field untouched.
        ZNetImpl.setMyInfo(info, new AbsOnRes() {
            @Override
            public void onSuccess(JSONObject jo) {
                // 刷新
                UserBean  bean = getMyUser();// 覆盖
                if(info.hasSex()){
                    bean.setSex(info.isBoy());
                    checkSex(info.isBoy());
                }
                if (!TextUtils.isEmpty(info.user_name)){
                    bean.user_name = info.user_name;
                    tvName.setText(bean.user_name);
                }
                if(info.hasBirth()){
                    bean.user_birthdate = info.user_birthdate;
                    tvBirthday.setText(bean.getBirthStr());
                }
                // The avatar is redrawn with the stored sex from bean, since info usually carries
                // no sex.
                if (info.hasAvater()){
                    bean.user_icon = info.user_icon;
                    ZImgUtil.setCircleImg(imgAvater, bean.getAvaterFull(), bean.isBoy());
                }
                if (info.hasAddr()){
                    bean.setAddr(info.user_province, info.user_city);
                    // The text comes from info, which holds the same province and city just copied
                    // into bean.
                    tvAddr.setText(info.getAddrStr());
                }
                if(info.user_intro!=null){
                    bean.user_intro = info.user_intro;
                    ZUtil.setTv(tvDesc, bean.user_intro);
                }
                // Saves once, after all changed fields are copied.
                ZStore.saveUserB();
            }
        });
    }
    // endregion


    private void showDlg_name(){
        // An empty nickname only shows a toast; no request is sent.
        ZUIUtil.showEditDlg(this, "编辑昵称", "", getMyUser().user_name, new ZUIUtil.IEditDlg() {
            @Override
            public void onOk(String str) {
                if(TextUtils.isEmpty(str)){
                    ZToast.show("请输入昵称!");
                }else {
                    UserBean uBean = new UserBean();
                    uBean.user_name = str;
                    reqSetInfo(uBean);
                }
            }
        });
    }
    // region 生日
    private void showDlg_birthday(){
        // The birthdate is stored in seconds, and 0 means unset, leaving the calendar at the
        // current date; 946684800 seconds becomes 946684800000 ms.
        long birth = getMyUser().user_birthdate;
        final Calendar cal = Calendar.getInstance();
        if(birth!=0){
            cal.setTimeInMillis(birth*1000);
        }

        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.date_dlg, null);
        final WheelDatePicker wpDate = contentView.findViewById(R.id.wpDate);
        wpDate.setCurved(true);
        wpDate.setAtmospheric(true);
        wpDate.setSelectedItemTextColor(Color.BLACK);
        wpDate.setItemTextColor(0xffaaaaaa);
        // Calendar months start at 0 and the picker's at 1, so January 0 is set as 1.
        wpDate.setSelectedYear(cal.get(Calendar.YEAR));
        wpDate.setSelectedMonth(cal.get(Calendar.MONTH)+1);
        wpDate.setSelectedDay(cal.get(Calendar.DAY_OF_MONTH));

        contentView.findViewById(R.id.btnOk_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean uBean = new UserBean();
                // Converts the picked date back to seconds, dropping milliseconds; 946684800123 ms
                // becomes 946684800.
                uBean.user_birthdate = wpDate.getCurrentDate().getTime()/1000;
                reqSetInfo(uBean);
                bottomDialog.dismiss();
            }
        });


        bottomDialog.setContentView(contentView);
        // Read after setContentView, which attaches the view to the dialog window; a view inflated
        // with a null parent has no layout params before that.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Shows the dialog as a full-width sheet at the bottom of the screen, closed by a tap
        // outside.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
    }
    // endregion
    private List<AreaBean> listShengs = AreaBean.getShengs();
    // region 城市
    private void showDlg_selCity(){

        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.city_dlg, null);
        // The wheel fields are replaced each time this dialog opens.
        this.wpSheng = contentView.findViewById(R.id.wpSheng);
        this.wpCity = contentView.findViewById(R.id.wpCity);

        contentView.findViewById(R.id.btnOk_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos_sheng = wpSheng.getCurrentItemPosition();
                int pos_city = wpCity.getCurrentItemPosition();

                // Wheel positions map back to province and city ids, with ids[0] the province and
                // ids[1] the city, in the order setAddr takes.
                int[] ids = AreaBean.getIDsByPos(pos_sheng, pos_city);// 获取id

                UserBean uBean = new UserBean();
                uBean.setAddr(ids[0], ids[1]);
                reqSetInfo(uBean);
                bottomDialog.dismiss();
            }
        });

        // 关闭循环滑动
        wpSheng.setCyclic(false);
        wpCity.setCyclic(false);
        // Province names are loaded before any position is selected on this wheel.
        wpSheng.setData(AreaBean.getShengStrs());

        UserBean userb = getMyUser();
        // A null result means the stored ids were not found; then the cities of the first province
        // are shown instead.
        int[] poss = AreaBean.getPosByIDs(userb.user_province, userb.user_city);
        if(poss!=null){
            int pos_sheng = poss[0];
            wpSheng.setSelectedItemPosition(pos_sheng);
            // The city list must be that province's before its position is selected, or the index
            // would refer to another list.
            wpCity.setData(AreaBean.getCityStrs(listShengs.get(pos_sheng).id));
            wpCity.setSelectedItemPosition(poss[1]);
        }else {
            wpCity.setData(AreaBean.getCityStrs(listShengs.get(0).id));
        }

        // Each province change swaps in that province's cities and resets to the first, keeping
        // the city index valid for the current province.
        wpSheng.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                Log.d(Tag, "debug>>onSel_sheng_"+position);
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
    // endregion


}
