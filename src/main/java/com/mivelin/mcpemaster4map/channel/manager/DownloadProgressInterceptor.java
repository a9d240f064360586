package com.mivelin.mcpemaster4map.channel.manager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.a(chain.a());
        return originalResponse.i().a(new DownloadProgressResponseBody(originalResponse.h())).a();
    }
}
