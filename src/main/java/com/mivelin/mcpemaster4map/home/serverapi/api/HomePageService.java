/*
 * Retrofit definition for the newest map list. The full address comes per call through @Url, and
 * the body and keyType form fields are sent when the Observable is subscribed.
 */
package com.mivelin.mcpemaster4map.home.serverapi.api;

import com.mivelin.mcpemaster4map.home.bean.HomeListResponseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface HomePageService {
    /**
     * Asks for the newest maps, by page; the request's JSON and key type are form-encoded into the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<HomeListResponseBean> getMapList(@Field(value = "body") String body, @Field(value = "keyType") int keyType, @Url String url);
}
