/*
 * Issues the two praise-related requests of MapDetailPraiseServiceApi: one reads the like state of
 * a resource for a device, and the other sends a praise to a given url. Both build the same RxJava
 * chain. The chain is bound to the fragment's lifecycle, maps each response through
 * HttpResultFunc, runs the call on the io scheduler and delivers results to the caller's
 * subscriber on the Android main thread.
 */
package com.mivelin.mcpemaster4map.comment.model.impl;

import com.mivelin.mcpemaster4map.comment.bean.MapDetailPraiseBean;
import com.mivelin.mcpemaster4map.comment.model.IMapDetailPraiseModel;
import com.mivelin.mcpemaster4map.comment.serverapi.api.MapDetailPraiseServiceApi;
import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapDetailPraiseModelImpl implements IMapDetailPraiseModel {

    @Override
    public void getResourceLike(RxFragmentLifeManager rxFragmentLifeManager, String deviceId, String resourceId, Subscriber<MapDetailPraiseBean> subscriber) {
        // The chain is cut when the fragment emits DESTROY, so the subscriber gets no callbacks
        // for a destroyed fragment.
        RetrofitManager.getInstance().get(MapDetailPraiseServiceApi.class).getResLike(deviceId,resourceId).compose(rxFragmentLifeManager.<MapDetailPraiseBean>bindUntilEvent(FragmentEvent.DESTROY)).map(new HttpResultFunc<MapDetailPraiseBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void praiseTheRes(RxFragmentLifeManager rxFragmentLifeManager, String url, Subscriber<MapDetailPraiseBean> subscriber) {
        RetrofitManager.getInstance().get(MapDetailPraiseServiceApi.class).praiseTheRes(url).compose(rxFragmentLifeManager.<MapDetailPraiseBean>bindUntilEvent(FragmentEvent.DESTROY)).map(new HttpResultFunc<MapDetailPraiseBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
