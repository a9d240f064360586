/*
 * Performs the choose-list request as one RxJava chain. The Retrofit service from RetrofitManager
 * is called with the request's toString() output, key type and URL. The stream is tied to the
 * fragment lifecycle and mapped into a HomeListByChooseBean, then delivered on the main thread.
 * Nothing is returned; the result or any error reaches the caller only through the subscriber.
 */
package com.mivelin.mcpemaster4map.home.model.impl;

import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;
import com.mivelin.mcpemaster4map.home.model.IHomePageListByChooseModel;
import com.mivelin.mcpemaster4map.home.serverapi.HomePageListRequest;
import com.mivelin.mcpemaster4map.home.serverapi.api.HomePageListByChooseService;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageByChooseModelImpl implements IHomePageListByChooseModel {

    @Override
    public void getResourceByChoose(RxFragmentLifeManager rxManager, HomePageListRequest request, Subscriber<HomeListByChooseBean> subscriber) {
        // compose ties the stream to the fragment's DESTROY event through the lifecycle manager.
        // subscribeOn applies to the whole chain regardless of where it sits, so the network call
        // runs on an IO thread. observeOn then moves map output to the Android main thread before
        // it reaches the subscriber.
        RetrofitManager
                .getInstance()
                .get(HomePageListByChooseService.class)
                .getMapListByChoose(request.toString(), request.getKeyType(), request.getUrl())
                .compose(rxManager.bindUntilEvent(FragmentEvent.DESTROY))
                .map(new HttpResultFunc<HomeListByChooseBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
