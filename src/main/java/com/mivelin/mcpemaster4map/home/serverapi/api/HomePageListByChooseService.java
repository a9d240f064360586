/*
 * Retrofit definition for the by-choice map list. The caller passes the full address through @Url,
 * the two form fields make up the POST body, and the request runs when the returned Observable is
 * subscribed.
 */
package com.mivelin.mcpemaster4map.home.serverapi.api;

import com.mivelin.mcpemaster4map.home.bean.HomeListByChooseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface HomePageListByChooseService {
    /**
     * Asks for maps of one type in one order, by page; the request's JSON and key type are form-encoded into the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<HomeListByChooseBean> getMapListByChoose(@Field(value = "body") String body, @Field(value = "keyType") int keyType, @Url String url);
}
