/*
 * Shows images in ImageViews through Universal Image Loader. An empty avatar falls back to a
 * bundled gender-specific picture. The other helpers build DisplayImageOptions that cache in
 * memory and on disk and differ only in their displayer (plain, rounded corners, circle) and scale
 * type.
 */
package com.solbelor.vocabularygym.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.img.ZCircleBitmapDisplayer;
import com.solbelor.vocabularygym.util.img.ZRoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ZImgUtil {

    /**
     * An empty or null avatar uses the bundled boy or girl image. Otherwise the URL loads with the
     * loader's default options, and no circle displayer is applied.
     */
    public static void setCircleImg(ImageView imgAvatar, String avatar, boolean isBoy) {
        if (TextUtils.isEmpty(avatar)) {
            imgAvatar.setImageResource(isBoy ? R.mipmap.avater_boy : R.mipmap.avater_girl);
        } else {
            String source = avatar;
            ImageLoader.getInstance().displayImage(source, imgAvatar);
        }
    }

    public static void setImgUrl(ImageView iv, String url) {
        try {
            // A null or empty url returns without touching the view, so it keeps whatever image it had.
            if (url == null || url.isEmpty()) {
                return;
            }
            // Only the first of a comma-separated list is shown, for example "a.jpg,b.jpg" shows
            // "a.jpg".
            String url_T = url.split(",")[0];
            ImageLoader.getInstance().displayImage(url_T, iv, newOpt());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImgUrl_corner(ImageView iv, String url) {
        // Uses the imgCorner_5 dimension as the default corner radius.
        setImgUrl_corner(iv, url, R.dimen.imgCorner_5, null);
    }

    public static void setImgUrl_corner(ImageView iv, String url, int cornerRes) {
        setImgUrl_corner(iv, url, cornerRes, null);
    }

    public static void setImgUrl_corner(ImageView iv, String url, int cornerRes, ImageLoadingListener listener) {
        try {

            // The corner radius is read from a dimension resource, and IN_SAMPLE_POWER_OF_2 lets
            // the loader downsample by powers of two.
            DisplayImageOptions opt = (new DisplayImageOptions.Builder())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new ZRoundedBitmapDisplayer(ZUtil.getDimen(cornerRes)))
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)

                    .build();
            // Unlike setImgUrl, the URL goes through unsplit and unchecked, and any exception is
            // swallowed without logging.
            ImageLoader.getInstance().displayImage(url, iv, opt, listener);
        } catch (Exception e) {
        }
    }

    /**
     * A new options object is built for each call. NONE_SAFE scales only when needed to keep the
     * bitmap within safe size limits.
     */
    public static DisplayImageOptions newOpt() {
        return (new DisplayImageOptions.Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)

                .build();
    }

    /**
     * Circle display with EXACTLY scaling; unlike the other helpers, exceptions here are not
     * caught.
     */
    public static void setImgUrl_rd(ImageView iv, String auto) {
        DisplayImageOptions opt = (new DisplayImageOptions.Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new ZCircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)

                .build();
        ImageLoader.getInstance().displayImage(auto, iv, opt);
    }
}
