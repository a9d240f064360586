/*
 * Retrofit definition for the type and sort lists. The full address comes per call through @Url,
 * and the body and keyType form fields are sent when the Observable is subscribed.
 */
package com.mivelin.mcpemaster4map.home.serverapi.api;

import com.mivelin.mcpemaster4map.home.bean.HomeTypeSortBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface HomeTypeSortService {
    /**
     * Asks for the map types and sort orders; the request's JSON and key type are form-encoded into the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<HomeTypeSortBean> getTypeSortList(@Field(value = "body") String body, @Field(value = "keyType") int keyType, @Url String url);
}
