/*
 * Declares a presenter bound to an IHomePageView whose implementations load a page of the home
 * list from a HomePageListRequest.
 */
package com.mivelin.mcpemaster4map.home.presenter;

import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageView;

public abstract class HomePagePresenter extends AbsBasePresenter<IHomePageView>{
    public abstract void loadPage(HomePageListRequest request);
}
