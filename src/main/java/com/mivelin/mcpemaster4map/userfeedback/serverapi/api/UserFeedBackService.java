/*
 * Retrofit interface that declares the feedback upload as a single form-encoded POST to an
 * absolute URL, with its fields taken from the map and the reply parsed into an Observable of
 * UserFeedbackBean.
 */
package com.mivelin.mcpemaster4map.userfeedback.serverapi.api;

import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserFeedBackService {

    @POST("https://feedback.example/insert_user_feedback")
    @FormUrlEncoded
    Observable<UserFeedbackBean> uploadUserFeedBack(@FieldMap Map<String, Object> map);
}
