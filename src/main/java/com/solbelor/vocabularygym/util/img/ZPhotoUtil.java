/*
 * Wraps the TakePhoto library so an Activity can pick one gallery image, optionally cropped to a
 * square, or several images, and receive a path for each. The TakePhoto instance is built on first
 * use behind a permission-checking proxy. When a permission check answers WAIT, the pending call
 * is kept so onRequestPermissionsResult can let the library resume it. The host Activity must
 * forward its activity-result and permission-result callbacks here. Successful results go to the
 * IOnGetPhoto callback, which by default reduces them to the compressed path, or the original path
 * when there is none.
 */
package com.solbelor.vocabularygym.util.img;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.util.ZFileMnger;
import com.solbelor.vocabularygym.util.ZUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.util.ArrayList;
import java.util.List;

/** 选图.跳裁剪.创建临时文件存照片 */
public class ZPhotoUtil {

    /**
     * This is a shared, mutable compression config with limits of 2000 pixels and 150*1024 =
     * 153600 bytes.
     */
    public static CompressConfig Def_Comp = new CompressConfig.Builder()
            .setMaxPixel(2000).setMaxSize(150 * 1024).create();

    /** 多选图片,的默认限量 */
    public static final int Def_Limit = 9;

    public ZPhotoUtil(Activity activity, IOnGetPhoto onGetPhoto) {
        this.activity = activity;
        this.onGetPhoto = onGetPhoto;
    }

    public static abstract class IOnGetPhoto {
        /** 图用压缩图,没压缩用原图. */
        public void onGetPhoto(TResult result) {
            // Only the single image from getImage is passed on. Callers that need more override
            // this TResult overload, and getImgBeans can convert a list of TImage.
            onGetPhoto(getCompOrOri(result.getImage()));
        }

        /** 图用压缩图,没压缩用原图. */
        public void onGetPhoto(String imgPath) {
        }
    }

    private Activity activity;
    private IOnGetPhoto onGetPhoto;

    /** 裁剪结果存到临时文件 */
    private Uri getTmpPhoto_uri() {
        // A crop asks ZFileMnger for its temporary file each time.
        return Uri.fromFile(ZFileMnger.getTmpFile_t());
    }

    // 转到Takephoto里面直接好了
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, gallery and crop results never reach resultListener.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    // 转到Takephoto里面直接好了
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The raw permission answer is mapped to a type, and the library either resumes the
        // invokeParam saved on WAIT or reports through resultListener.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(activity, type, invokeParam, resultListener);
    }

    public void showDlg_img(boolean fixedAspectRatio, boolean crop) {
        TakePhoto takePhoto = getTakePhoto();

        CropOptions.Builder builder = new CropOptions.Builder();
        if (fixedAspectRatio) {
            // A 1:1 aspect ratio gives a square crop.
            builder.setAspectX(1).setAspectY(1);
        }

        CropOptions cropOptions = builder.create();

        if (crop) {
//            获取图片，裁剪-不带压缩
            takePhoto.onPickFromGalleryWithCrop(getTmpPhoto_uri(), cropOptions);
        } else {
            // The crop options are not used on this path.
            takePhoto.onPickFromGallery();
        }
    }

    /** 多选图片,几张后就不能选 */
    public void showDlg_img_mul_limit(int limit) {
        // Aspect ratio and crop are both passed as false; only the count limit applies.
        showDlg_img_mul(false, false, limit);
    }

    public void showDlg_img_mul() {
        showDlg_img_mul(false, false);
    }
    public void showDlg_img_mul(boolean fixedAspectRatio, boolean crop) {
        showDlg_img_mul(fixedAspectRatio, crop, Def_Limit);
    }

    /**
     *
     * @param fixedAspectRatio 裁剪正方形
     * @param crop 多选时不生效,裁剪只能单选 */
    public void showDlg_img_mul(boolean fixedAspectRatio, boolean crop, int limit) {
        TakePhoto takePhoto = getTakePhoto();

        CropOptions.Builder builder = new CropOptions.Builder();
        if (fixedAspectRatio) {
            builder.setAspectX(1).setAspectY(1);
        }

        builder.create();

        // limit caps how many images the picker allows, with Def_Limit 9 as the default.
        takePhoto.onPickMultiple(limit);
    }

    /**
     * This is set only when a check answers WAIT and is consumed in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    // 检查权限,需要等待时记下参数
    private InvokeListener invokeListener = new InvokeListener() {
        @Override
        public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
            // This checks the permissions needed by the TakePhoto method being invoked.
            PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(activity), invokeParam.getMethod());
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                ZPhotoUtil.this.invokeParam = invokeParam;
            }
            return type;
        }
    };

    // 成功时转给onGetPhoto
    private TakePhoto.TakeResultListener resultListener = new TakePhoto.TakeResultListener() {
        @Override
        public void takeSuccess(final TResult result) {
            // A null callback is allowed, and results are then dropped.
            if (onGetPhoto != null) {
                onGetPhoto.onGetPhoto(result);
            }
        }
        @Override
        public void takeCancel () {
            
        }
        @Override
        public void takeFail(TResult result, String msg) {
            
        }

    };
    private TakePhoto takePhoto;

    /** 第1次用时创建 */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Every TakePhoto call passes through invokeListener first. The activity and
            // resultListener are bound once, on first use.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(invokeListener)
                    .bind(new TakePhotoImpl(activity, resultListener));
        }
        return takePhoto;
    }

    public static List<ExImgBean> getImgBeans(List<TImage> tImages) {
        List<ExImgBean> ret = new ArrayList<>();
        // When ZUtil.isEmpty reports the input empty, an empty list is returned rather than null.
        if (ZUtil.isEmpty(tImages)) return ret;
        for (TImage image : tImages) {
            // Each image becomes a bean holding its compressed-or-original path.
            ret.add(new ExImgBean(true, getCompOrOri(image)));
        }
        return ret;
    }

    /** 图像用压缩图，没压缩用原图 */
    public static String getCompOrOri(TImage image) {
        // A null or empty compress path, meaning no compression happened, falls back to the
        // original path.
        return TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
    }
}
