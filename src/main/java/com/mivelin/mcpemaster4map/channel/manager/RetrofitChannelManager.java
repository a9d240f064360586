/*
 * Builds a Retrofit ChannelDownloadService whose client applies the read and connect timeouts and
 * the download interceptor.
 */
package com.mivelin.mcpemaster4map.channel.manager;

import com.mivelin.mcpemaster4map.channel.service.ChannelDownloadService;
import com.mivelin.mcpemaster4map.common.http.converter.GsonConverterFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitChannelManager {

    /**
     * Each call creates a new client and a new single-thread executor. Callbacks run on that
     * executor's thread, not the Android main thread, so they must not touch views directly.
     */
    public static ChannelDownloadService createService(){
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        //添加拦截器
        builder.addInterceptor(new DownloadProgressInterceptor());
        // Retrofit requires a base URL ending in "/"; relative paths in ChannelDownloadService
        // resolve against it.
        return new Retrofit.Builder()
                .baseUrl("http://api.channel-host.example/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(executorService)
                .build()
                .create(ChannelDownloadService.class);
    }
}
