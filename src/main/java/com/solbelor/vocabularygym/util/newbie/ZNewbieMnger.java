/*
 * Shows first-run onboarding guides over target views. Each show method picks a layout, an anchor
 * and a fit position. Most return early when ZStore.hasShowNewbie reports their number, and all of
 * them pass a ZNewbieComp to showGuide, which builds, shows and wires up the guide. The comp then
 * dismisses the guide and reports skip or next to the callback, which can test the code with
 * isNext or isSkip.
 */
package com.solbelor.vocabularygym.util.newbie;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.solbelor.vocabularygym.R;
import com.solbelor.vocabularygym.util.ZStore;
import com.solbelor.vocabularygym.util.ZUtil;

public class ZNewbieMnger {
    private final String TAG = ZNewbieMnger.class.getSimpleName();

    /**
     * Created by getThis on first use and reused after that.
     */
    private static ZNewbieMnger ins;
    public static ZNewbieMnger getThis() {
        if (ins == null) {
            ins = new ZNewbieMnger();
        }
        return ins;
    }

    public void showHomeXueXi(Activity a, View v, IOnNewbie cb) {
        if (ZStore.getThis().hasShowNewbie(5)) return;

        // Set before the guide is shown; showKeCheng_XX clears it after showing its own guide.
        ZStore.isShow_newbie_xx = true;

        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_home_xuexi, 4, 32, 5);
        showGuide(a, v, cb, comp);
    }

    public void showDCGC_Add(Activity a, View v, IOnNewbie cb) {
        if (ZStore.getThis().hasShowNewbie(5)) return;

        // Checks number 5 but passes no pt, so skipping this guide records nothing.
        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_dcgc_add, 4, 48);
        showGuide(a, v, cb, comp);
    }

    public void showWord_selKC(Activity a, View v, IOnNewbie cb) {
        if (ZStore.getThis().hasShowNewbie(6)) return;

        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_word_sel_kc, 4, 16);
        showGuide(a, v, cb, comp);
    }

    public void showWord_menu(Activity a, View v, IOnNewbie cb) {
        if (ZStore.getThis().hasShowNewbie(6)) return;

        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_word_menu, 4, 48);
        showGuide(a, v, cb, comp);
    }

    public void showWord_slide(Activity a, View v) {
        if (ZStore.getThis().hasShowNewbie(6)) return;

        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_word_slide, 5, 32, 6);
        // The callback must be non-null even though it does nothing: ZNewbieComp returns before
        // recording pt 6 when onNewbie is null.
        showGuide(a, v, new IOnNewbie() {
            @Override
            public void onClick(int btnCode) {}
        }, comp);
    }

    public void showKeCheng_addEx(Activity a, View v, boolean isRight, IOnNewbie cb) {
        // There is no hasShowNewbie check, so this guide is shown on every call.
        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_kc_addex, 2, 16);
        View maskView = showGuide(a, v, cb, comp).mMaskView;

        // The arrow in the shown mask is mirrored for a right-side target and moved to the
        // target's on-screen left edge plus a dp offset. For example, a left edge of 300 px with
        // isRight false gives 300 + dp2px(-40).
        View oArrow = maskView.findViewById(R.id.imgArrow);
        if (isRight) {
            oArrow.setScaleX(-1);
        }

        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect); // 目标在屏幕上的位置
        float aFix = isRight ? 10 : -40;
        ((ViewGroup.MarginLayoutParams)oArrow.getLayoutParams())
                .leftMargin = outRect.left + ZUtil.dp2px(aFix);

        Log.d(TAG, "showKeCheng_addEx: ");
    }

    public void showKeCheng_XX(Activity a, View v, IOnNewbie cb) {
        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_kc_xx, 2, 16, 5);
        showGuide(a, v, cb, comp);
        ZStore.isShow_newbie_xx = false;
    }

    public void showPk_Rank(Activity a, View v, IOnNewbie cb) {
        if (ZStore.getThis().hasShowNewbie(4)) return;

        ZNewbieComp comp = new ZNewbieComp(R.layout.lo_newb_pk_rank, 4, 48, 4);
        showGuide(a, v, cb, comp);
    }

    public Guide showGuide(Activity a,
                           View targetV,
                           IOnNewbie cb,
                           ZNewbieComp comp) {
        GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(targetV)
                .setAlpha(150)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(2)
                .setOutsideTouchable(false)
                .setAutoDismiss(false);
        builder.addComponent(comp);

        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(a);

        // Set after show so the comp's buttons can dismiss this guide and reach cb.
        comp.guide = guide;
        comp.onNewbie = cb;

        return guide;
    }

    public static boolean isNext(int btnCode) {
        return btnCode == IOnNewbie.Btn_Next;
    }

    public static boolean isSkip(int btnCode) {
        return btnCode == IOnNewbie.Btn_Skip;
    }
}
