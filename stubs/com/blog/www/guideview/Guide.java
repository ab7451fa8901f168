package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GuideView (com.blog.www.guideview): only the members this app calls.
 * <p>
 * show(Activity) lays a dark mask over the whole window, with a hole over the target view unless
 * overlayTarget was set, and places each Component's view beside the target as the component asks.
 * The mask, with the components' views inside, is the public field mMaskView.
 */
public class Guide {

    private static final int ANCHOR_LEFT = 1;
    private static final int ANCHOR_TOP = 2;
    private static final int ANCHOR_RIGHT = 3;
    private static final int ANCHOR_BOTTOM = 4;
    private static final int FIT_CENTER = 32;
    private static final int FIT_END = 48;

    /** The overlay holding the components' views; set by show(). */
    public View mMaskView;

    private final GuideBuilder config;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** No effect: the target is always located relative to the mask. */
    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        if (mMaskView == null) {
            MaskView mask = new MaskView(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (Component c : config.components) {
                mask.addComponent(c.getView(inflater), c);
            }
            mMaskView = mask;
        }
        if (mMaskView.getParent() == null) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(mMaskView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewParent parent = mMaskView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mMaskView);
        }
    }

    private class MaskView extends ViewGroup {
        private final List<Component> comps = new ArrayList<>();
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Rect target = new Rect();
        private final float corner;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            dim.setColor(Color.argb(Math.max(0, Math.min(255, config.alpha)), 0, 0, 0));
            corner = 6 * context.getResources().getDisplayMetrics().density;
        }

        void addComponent(View view, Component c) {
            comps.add(c);
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            int cw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            int ch = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cw, ch);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findTarget();
            int width = r - l;
            int height = b - t;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = comps.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                int anchor = c.getAnchor();
                if (anchor == ANCHOR_LEFT || anchor == ANCHOR_RIGHT) {
                    x = anchor == ANCHOR_LEFT ? target.left - w : target.right;
                    y = fit(c.getFitPosition(), target.top, target.bottom, h);
                } else {
                    x = fit(c.getFitPosition(), target.left, target.right, w);
                    if (anchor == ANCHOR_TOP) {
                        y = target.top - h;
                    } else if (anchor == ANCHOR_BOTTOM) {
                        y = target.bottom;
                    } else {
                        y = target.centerY() - h / 2;
                    }
                }
                x += c.getXOffset();
                y += c.getYOffset();
                // Kept inside the mask.
                x = Math.max(0, Math.min(x, width - w));
                y = Math.max(0, Math.min(y, height - h));
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fitPosition, int start, int end, int size) {
            if (fitPosition == FIT_CENTER) {
                return (start + end - size) / 2;
            }
            if (fitPosition == FIT_END) {
                return end - size;
            }
            return start;
        }

        /** The target's bounds in this view's coordinates. */
        private void findTarget() {
            View v = config.targetView;
            if (v == null) {
                target.setEmpty();
                return;
            }
            int[] tLoc = new int[2];
            int[] mLoc = new int[2];
            v.getLocationInWindow(tLoc);
            getLocationInWindow(mLoc);
            int left = tLoc[0] - mLoc[0];
            int top = tLoc[1] - mLoc[1];
            target.set(left, top, left + v.getWidth(), top + v.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                path.addRoundRect(new RectF(target), corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, dim);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (config.autoDismiss) {
                // A mask that lets touches through only ever sees the down event.
                int dismissOn = config.outsideTouchable ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
                if (event.getActionMasked() == dismissOn) {
                    dismiss();
                }
            }
            return !config.outsideTouchable;
        }
    }
}
