// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// A view shown above the content of a SmartRefreshLayout while it is pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
