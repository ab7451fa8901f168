package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GuideView (com.blog.www.guideview): only the members this app calls.
 * Collects the settings of a Guide.
 */
public class GuideBuilder {

    View targetView;
    int alpha = 150;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Opacity (0-255) of the dark mask. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** false leaves the target uncovered (a hole in the mask); true darkens it too. */
    public GuideBuilder setOverlayTarget(boolean b) {
        overlayTarget = b;
        return this;
    }

    /** No effect: the hole around the target is always a rounded rectangle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        return this;
    }

    /** true lets touches on the mask reach the screen below it; false makes the mask swallow them. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    /** true dismisses the guide when the mask is touched. */
    public GuideBuilder setAutoDismiss(boolean b) {
        autoDismiss = b;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
