/*
 * Abstract ViewPager.OnPageChangeListener with empty scroll callbacks, so subclasses need only
 * implement onPageSelected.
 */
package com.solbelor.vocabularygym.activities.battles;

import androidx.viewpager.widget.ViewPager;

public abstract class AbsOnPageChange implements ViewPager.OnPageChangeListener{

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
