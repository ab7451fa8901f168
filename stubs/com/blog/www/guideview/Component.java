package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for GuideView (com.blog.www.guideview): only the members this app calls.
 * <p>
 * A view shown by a Guide next to its target. getAnchor tells on which side of the target it goes:
 * 1 left, 2 above, 3 right, 4 below, 5 over the target. getFitPosition tells how it lines up with
 * the target along that side: 16 start (left or top edges), 32 centred, 48 end (right or bottom
 * edges). The offsets are added in pixels.
 */
public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
