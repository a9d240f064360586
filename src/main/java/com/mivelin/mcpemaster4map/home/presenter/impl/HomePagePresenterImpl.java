/*
 * Loads a page of the home list: loadPage hands the request to a HomePageModelImpl with a listener
 * that shows loading, passes each result to onPageLoaded, and then hides loading only when that
 * result had data. The noData field links onPageLoaded to onComplete for the current load.
 */
package com.mivelin.mcpemaster4map.home.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.model.IHomePageModel;
import com.mivelin.mcpemaster4map.home.model.impl.HomePageModelImpl;
import com.mivelin.mcpemaster4map.home.presenter.HomePagePresenter;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.view.IHomePageView;

public class HomePagePresenterImpl extends HomePagePresenter {
    IHomePageView view;
    Context context;
    /**
     * True after a null bean, a null getAllData list or an empty list; false after data was shown.
     */
    boolean  noData;
    private IHomePageModel model;

    public HomePagePresenterImpl(Context context, IHomePageView view) {
        // Only view is checked, so a null context is stored and reaches the network check and
        // BaseSubscriber.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        model = new HomePageModelImpl();
    }

    @Override
    public void loadPage(HomePageListRequest request) {

        model.getResourceDetail(view.getRxFragmentLifeManager(), request, new BaseSubscriber<HomeListResponseBean>(new SubscriberListener() {
            @Override
            public void onStart() {
                // Requires both the network and the request flag; a request with the flag off
                // never shows or hides loading.
                if (NetworkManager.isNetworkAvailable(context) && request.getRequiredShowLoading()) {
                    view.showLoading("正在加载");
                }
            }

            public void onPageLoaded(HomeListResponseBean responseBean) {
                if (responseBean != null && responseBean.getAllData() != null && responseBean.getAllData().size() > 0) {
                    // noData is cleared before the list is shown, so onComplete will hide loading
                    // for this result.
                    noData=false;
                    view.showHomeList(responseBean);

                } else {
                    noData=true;
                    view.showNoData("no data");
                }
            }

            @Override
            public void onNext(Object o) {
                onPageLoaded((HomeListResponseBean) o);
            }

            @Override
            public void onComplete() {
                // An empty result leaves hideLoading uncalled, even when onStart showed loading.
                if(!noData&& request.getRequiredShowLoading()){
                    view.hideLoading();
                }
            }

            @Override
            public void onError(int error) {
                // Codes 401, 1002 and 1003 go to showException, and 1004, 1005 and 9999 go to
                // showNetError; showError follows for every code, listed or not.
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
                view.showError(error);
            }
        }, context));

    }

}
