package com.mivelin.mcpemaster4map.channel.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载渠道服务
 */

public interface ChannelDownloadService {

    //-------------  下载渠道  -------------

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
