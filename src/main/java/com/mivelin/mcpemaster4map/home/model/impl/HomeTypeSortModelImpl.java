/*
 * Fetches the type sort list as one RxJava chain. The Retrofit HomeTypeSortService is called with
 * the request's toString() output, key type and URL. The stream is bound to the activity lifecycle
 * and mapped into a HomeTypeSortBean, and the result or any error goes to the subscriber on the
 * main thread.
 */
package com.mivelin.mcpemaster4map.home.model.impl;

import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;
import com.mivelin.mcpemaster4map.home.model.IHomeTypeSortModel;
import com.mivelin.mcpemaster4map.home.serverapi.HomeTypeSortRequest;
import com.mivelin.mcpemaster4map.home.serverapi.api.HomeTypeSortService;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeTypeSortModelImpl implements IHomeTypeSortModel {

    @Override
    public void getTypeSortList(RxActivityLifeManager rxManager, HomeTypeSortRequest request, Subscriber<HomeTypeSortBean> subscriber) {
        // Unlike the two home page models, this binds to ActivityEvent.DESTROY through an activity
        // lifecycle manager, so it belongs to an activity rather than a fragment. The network work
        // still runs on Schedulers.io(), and callbacks arrive on the Android main thread.
        RetrofitManager.getInstance()
                .get(HomeTypeSortService.class)
                .getTypeSortList(request.toString(), request.getKeyType(), request.getUrl())
                .compose(rxManager.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new HttpResultFunc<HomeTypeSortBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
