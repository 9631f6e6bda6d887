// Stand-in for SmartRefreshLayout 1.x (not served by any registry).
// Told when the user pulled up far enough to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
