/*
 * Adds spacing around the cells of a grid RecyclerView. For each item, getItemOffsets finds the
 * nearest full-width item (span size equal to spanCount) before and after it. It uses them to work
 * out the item's column and whether the item is in the first or last row of its block, then fills
 * outRect according to spacingType. The column math assumes every other item takes one span, and
 * nothing is set while manager is null.
 */
package com.lantatia.tvshowtime.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private var spanCount: Int,
    private var spacing: Int,
    private var spacingBorders: Int,
    spacingType: SPACING_TYPE,
    manager: GridLayoutManager
) : RecyclerView.ItemDecoration() {
    private var spacingType: SPACING_TYPE? = spacingType
    private var manager: GridLayoutManager? = manager

    /**
     * Without border spacing, which only WITH_BORDERS uses.
     */
    constructor(spanCount: Int, spacing: Int, spacingType: SPACING_TYPE, manager: GridLayoutManager) :
            this(spanCount, spacing, 0, spacingType, manager)

    enum class SPACING_TYPE {
        ALL, INSIDE, OUTSIDE, WITH_BORDERS
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        manager?.apply {
            var spanCount = this@GridSpacingItemDecoration.spanCount
            val position = parent.getChildAdapterPosition(view)
            // nearest preceding item that fills a whole row
            var wholeRowStartingPosition: Int? = null
            // Scans backwards; if no full-width item comes before position, -1 is used below so
            // that counting starts at item 0.
            for (i in position - 1 downTo 0) {
                if (spanSizeLookup?.getSpanSize(i) == spanCount) {
                    wholeRowStartingPosition = i
                    break
                }
            }
            // This is a 1-based index within the block: a full-width item at 0 and position 5 give
            // childRow 5, which with spanCount 3 is column (5-1)%3=1, in the second row.
            val childRow = position - (wholeRowStartingPosition ?: -1)
            val firstRow = (childRow) <= spanCount
            val childColumn = ((childRow) - 1) % spanCount
            // itemCount rounded up to a multiple of spanCount (7 items with span 3 give 9),
            // replaced by the next full-width item if one follows.
            var lastColumnStartingPosition =
                if (itemCount % spanCount != 0) itemCount + (spanCount - itemCount % spanCount)
                else itemCount
            // next item that fills a whole row
            for (i in position + 1 until itemCount) {
                if (spanSizeLookup.getSpanSize(i) == spanCount) {
                    lastColumnStartingPosition = i
                    break
                }
            }
            // With 7 items and span 3, position 6 gives 9-6=3, so it is in the last row, while
            // position 5 gives 4, so it is not.
            val lastRow = (lastColumnStartingPosition - position) <= spanCount

            when (spacingType) {
                SPACING_TYPE.ALL -> {
                    // With spacing 30 and spanCount 3, the columns get left/right 30/10, 20/20 and
                    // 10/30, so every gap between cells and each outer edge adds up to 30.
                    outRect.left = spacing - childColumn * spacing / spanCount
                    outRect.right = (childColumn + 1) * spacing / spanCount
                    outRect.top = if (firstRow) spacing else 0
                    outRect.bottom = spacing
                }
                SPACING_TYPE.INSIDE -> {
                    // The same example gives 0/20, 10/10 and 20/0, so inner gaps total 30 and
                    // outer edges get 0, while half spacing above and below makes up each row gap.
                    outRect.left = when (childColumn) {
                        0 -> 0
                        else -> childColumn * spacing / spanCount
                    }
                    outRect.right = when {
                        childColumn == spanCount - 1 -> 0
                        else -> spacing - (childColumn + 1) * spacing / spanCount
                    }
                    outRect.top = if (firstRow) 0 else spacing / 2
                    outRect.bottom = if (lastRow) 0 else spacing / 2
                }
                SPACING_TYPE.OUTSIDE -> {
                    outRect.left = spacing - childColumn * spacing / spanCount
                    outRect.right = (childColumn + 1) * spacing / spanCount
                    outRect.top = if (firstRow) spacing else 0
                    outRect.bottom = if (lastRow) spacing else 0
                }
                SPACING_TYPE.WITH_BORDERS -> {
                    if (childColumn == 0) {
                        outRect.left = spacingBorders
                        outRect.right = 0
                    }

                    if (childColumn > 0 && childColumn < spanCount - 1) {
                        outRect.left = spacing * 2
                        outRect.right = spacing * 2
                    }

                    // With spanCount 1 the column is both first and last, and this branch runs
                    // after the first one and wins, giving left 0 and right spacingBorders.
                    if (childColumn == spanCount - 1) {
                        outRect.right = spacingBorders
                        outRect.left = 0
                    }
                    outRect.top = if (firstRow) spacing else 0
                    outRect.bottom = spacing * 2
                }
                else -> {
                    // Reached only when spacingType is null.
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        }
    }


}
