/*
 * Declares a presenter bound to an IHomeTypeSortView whose implementations fetch the type sort
 * list described by a HomeTypeSortRequest.
 */
package com.mivelin.mcpemaster4map.home.presenter;

import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomeTypeSortRequest;
import com.mivelin.mcpemaster4map.home.view.IHomeTypeSortView;

public abstract class HomeTypeSortPresenter extends AbsBasePresenter<IHomeTypeSortView> {
    public abstract void loadTypeSort(HomeTypeSortRequest request);
}
