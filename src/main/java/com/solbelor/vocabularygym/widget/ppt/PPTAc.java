/*
 * Shows a list of image urls in a swipeable pager that opens at a chosen index. The static toAc
 * helpers put the urls and the start index into the intent extras "urls" and "position". onCreate
 * reads them back through applyP before it builds any view. The pager adapter then makes one
 * full-screen ImageView per url, and the page-change listener keeps the counter text in step with
 * the selected page.
 */
package com.solbelor.vocabularygym.widget.ppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.bean.ExImgBean;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZImgUtil;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipe between the images, tap one to close. Network urls and local
 * images (file:// urls) load through UIL.
 */
public class PPTAc extends BaseAc {
    private ViewPager vp;
    private TextView tvIdx;
    /**
     * Filled once by applyP from the "urls" extra; the adapter's page count and the counter both
     * read its size.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Start page, clamped by applyP to 0..urls.size()-1.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ppt, Topbar_NO);
        // Must run before the views are built: both the empty check and the adapter depend on the
        // urls it loads.
        applyP();
        // With no images there is nothing to show, so the activity closes before vp and tvIdx are
        // ever looked up.
        if (ZUtil.isEmpty(urls)) {
            finish();
            return;
        }

        vp = findViewById(R.id.vp);
        tvIdx = findViewById(R.id.tvIdx);
        vp.setAdapter(new Adp());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                refIdx(pos);
            }
        });
        // The counter is also set directly below, because selecting the page that is already
        // current need not fire onPageSelected.
        vp.setCurrentItem(position);
        refIdx(position);
    }

    private void refIdx(int pos) {
        // The counter is 1-based: the third of five images shows "3/5".
        tvIdx.setText((pos + 1) + "/" + urls.size());
        // A single image needs no counter.
        ZUtil.showOrGone(tvIdx, urls.size() > 1);
    }

    class Adp extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the ImageView itself, so identity is the whole test.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pos) {
            ImageView img = new ImageView(PPTAc.this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any page closes the viewer.
            img.setOnClickListener(v -> finish());
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ZImgUtil.setImgUrl(img, urls.get(pos));
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object o) {
            // Undoes the addView of instantiateItem for pages the pager drops.
            container.removeView((View) o);
        }
    }

    public static void toAc(Context c, List<String> urls, int position) {
        Intent it = new Intent(c, PPTAc.class);
        // Copies the caller's list, so later changes to it don't reach the intent. A null list
        // becomes an empty one, which makes onCreate finish at once.
        it.putStringArrayListExtra("urls", urls == null ? new ArrayList<>() : new ArrayList<>(urls));
        it.putExtra("position", position);
        c.startActivity(it);
    }

    /**
     * urls joined with commas (PostBean.choice_img); opens on the first.
     */
    public static void toAc(Context c, String urls) {
        List<String> ls = new ArrayList<>(ZUtil.listFromDouFen(urls));
        // Empty strings (from ",," in the joined list) are not images.
        ZUtil.delEmptyEle(ls);
        toAc(c, ls, 0);
    }

    /**
     * Local images are shown through their file:// url.
     */
    public static void toAc_bs(Context c, List<ExImgBean> ls, int position) {
        toAc(c, ExImgBean.getUrls_pre(ls), position);
    }

    private void applyP() {
        Intent it = getIntent();
        ZUtil.addAll(urls, it.getStringArrayListExtra("urls"));
        position = it.getIntExtra("position", 0);
        // An index out of range falls back to the first image; for example, position 5 with 3 urls
        // opens on "1/3".
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
    }
}
