/*
 * OkHttp interceptor that sets the Cookie header of each outgoing request to the cookie string
 * saved in preferences.
 */
package com.mivelin.mcpemaster4map.common.http.interceptor;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UseCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any Cookie header already on the request rather than adding a second
        // one.
        builder.header("Cookie", PrefUtil.getCookieInfo(McpMasterApplication.getAppContext()));
        return chain.proceed(builder.build());
    }
}
