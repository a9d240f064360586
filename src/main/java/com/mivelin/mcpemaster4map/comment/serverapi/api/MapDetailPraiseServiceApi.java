/*
 * Retrofit interface whose calls each return an RxJava Observable of MapDetailPraiseBean. One call
 * targets a full address supplied by the caller, and the other fills a device id and a resource id
 * into a fixed path.
 */
package com.mivelin.mcpemaster4map.comment.serverapi.api;

import com.mivelin.mcpemaster4map.comment.bean.MapDetailPraiseBean;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface MapDetailPraiseServiceApi {
    @GET
    Observable<MapDetailPraiseBean> praiseTheRes(@Url String url);

    @GET(value = "http://api.resourcebox.example/api/m/mc/v4/userStatRecord/2/100/{deviceId}/{detailID}.html ")
    Observable<MapDetailPraiseBean> getResLike(@Path("deviceId") String deviceId, @Path("detailID") String detailId);
}
