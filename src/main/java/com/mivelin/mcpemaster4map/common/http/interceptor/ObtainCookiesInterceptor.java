/*
 * OkHttp interceptor that saves the name=value part of each Set-Cookie response header to
 * preferences as one joined string.
 */
package com.mivelin.mcpemaster4map.common.http.interceptor;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ObtainCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without Set-Cookie leaves the saved string untouched.
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            StringBuffer cookieBuffer=new StringBuffer();
            for (String header : originalResponse.headers("Set-Cookie")) {
                // Attributes after the first semicolon are dropped, so "a=1; Path=/" and "b=2;
                // HttpOnly" become "a=1;b=2;".
                cookieBuffer.append(header.split(";")[0]).append(";");
            }
            PrefUtil.setCookieInfo(McpMasterApplication.getAppContext(),cookieBuffer.toString());
        }
        return originalResponse;
    }
}
