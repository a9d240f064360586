/*
 * Uploads user feedback as a form-encoded POST through a Retrofit service and delivers the reply
 * to the caller's subscriber using RxJava.
 */
package com.mivelin.mcpemaster4map.userfeedback.model.impl;

import com.mivelin.mcpemaster4map.common.http.manager.RetrofitManager;
import com.mivelin.mcpemaster4map.common.http.rx.HttpResultFunc;
import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;
import com.mivelin.mcpemaster4map.userfeedback.model.IUserFeedBackModel;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.UserFeedBackRequest;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.api.UserFeedBackService;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFeedBackModelImpl implements IUserFeedBackModel {
        @Override
        public void uploadFeedBackData(RxActivityLifeManager rxActivityLifeManager, UserFeedBackRequest request,
                                       Subscriber<UserFeedbackBean> subscriber) {
            // The form fields are built from request.toMap() at call time. bindUntilEvent(DESTROY)
            // ends the stream when the activity is destroyed, so the subscriber is not called
            // after that. Each reply passes through HttpResultFunc. The network call runs on the
            // io scheduler and the callbacks run on the main thread.
            RetrofitManager.getInstance().get(UserFeedBackService.class)
                    .uploadUserFeedBack(request.toMap())
                    .compose(rxActivityLifeManager.<UserFeedbackBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .map(new HttpResultFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
}
