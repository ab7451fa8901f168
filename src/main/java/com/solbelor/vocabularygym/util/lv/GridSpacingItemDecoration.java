/*
 * Sets per-item offsets for a grid RecyclerView so columns share the horizontal spacing evenly and
 * rows are separated vertically. The constructors fix the column count and spacings and can switch
 * on outer edges. RecyclerView calls getItemOffsets for each item, which works out left and right
 * from the item's column, and top and bottom from whether it sits in the first, last or only row.
 */
package com.solbelor.vocabularygym.util.lv;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置每个item间的距离，即spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private static final String TAG = GridSpacingItemDecoration.class.getSimpleName();

    private int spanCount;
    private int spacingX;
    private int spacingY;

    private int marginLR;
    private int marginTB;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this(spanCount, spacing, false);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spacingX, int spacingY) {
        this(spanCount, spacingX, spacingY, false);
    }
    /**
     * With includeEdge false, marginLR and marginTB stay 0, which turns off horizontal edge
     * spacing and gives no outer top or bottom.
     */
    public GridSpacingItemDecoration(int spanCount, int spacingX, int spacingY, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
        if (includeEdge) {
            marginLR = spacingX;
            marginTB = spacingY;
        }
    }

    // 设置最外层距离
    private GridSpacingItemDecoration setMargin(int margin) {
        return setMargin(margin, margin);
    }
    /**
     * A positive marginLR only switches edge spacing on, because the horizontal edge width still
     * comes from spacingX; marginTB is used directly as the outer top and bottom.
     */
    private GridSpacingItemDecoration setMargin(int marginLR, int marginTB) {
        this.marginLR = marginLR;
        this.marginTB = marginTB;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view); // item position
        int colPos = pos % spanCount; // item column
        boolean isTop = pos < spanCount;
        int itemCount = parent.getAdapter().getItemCount();
        // Compares row indexes. With 7 items and 3 columns the last row is 6/3 = 2, so only
        // position 6 is in the bottom row.
        boolean isBottom = (itemCount - 1) / spanCount == pos / spanCount;
        boolean singleRow = itemCount <= spanCount;

        // 默认没有最外层距离
        if (marginLR > 0) {
            outRect.left = spacingX - colPos * spacingX/ spanCount;
            outRect.right = (colPos + 1) * spacingX/ spanCount;
        } else {
            outRect.left = colPos * spacingX/ spanCount;
            outRect.right = spacingX - (colPos + 1) * spacingX/ spanCount;
        }
        if (singleRow) {
            outRect.top = marginTB;
            outRect.bottom = marginTB;
        } else if (isTop) {
            outRect.top = marginTB;
        } else if (isBottom) {
            outRect.top = spacingY;
            outRect.bottom = marginTB;
        } else {
            outRect.top = spacingY;
        }

        Log.d(TAG, "debug>>getItemOffsets_" + pos + "_" + outRect);
    }
}
