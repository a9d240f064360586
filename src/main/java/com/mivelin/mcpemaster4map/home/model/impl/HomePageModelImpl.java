/*
 * Performs the home list request as one RxJava chain. The Retrofit HomePageService is called with
 * the request's toString() output, key type and URL. The stream is bound to the fragment lifecycle
 * and mapped into a HomeListResponseBean, and any result or error is pushed to the subscriber on
 * the main thread.
 */
package com.mivelin.mcpemaster4map.home.model.impl;

import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;
import com.mivelin.mcpemaster4map.home.model.IHomePageModel;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.serverapi.api.HomePageService;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageModelImpl implements IHomePageModel {

    @Override
    public void getResourceDetail(RxFragmentLifeManager rxManager, HomePageListRequest request, Subscriber<HomeListResponseBean> subscriber) {
        // The call is made on a Schedulers.io() thread because subscribeOn governs subscription
        // for the whole chain. Only the callbacks reach the main thread, through observeOn.
        // Binding to FragmentEvent.DESTROY links delivery to the fragment that owns rxManager.
        RetrofitManager
                .getInstance()
                .get(HomePageService.class)
                .getMapList(request.toString(), request.getKeyType(), request.getUrl())
                .compose(rxManager.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpResultFunc<HomeListResponseBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
