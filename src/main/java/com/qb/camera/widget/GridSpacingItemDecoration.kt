package com.qb.camera.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacingPx between the columns and between the rows of a grid, none at its outer edges.
 */
class GridSpacingItemDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // With 3 columns and 12px spacing, lefts are 0, 4, 8 and rights 8, 4, 0, so every column
        // loses 8px and every gap is 12px.
        outRect.left = column * spacingPx / spanCount
        outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = spacingPx
        }
    }
}
