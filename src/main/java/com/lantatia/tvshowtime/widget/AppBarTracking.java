/*
 * State queries used by AppBarRecyclerView to decide fling handling.
 */
package com.lantatia.tvshowtime.widget;

public interface AppBarTracking {
	boolean isAppBarIdle();

	boolean isAppBarExpanded();
}
