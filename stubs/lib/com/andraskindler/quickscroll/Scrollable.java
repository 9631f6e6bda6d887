// Stand-in for QuickScroll (its Maven jar is empty) (not served by any registry).
// What a list adapter tells a QuickScroll: the label of a position and where to scroll for it.
package com.andraskindler.quickscroll;

public interface Scrollable {
    String getIndicatorForPosition(int childposition, int groupposition);

    int getScrollPosition(int childposition, int groupposition);
}
