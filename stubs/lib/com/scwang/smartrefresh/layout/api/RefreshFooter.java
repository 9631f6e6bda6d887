// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// A view shown below the content of a SmartRefreshLayout while it is pulled up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
