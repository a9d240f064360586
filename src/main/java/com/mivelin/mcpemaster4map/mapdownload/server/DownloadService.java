/*
 * Declares a Retrofit GET to a full URL given at call time, with `@Streaming` so the body is read
 * as a stream instead of held in memory.
 */
package com.mivelin.mcpemaster4map.mapdownload.server;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String address);


}
