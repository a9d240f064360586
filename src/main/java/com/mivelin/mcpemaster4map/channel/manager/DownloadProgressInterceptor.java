/*
 * Replaces every response body with a DownloadProgressResponseBody that passes the original's
 * type, length and bytes through.
 */
package com.mivelin.mcpemaster4map.channel.manager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder().body(new DownloadProgressResponseBody(originalResponse.body())).build();
    }
}
