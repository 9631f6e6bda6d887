// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// What a header can ask of its SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
