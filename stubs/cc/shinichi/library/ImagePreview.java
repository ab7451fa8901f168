package cc.shinichi.library;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * Stand-in for ImagePreview / BigImageViewPager (cc.shinichi.library): only the members this app
 * calls.
 * <p>
 * start() opens ImagePreviewActivity, a full-screen pager of the image URLs, at the given index.
 * The transition view only gives the opening animation its starting bounds (a scale-up, not a
 * shared-element transition); every image is loaded from its URL as given.
 */
public class ImagePreview {

    private static ImagePreview instance;

    private Context context;
    private List<String> imageList;
    private int index;
    private View transitionView;
    private boolean showIndicator = true;

    public enum LoadStrategy {
        AlwaysOrigin
    }

    public static synchronized ImagePreview getInstance() {
        if (instance == null) {
            instance = new ImagePreview();
        }
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** No effect: each image is loaded from its URL as given. */
    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setTransitionView(View transitionView) {
        this.transitionView = transitionView;
        return this;
    }

    /** No effect: no shared-element transition is made. */
    public ImagePreview setTransitionShareElementName(String name) {
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public void start() {
        if (context == null || imageList == null || imageList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_INDICATOR, showIndicator);
        Bundle options = null;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (transitionView != null) {
            options = ActivityOptions.makeScaleUpAnimation(transitionView, 0, 0,
                    transitionView.getWidth(), transitionView.getHeight()).toBundle();
        }
        context.startActivity(intent, options);
        // The singleton keeps no activity or view once the preview is open.
        context = null;
        transitionView = null;
    }
}
