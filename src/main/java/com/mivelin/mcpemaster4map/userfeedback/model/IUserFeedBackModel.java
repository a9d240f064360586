/*
 * Contract for sending a feedback request, where the caller passes a lifecycle manager that scopes
 * the call and a subscriber that receives the server's parsed reply.
 */
package com.mivelin.mcpemaster4map.userfeedback.model;

import com.mivelin.mcpemaster4map.common.view.manager.rxmanager.RxActivityLifeManager;
import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.UserFeedBackRequest;

import rx.Subscriber;

public interface IUserFeedBackModel {
    void uploadFeedBackData(RxActivityLifeManager rxActivityLifeManager, UserFeedBackRequest userFeedBackRequest, Subscriber<UserFeedbackBean> subscriber);
}
