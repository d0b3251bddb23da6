package com.didi.sdk.tools.widgets.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps between the items of a list: [verticalSpace] above and [horizontalSpace] before every item but the first. */
class LinearSpaceItemDecoration(
    private val verticalSpace: Int,
    private val horizontalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) {
            return
        }
        outRect.top = verticalSpace
        outRect.left = horizontalSpace
    }
}
