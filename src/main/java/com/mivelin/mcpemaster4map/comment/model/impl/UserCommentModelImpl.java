/*
 * Loads a comment list from UserCommentServiceApi for a fragment, following the same steps as the
 * resource detail load. It encodes the request with a key chosen by its key type, sends both
 * params and key type, maps the response through HttpResultFunc, runs on io and delivers on the
 * main thread until the fragment is destroyed.
 */
package com.mivelin.mcpemaster4map.comment.model.impl;

import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.model.IUserCommentModel;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.serverapi.api.UserCommentServiceApi;
import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.utils.AESUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxFragmentLifeManager;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCommentModelImpl implements IUserCommentModel {

    @Override
    public void getCommentList(RxFragmentLifeManager rxFragmentLifeManager, CommentListRequest commentListRequest, Subscriber<CommentListBean> subscriber) {
        int keyType = commentListRequest.getKeyType();
        String key = CommonUtils.getKey(keyType);
        // The request travels to the server only as this encoded string plus its key type.
        String params=AESUtils.encode(key, commentListRequest.toString());
        RetrofitManager.getInstance().get(UserCommentServiceApi.class).getCommentList(params,commentListRequest.getKeyType()).compose(rxFragmentLifeManager.<CommentListBean>bindUntilEvent(FragmentEvent.DESTROY)).map(new HttpResultFunc<CommentListBean>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
