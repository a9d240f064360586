/*
 * Fetches resource detail for an activity. The request object is turned into an encoded params
 * string and sent through UserCommentServiceApi together with its key type and url. The typed
 * result is handed to the subscriber on the main thread. The stream is bound to the activity's
 * lifecycle and stops at DESTROY.
 */
package com.mivelin.mcpemaster4map.comment.model.impl;

import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.model.IResourceDetailModel;
import com.mivelin.mcpemaster4map.comment.serverapi.ResourceDetailRequest;
import com.mivelin.mcpemaster4map.comment.serverapi.api.UserCommentServiceApi;
import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.utils.AESUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourceDetailModelImpl implements IResourceDetailModel {

    @Override
    public void getResourceDetail(RxActivityLifeManager rxActivityLifeManager, ResourceDetailRequest resourceDetailRequest, Subscriber<ResourceDetailBean> subscriber) {
        int keyType = resourceDetailRequest.getKeyType();
        // The key depends on keyType, and the same keyType is sent with the request so both ends
        // can pick the same key. The whole request text from toString() is what gets encoded.
        String key = CommonUtils.getKey(keyType);
        String params=AESUtils.encode(key, resourceDetailRequest.toString());
        RetrofitManager.getInstance().get(UserCommentServiceApi.class).getResDetail(params,resourceDetailRequest.getKeyType(),resourceDetailRequest.getUrl()).compose(rxActivityLifeManager.<ResourceDetailBean>bindUntilEvent(ActivityEvent.DESTROY)).map(new HttpResultFunc<ResourceDetailBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
