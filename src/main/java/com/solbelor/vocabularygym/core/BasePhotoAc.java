/*
 * Activity base that forwards activity results and permission results to a ZPhotoUtil. ZPhotoUtil
 * passes each photo result back through zOnGetPhoto, which subclasses override.
 */
package com.solbelor.vocabularygym.core;

import android.content.Intent;

import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.util.img.ZPhotoUtil;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.util.List;

public class BasePhotoAc extends BaseAc {
    /**
     * Built in a field initializer with this activity, so it exists before onCreate runs.
     */
    public ZPhotoUtil zphoto =new ZPhotoUtil(this, new ZPhotoUtil.IOnGetPhoto() {
        @Override
        public void onGetPhoto(TResult result) {
            zOnGetPhoto(result);
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super without filtering, so ZPhotoUtil receives every request code.
        zphoto.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        zphoto.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    public void zOnGetPhoto(TResult result){}
    /**
     * Converts the picked images into ExImgBean objects through ZPhotoUtil.getImgBeans.
     */
    public List<ExImgBean> getImgBeans_ori(List<TImage> images){return ZPhotoUtil.getImgBeans(images);}
}
