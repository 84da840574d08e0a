// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout API: the layout handed to refresh/load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
