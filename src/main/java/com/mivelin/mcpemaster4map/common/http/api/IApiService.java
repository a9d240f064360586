/*
 * Declares three Retrofit GET endpoints that return RxJava Observables: one fetches a token, one
 * refreshes it, and one requests a result with a token passed as a query parameter.
 */
package com.mivelin.mcpemaster4map.common.http.api;

import com.mivelin.mcpemaster4map.common.model.ResultModel;
import com.mivelin.mcpemaster4map.common.model.TokenModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface IApiService {

    @GET("get_token") Observable<TokenModel> getToken();

    @GET("refresh_token") Observable<TokenModel> refreshToken();

    @GET("request") Observable<ResultModel> getResult(@Query("token") String token);
}
