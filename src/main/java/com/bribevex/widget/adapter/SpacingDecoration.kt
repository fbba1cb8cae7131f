/*
 * Sets each cell's offsets so that neighbouring cells together make one full gap. Each column
 * takes an integer share of h from its index, which is the position modulo the span count.
 */
package com.bribevex.widget.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: h between columns, v between rows, and around the edge
 * too when includeEdge.
 */
class SpacingDecoration(private val h: Int, private val v: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and h 30, left/right are 30/10, 20/20 and 10/30, so inner gaps are
            // 10+20=30 and the edges are 30.
            outRect.left = h - column * h / spanCount
            outRect.right = (column + 1) * h / spanCount
            if (position < spanCount) outRect.top = v
            outRect.bottom = v
        } else {
            // The same case without edges gives 0/20, 10/10 and 20/0, and rows after the first get
            // a top of v.
            outRect.left = column * h / spanCount
            outRect.right = h - (column + 1) * h / spanCount
            if (position >= spanCount) outRect.top = v
        }
    }
}
