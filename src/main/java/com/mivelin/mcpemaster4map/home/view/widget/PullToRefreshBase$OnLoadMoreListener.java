package com.mivelin.mcpemaster4map.home.view.widget;

public abstract interface PullToRefreshBase$OnLoadMoreListener
{
   /**
    * Can be called many times in one gesture while the content stays at its end.
    */
   public abstract void onLoadMore();
}
