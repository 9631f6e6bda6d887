/*
 * Estimates how far a list can scroll. The maximum Y scroll is the average height of the visible
 * rows times the item count, plus dividers. The offset treats every row as having the first
 * visible row's height.
 */
package uk.co.chrisjenx.paralloid.measure;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class AbsListScrollSize extends ViewScrollSize<AbsListView> {

    public AbsListScrollSize(final AbsListView view) {
        super(view);
    }

    @Override
    public int getMaxScrollY() {
        return calculateApproximateHeight(view);
    }

    public static int calculateApproximateHeight(final AbsListView listView) {
        int count = listView.getAdapter().getCount();
        int height = 0;
        // For example, first visible position 4 and last 6 give 3 visible rows.
        int visibleChildrenCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;

        // With an empty adapter the loop is skipped and the height stays 0.
        if (count > 0) {

            int childHeight = 0;
            for (int i = 0; i < visibleChildrenCount; i++) {
                childHeight += listView.getChildAt(i).getMeasuredHeight();
            }

            // The average is rounded down before multiplying. For example, rows of 100, 120 and 81
            // give 301 / 3 = 100, and with 20 items 100 * 20 = 2000.
            height = visibleChildrenCount > 0 ? (childHeight / visibleChildrenCount * count) : 0;
            if (listView instanceof ListView) {
                // Add one divider between each pair of items.
                height += (((ListView) listView).getDividerHeight() * (count - 1));
            }
        }
        return height;
    }

    public static int calculateOffset(final AbsListView listView) {
        View child = listView.getChildAt(0);
        int offset = 0;
        if (child != null) {
            int top = -child.getTop();
            int visiblePosition = listView.getFirstVisiblePosition();
            int height = child.getHeight();
            // For example, a first row at position 5 with height 100 and top -30 gives 30 + 500 =
            // 530.
            offset = (top + (height * visiblePosition));
        }
        return offset;
    }
}
