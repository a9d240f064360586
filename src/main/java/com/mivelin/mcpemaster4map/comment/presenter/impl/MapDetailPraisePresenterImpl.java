/*
 * Drives the praise control of a fragment view. It passes the view's RxFragmentLifeManager and a
 * BaseSubscriber to MapDetailPraiseModelImpl, and each listener callback turns a response body or
 * an error status into a call on the view. Loading the like state switches praising on or off
 * according to the response code, while sending a praise reports through setPraised. The context
 * is only handed on to each BaseSubscriber.
 */
package com.mivelin.mcpemaster4map.comment.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.comment.bean.MapDetailPraiseBean;
import com.mivelin.mcpemaster4map.comment.model.IMapDetailPraiseModel;
import com.mivelin.mcpemaster4map.comment.model.impl.MapDetailPraiseModelImpl;
import com.mivelin.mcpemaster4map.comment.presenter.IMapDetailPraisePresenter;
import com.mivelin.mcpemaster4map.comment.view.IMapDetailPraiseView;
import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;

public class MapDetailPraisePresenterImpl extends IMapDetailPraisePresenter {

    IMapDetailPraiseView view;
    private IMapDetailPraiseModel model;
    private Context context;

    /**
     * The view is required because both methods read its lifecycle manager; this class does not
     * check whether context is null.
     */
    public MapDetailPraisePresenterImpl(Context context, IMapDetailPraiseView view) {
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }

        this.context = context;
        this.view = view;
        this.model = new MapDetailPraiseModelImpl();
    }

    @Override
    public void praise(String url) {
        model.praiseTheRes(view.getRxFragmentLifeManager(), url, new BaseSubscriber<MapDetailPraiseBean>(new SubscriberListener() {
            @Override
            public void onNext(Object t) {
                handlePraiseResult((MapDetailPraiseBean)t);
            }

            // Praise success is judged by getStatus() == 200, but only after getCode() is
            // non-null; a null bean or a null code leaves the view unchanged.
            private void handlePraiseResult(MapDetailPraiseBean bean){
                if (bean != null && bean.getCode() != null){
                    if (bean.getStatus() == 200){
                        view.setPraised(false);

                    }

                }
            }

            @Override
            public void onError(int status) {
                // Status 409 from the praise call gives the view the same setPraised(false) as a
                // success; other statuses are ignored.
                if (status == 409){
                    view.setPraised(false);

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        }, context));
    }

    @Override
    public void loadLikeState(String deviceId, String resourceId) {
        model.getResourceLike(view.getRxFragmentLifeManager(), deviceId, resourceId, new BaseSubscriber<MapDetailPraiseBean>(new SubscriberListener() {

            @Override
            public void onNext(Object t) {
                handleLikeResult((MapDetailPraiseBean)t);
            }

            // Here the string code decides: "200" enables praising, "405" disables it, and any
            // other code, a null code or a null bean changes nothing.
            private void handleLikeResult(MapDetailPraiseBean bean){
                if (bean != null && bean.getCode() != null){
                    if (bean.getCode().equals("200")){
                        if (view != null){
                            view.setPraiseEnabled(true);
                        }
                    } else if (bean.getCode().equals("405")){
                        if (view != null){
                            view.setPraiseEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onError(int status) {
                // A 405 that arrives as an error status also disables praising, matching the "405"
                // code case of a successful response.
                if (status == 405){
                    if (view != null){
                        view.setPraiseEnabled(false);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        }, context));
    }
}
