/*
 * Loads the choose list: loadByChoose passes the request to a model built in the constructor,
 * along with a listener that drives the view. onChooseLoaded sets noData and onComplete reads it
 * to decide whether to hide loading, so the flag carries state between those two callbacks.
 */
package com.mivelin.mcpemaster4map.home.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;
import com.mivelin.mcpemaster4map.home.model.IHomePageListByChooseModel;
import com.mivelin.mcpemaster4map.home.model.impl.HomePageByChooseModelImpl;
import com.mivelin.mcpemaster4map.home.presenter.HomePageByChoosePresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageByChooseView;

public class HomePageByChoosePresenterImpl extends HomePageByChoosePresenter {
    IHomePageByChooseView view;
    Context context;
    boolean noData;
    private IHomePageListByChooseModel model;

    public HomePageByChoosePresenterImpl(Context context, IHomePageByChooseView view) {
        // Only view is checked; context is stored as given and later passed to the network check
        // and to BaseSubscriber.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        model = new HomePageByChooseModelImpl();
    }

    @Override
    public void loadByChoose(HomePageListRequest request) {

        model.getResourceByChoose(view.getRxFragmentLifeManager(), request, new BaseSubscriber<HomeListByChooseBean>(new SubscriberListener() {
            @Override
            public void onStart() {
                // Loading appears only when the network is available and the request asks for it;
                // otherwise onStart does nothing.
                if (NetworkManager.isNetworkAvailable(context) && request.getRequiredShowLoading()) {
                    view.showLoading("正在加载");
                }
            }

            public void onChooseLoaded(HomeListByChooseBean homeListByChooseBean) {
                // A null bean, a null item list and an empty list all count as no data, so
                // showNoData is called instead of showChooseList.
                if (homeListByChooseBean != null && homeListByChooseBean.getDataItems() != null && homeListByChooseBean.getDataItems().size() > 0) {
                    view.showChooseList(homeListByChooseBean);
                    noData = false;
                } else {
                    noData = true;
                    view.showNoData("no data");
                }
            }

            @Override
            public void onNext(Object o) {
                onChooseLoaded((HomeListByChooseBean) o);
            }

            @Override
            public void onComplete() {
                // Skipped after an empty result, even if onStart showed loading.
                if (!noData && request.getRequiredShowLoading()) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(int error) {
                // Codes 401, 1002 and 1003 map to showException, and 1004, 1005 and 9999 map to
                // showNetError; other codes get no extra call.
                switch (error) {
                    case 401:
                    case 1002:
                    case 1003:
                        view.showException("SERVER_INTERNAL_ERROR");
                        break;
                    case 1004:
                    case 1005:
                    case 9999:
                        view.showNetError();
                        break;
                }
                // Runs for every code, after any specific call above, so the view always gets the
                // raw code.
                view.showError(error);
            }
        }, context));

    }
}
