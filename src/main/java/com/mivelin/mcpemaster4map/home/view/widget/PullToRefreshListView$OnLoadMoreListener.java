package com.mivelin.mcpemaster4map.home.view.widget;

/**
 * Called when the list reaches its end. Finish with onLoadComplete.
 */
public interface PullToRefreshListView$OnLoadMoreListener {
		public void onLoadMore();
	}
