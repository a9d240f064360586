package com.mivelin.mcpemaster4map.home.view.widget;

public abstract interface PullToRefreshBase$OnRefreshListener
{
   /**
    * The state is already refreshing when this runs. The header stays shown until
    * onRefreshComplete is called.
    */
   public abstract void onRefresh();
}
