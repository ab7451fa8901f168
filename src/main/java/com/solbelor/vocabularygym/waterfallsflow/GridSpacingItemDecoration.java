/*
 * A grid item decoration that works out each item's offsets from its position, the span count and
 * the total item count. Each row's horizontal spacing is split among its items. Vertical spacing
 * and outer margins depend on whether the item is in the first, last, only or a middle row.
 */
package com.solbelor.vocabularygym.waterfallsflow;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "GridSpacingItemDecoration";
    private int spanCount;
    /**
     * spacingX is the gap between columns and spacingY the gap between rows, in pixels.
     */
    private int spacingX, spacingY;
    /**
     * Zero unless marginEquals is true or setMargin is called. marginLR acts only as a switch for
     * edge spacing, while marginTB is the top and bottom margin in pixels.
     */
    private int marginLR, marginTB;

    public GridSpacingItemDecoration(int spanCount, int spacingXY) {
        this(spanCount, spacingXY, false);
    }

    public GridSpacingItemDecoration(int spanCount, int spacingXY, boolean marginEquals) {
        this(spanCount, spacingXY, spacingXY, marginEquals);
    }

    public GridSpacingItemDecoration(int spanCount, int spacingX, int spacingY) {
        this(spanCount, spacingX, spacingY, false);
    }

    public GridSpacingItemDecoration(int spanCount, int spacingX, int spacingY, boolean marginEquals) {
        this.spanCount = spanCount;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
        if (marginEquals) {
            marginLR = spacingX;
            marginTB = spacingY;
        }
    }

    private GridSpacingItemDecoration setMargin(int marginXY) {
        return setMargin(marginXY, marginXY);
    }

    private GridSpacingItemDecoration setMargin(int marginLR, int marginTB) {
        // Replaces both margins and returns this, so calls can be chained.
        this.marginLR = marginLR;
        this.marginTB = marginTB;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column

        boolean isFirstRow = position < spanCount;
        // Compares the item's row with the row of the last index. With 7 items and 3 spans, the
        // last index 6 is in row 2, so position 6 is in the last row and position 5 (row 1) is
        // not.
        boolean isLastRow = (parent.getAdapter().getItemCount() - 1) / spanCount == position / spanCount;
        boolean isSingleRow = parent.getAdapter().getItemCount() <= spanCount;

        if (marginLR > 0) {// spacing - column * ((1f / spanCount) * spacing)
            // Edges get the full spacingX and gaps between columns also add up to spacingX. With 3
            // spans and 30: column 0 gets 30/10, column 1 gets 20/20, column 2 gets 10/30.
            outRect.left = spacingX - ((column * spacingX) / spanCount);
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = ((column + 1) * spacingX) / spanCount;
        } else {
            // There is no outer edge, and each gap adds up to spacingX. With 3 spans and 30:
            // column 0 gets 0/20, column 1 gets 10/10, column 2 gets 20/0.
            outRect.left = ((column * spacingX) / spanCount);
            outRect.right = spacingX - ((column + 1) * spacingX) / spanCount;
        }

        // Checked first because a single row is also the first row and the last row. Outside the
        // single-row case, the first row gets no bottom offset.
        if (isSingleRow) {
            outRect.top = marginTB;
            outRect.bottom = marginTB;
        } else if (isFirstRow) {
            outRect.top = marginTB;
        } else if (isLastRow) {
            outRect.top = spacingY;
            outRect.bottom = marginTB;
        } else {
            outRect.top = spacingY;
        }

        // Logs the offsets on every call, which happens for each item on each layout.
        Log.d(TAG, "debug>>getItemOffsets_" + position + "_" + outRect);
    }

}
