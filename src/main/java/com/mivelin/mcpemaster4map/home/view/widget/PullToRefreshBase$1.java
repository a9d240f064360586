package com.mivelin.mcpemaster4map.home.view.widget;

class PullToRefreshBase$1 implements Runnable {
    final PullToRefreshBase pullToRefresh;

    PullToRefreshBase$1(PullToRefreshBase pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * Runs after the scroll-back time to put the header labels back to the pull state.
     */
    public void run() {
        pullToRefresh.headerLayout.reset();
    }
}
