package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for the pull-to-refresh library's layout interface, holding only what BpFragment
 * and EcgFragment call; SmartRefreshLayout implements it on androidx SwipeRefreshLayout.
 */
public interface RefreshLayout {
    /** whether the content takes no touches while refreshing */
    void setDisableContentWhenRefresh(boolean disable);

    void setOnRefreshListener(OnRefreshListener listener);

    /** ends the refresh */
    void finishRefresh();

    /** shows the refresh and calls the listener once, as a pull does */
    void autoRefresh();
}
