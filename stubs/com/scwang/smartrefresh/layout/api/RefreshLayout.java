// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout library).
package com.scwang.smartrefresh.layout.api;

/**
 * Returns void here; in the library these methods return the RefreshLayout for chaining.
 */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
