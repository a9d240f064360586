/*
 * Presenter that sends feedback through UserFeedBackModelImpl and reports each stage of the
 * request back to the view. It wraps a SubscriberListener in a BaseSubscriber, so start,
 * completion, an error code and each reply each become a call on IUserFeedBackView. The view also
 * supplies the lifecycle manager that ties the request to its activity.
 */
package com.mivelin.mcpemaster4map.userfeedback.presenter.impl;

import android.content.Context;

import com.mivelin.mcpemaster4map.common.subscriber.BaseSubscriber;
import com.mivelin.mcpemaster4map.common.subscriber.SubscriberListener;
import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;
import com.mivelin.mcpemaster4map.userfeedback.model.IUserFeedBackModel;
import com.mivelin.mcpemaster4map.userfeedback.model.impl.UserFeedBackModelImpl;
import com.mivelin.mcpemaster4map.userfeedback.presenter.UserFeedBackPresenter;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.UserFeedBackRequest;
import com.mivelin.mcpemaster4map.userfeedback.view.IUserFeedBackView;

public class UserFeedBackPresenterImpl extends UserFeedBackPresenter {
        private IUserFeedBackModel model;
        private Context context;
        IUserFeedBackView view;

        public UserFeedBackPresenterImpl(Context context, IUserFeedBackView userfeedbackView) {
                // Only the view is checked here; context is stored as given and passed on to
                // BaseSubscriber.
                if (userfeedbackView == null) {
                        throw new IllegalArgumentException("Constructor's parameters must not be Null");
                }
                this.context = context;
                view = userfeedbackView;
                model = new UserFeedBackModelImpl();
        }

        @Override
        public void uploadFeedBack(UserFeedBackRequest request) {
            // Each call builds a new subscriber, so calling this twice sends two independent
            // requests and both report to the same view.
            model.uploadFeedBackData(view.getRxActivityLifeManager(), request, new BaseSubscriber<UserFeedbackBean>(new SubscriberListener() {
                @Override
                public void onStart() {
                    view.onFeedBackStart();
                }

                @Override
                public void onComplete() {
                    view.onFeedBackComplete();
                }

                @Override
                public void onError(int error) {
                    view.onFeedBackError(error);
                }

                @Override
                public void onNext(Object bean) {
                    // The cast expects the stream to emit UserFeedbackBean; an object of any other
                    // type would throw ClassCastException here.
                    onBeanReceived((UserFeedbackBean) bean);
                }

                public void onBeanReceived(UserFeedbackBean bean) {
                    // A null reply makes no call on the view, so the view gets no result for it.
                    if (bean != null) {
                        view.onFeedBackResult(bean);
                    }
                }

            },context));
        }
}
