package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Replacement for the pull-to-refresh library's listener (see RefreshLayout).
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
