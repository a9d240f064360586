/*
 * Fetches the type sort list: loadTypeSort gives the request and the view's activity lifecycle
 * manager to a HomeTypeSortModelImpl, with a listener that shows the list only when it has types
 * and forwards errors unchanged. Unlike the home list presenters, it keeps no loading state and
 * does not check the network.
 */
package com.mivelin.mcpemaster4map.home.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;
import com.mivelin.mcpemaster4map.home.model.IHomeTypeSortModel;
import com.mivelin.mcpemaster4map.home.model.impl.HomeTypeSortModelImpl;
import com.mivelin.mcpemaster4map.home.presenter.HomeTypeSortPresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomeTypeSortRequest;
import com.mivelin.mcpemaster4map.home.view.IHomeTypeSortView;

public class HomeTypeSortPresenterImpl extends HomeTypeSortPresenter {
    IHomeTypeSortView view;
    private Context context;
    private IHomeTypeSortModel model;

    public HomeTypeSortPresenterImpl(Context context, IHomeTypeSortView view) {
        // Only view is checked; context is kept for BaseSubscriber.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        model = new HomeTypeSortModelImpl();
    }

    @Override
    public void loadTypeSort(HomeTypeSortRequest request) {

        model.getTypeSortList(view.getRxActivityLifeManager(), request, new BaseSubscriber<HomeTypeSortBean>(new SubscriberListener() {
            @Override
            public void onStart() {

            }

            public void onTypeSortLoaded(HomeTypeSortBean homeTypeSortBean) {
                // Each link in the chain is checked, so a null bean, a null result, null types or
                // an empty list is dropped with no call to the view.
                if (homeTypeSortBean != null && homeTypeSortBean.getResult() != null && homeTypeSortBean.getResult().getTypes() != null && homeTypeSortBean.getResult().getTypes().size() > 0) {
                    view.showTypeSortList(homeTypeSortBean);
                }
            }

            @Override
            public void onNext(Object o) {
                onTypeSortLoaded((HomeTypeSortBean) o);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(int error) {

                // The raw code goes straight to showTypeSortError, with no mapping by value.
                view.showTypeSortError(error);

            }
        }, context));

    }
}
