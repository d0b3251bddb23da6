/*
 * Adds horizontal spacing between tag items, using each item's adapter position modulo the span
 * count.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 评价标签间距
 */

public class TagSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "MyGridSpacingItemDecora";
    public final int spanCount;
    public final int space;

    public TagSpacingDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first item in each group of spanCount gets right space, and every other item
        // gets left space. With spanCount 3, positions 0 and 3 get right space and positions 1, 2,
        // 4 and 5 get left space. spanCount must be nonzero for the modulo.
        if (parent.getChildAdapterPosition(view) % spanCount != 0) {
            outRect.left = space;
        } else {
            outRect.right = space;
        }
    }
}
