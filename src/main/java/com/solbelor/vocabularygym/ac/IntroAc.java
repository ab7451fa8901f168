/*
 * Shows a swipeable intro of three full-size images, one per page, built on demand by an anonymous
 * PagerAdapter. A tap on an image depends on the flag that toAc passes and applyP reads. When the
 * intro was opened from the about screen, any tap goes back. Otherwise only a tap on the last page
 * starts HomeAc or LoginAc, depending on ZStore.isLogin(), and then leaves the intro.
 */
package com.solbelor.vocabularygym.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.core.BaseAc;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

public class IntroAc extends BaseAc {
    ViewPager vp;
    /**
     * Pages appear in this order, and getCount uses the array length, so adding a resource here
     * adds a page.
     */
    int[] list = {R.mipmap.intro1, R.mipmap.intro2, R.mipmap.intro3};
    /**
     * Stays false unless applyP finds the extra.
     */
    private boolean isFromAboutUs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro, -1);
        // Reads the flag before any page exists, so click listeners see the final value.
        applyP();

        vp = findViewById(R.id.vp);
        vp.setAdapter(adp);
    }

    private PagerAdapter adp = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in instantiateItem for the same page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView v = new ImageView(IntroAc.this);
            v.setImageResource(list[position]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFromAboutUs) {
                        IntroAc.this.onBackPressed();
                    } else {
                        // With three images only index 2 navigates; taps on pages 0 and 1 do
                        // nothing.
                        if (vp.getCurrentItem() == list.length - 1) {
                            if (ZStore.isLogin()) {
                                ZUtil.toAc(ac, HomeAc.class);
                            } else {
                                ZUtil.toAc(IntroAc.this, LoginAc.class);
                            }
                            // Leaves the intro after starting the next screen.
                            onBackPressed();
                        }
                    }


                }
            });
            container.addView(v);
            return v;
        }
    };

    public static void toAc(Context c, boolean isFromAboutUs) {
        Intent intent = new Intent(c, IntroAc.class);
        intent.putExtra("isFromAboutUs", isFromAboutUs);
        c.startActivity(intent);
    }

    private void applyP() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, such as when started directly rather than through toAc, the flag stays
        // false.
        if (bundle == null) return;

        isFromAboutUs = bundle.getBoolean("isFromAboutUs");
    }

}
