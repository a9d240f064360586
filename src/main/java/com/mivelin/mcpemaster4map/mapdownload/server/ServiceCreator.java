/*
 * Creates Retrofit services from one static OkHttp builder and one static Retrofit builder, using
 * a lenient Gson converter. Every call shares these builders and their interceptor list.
 */
package com.mivelin.mcpemaster4map.mapdownload.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceCreator {
    private static final String BASE_URL = "http://api.download-service.example/";
    /**
     * Shared by all calls, so an interceptor set by one call stays in place for later calls that
     * pass null.
     */
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    private static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson));

    private ServiceCreator() {
    }

    public static <S> S createService(Class<S> serviceClass, Interceptor interceptor) {
        // Replace any previous interceptor with the given one
        if (interceptor != null) {
            // Clears only the application interceptors, and a null argument leaves the previous
            // ones in place.
            httpClientBuilder.interceptors().clear();
            httpClientBuilder.addInterceptor(interceptor);
        }
        // A new client and a new Retrofit are built on every call, so later builder changes do not
        // affect services already returned.
        Retrofit retrofit = builder.client(httpClientBuilder.build()).build();
        return retrofit.create(serviceClass);
    }
}
