/*
 * Hosts a full-size vertical ViewPager2 and, when showDrawerLayout is on, turns mostly horizontal
 * drags over it into opening or closing an attached DrawerLayout. onInterceptTouchEvent remembers
 * the ACTION_DOWN position and compares each ACTION_MOVE against it. Vertical gestures, and every
 * event while the flag is off, fall through to the default FrameLayout interception, leaving
 * ViewPager2 to page. setDrawerLayout must be called before swipes can move a drawer.
 */
package com.solbelor.vocabularygym.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

public class ViewPager2Wrapper extends FrameLayout {
    /**
     * Off by default, and while off no gesture tracking happens at all.
     */
    boolean showDrawerLayout = false;

    public boolean isShowDrawerLayout() {
        return showDrawerLayout;
    }

    public void setShowDrawerLayout(boolean showDrawerLayout) {
        this.showDrawerLayout = showDrawerLayout;
    }

    private ViewPager2 viewPager2;
    private DrawerLayout drawerLayout;
    private int touchSlop;
    private float initialX;
    private float initialY;
    private boolean isBeingDragged; // 用于判断是否是侧向滑动

    public ViewPager2Wrapper(Context context) {
        super(context);
        init(context);
    }

    public ViewPager2Wrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Vertical paging leaves horizontal swipes free for the drawer handling in
        // onInterceptTouchEvent.
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    public void setDrawerLayout(DrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }

    public DrawerLayout getDrawerLayout(){
        return this.drawerLayout;
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!showDrawerLayout) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();

        switch (action) {
            // Each gesture is measured from its own down position, in this view's local
            // coordinates.
            case MotionEvent.ACTION_DOWN:
                // 记录初始坐标
                initialX = ev.getX();
                initialY = ev.getY();
                System.out.println("initialX=" + initialX);

                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算移动距离
                float x = ev.getX();
                float y = ev.getY();
                float xDiff = Math.abs(x - initialX);
                float yDiff = Math.abs(y - initialY);

                // The threshold is a fixed 5 pixels. Example: down at (100, 200) then a move to
                // (110, 203) gives xDiff 10 and yDiff 3, a horizontal drag; a move to (92, 230)
                // gives xDiff 8 but yDiff 30, so it is left to the pager.
                float moveDistance = 5;
                System.out.println("xDiff="+xDiff + ",yDiff=" + yDiff + ",touchSlop=" + touchSlop + ",x=" + x + ",initialX=" + initialX+",showDrawerLayout=" + showDrawerLayout);
                // 判断是否是侧向滑动，且移动距离超过阈值
                if (xDiff > moveDistance && xDiff > yDiff && showDrawerLayout) {
                    isBeingDragged = true;
                    // The sign picks the direction: rightward (+10 above) opens the drawer if
                    // closed, leftward closes it if open. Returning false means this view never
                    // takes the gesture over, so children keep receiving it. Because xDiff exceeds
                    // 5 here, xMoved is never zero, so the last branch runs only when no drawer is
                    // set, and then asks the parent not to intercept.
                    float xMoved = x - initialX;
                    System.out.println("x="+x + ",initialX="+initialX + ",x - initialX"+xMoved );
                    if(drawerLayout != null && xMoved > 0) {
                        drawerLayout.requestDisallowInterceptTouchEvent(false);
                        if(!drawerLayout.isOpen()) {
                            drawerLayout.open();
                        }
                        return false;
                    }else if(drawerLayout != null && xMoved < 0) {
                        drawerLayout.requestDisallowInterceptTouchEvent(false);
                        if(drawerLayout.isOpen()) {
                            drawerLayout.close();
                        }
                        return false;
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // 重置状态
                isBeingDragged = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
