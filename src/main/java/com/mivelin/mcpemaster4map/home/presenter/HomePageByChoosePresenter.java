/*
 * Declares the contract for a presenter bound to an IHomePageByChooseView whose implementations
 * load a list for a HomePageListRequest through loadByChoose.
 */
package com.mivelin.mcpemaster4map.home.presenter;

import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageByChooseView;

public abstract class HomePageByChoosePresenter extends AbsBasePresenter<IHomePageByChooseView> {
    public abstract void loadByChoose(HomePageListRequest request);
}
