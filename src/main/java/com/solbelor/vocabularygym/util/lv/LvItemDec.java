/*
 * Adds spacing between the items of a LinearLayoutManager list in either orientation. Each item
 * except the last gets a trailing gap. When an outer margin is set, the first item also gets a
 * leading margin and the last a trailing one. Sizes are given in dp and passed through
 * ZUtil.dp2px, and the setters return this so they can be chained.
 */
package com.solbelor.vocabularygym.util.lv;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbelor.vocabularygym.util.ZUtil;

public class LvItemDec extends RecyclerView.ItemDecoration {
    private int gap;
    private int margin2;

    public LvItemDec(int dp) {
        gap = ZUtil.dp2px(dp);
    }

    public LvItemDec setMarginAsGap() {
        margin2 = this.gap;
        return this;
    }
    public LvItemDec setMargin(int dp) {
        margin2 = ZUtil.dp2px(dp);
        return this;
    }


    /**
     * A margin of zero or less, the default, means no outer edges.
     */
    private boolean hasMargin() { return margin2 > 0; }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Other layout managers get no offsets.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;

        int orientation = (((LinearLayoutManager)parent.getLayoutManager()).getOrientation());
        boolean isHor = orientation == LinearLayoutManager.HORIZONTAL;

        boolean isFirst = pos == 0;
        int count = parent.getAdapter().getItemCount();
        boolean isOnly = count == 1;
        boolean isLast = (pos == count - 1);

        if (isHor) {
            if (hasMargin()) {
                if (isFirst) {
                    outRect.left = margin2;
                }
                if (isLast) {
                    outRect.right = margin2;
                }
                // Example, vertical with three items, gap 8 and margin 16: item 0 gets top 16 and
                // bottom 8, item 1 bottom 8, and item 2 bottom 16. A single item gets both
                // margins.
                if (!isOnly && !isLast) {
                    outRect.right = gap;
                }

            } else {
                if (!isLast) {
                    outRect.right = gap;
                }
            }
        } else {
            if (hasMargin()) {
                if (isFirst) {
                    outRect.top = margin2;
                }
                if (isLast) {
                    outRect.bottom = margin2;
                }
                if (!isOnly && !isLast) {
                    outRect.bottom = gap;
                }

            } else {
                if (!isLast) {
                    outRect.bottom = gap;
                }
            }
        }
    }
}
