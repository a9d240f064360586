/*
 * Lazily builds one shared Retrofit client and creates API service objects from it. The first
 * get() or getProxy() call triggers getRetrofit(), which configures OkHttp with the platform's
 * default X509 trust manager, timeouts and the two cookie interceptors, then adds a Gson converter
 * and an RxJava adapter.
 */
package com.mivelin.mcpemaster4map.common.http.manager;

import com.mivelin.mcpemaster4map.common.http.converter.GsonConverterFactory;
import com.mivelin.mcpemaster4map.common.http.interceptor.ObtainCookiesInterceptor;
import com.mivelin.mcpemaster4map.common.http.interceptor.UseCookiesInterceptor;
import com.mivelin.mcpemaster4map.common.http.proxy.DynamicProxyHandler;

import java.lang.reflect.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {
    /**
     * The field is volatile so that double-checked locking in getInstance() publishes a fully
     * constructed object to other threads.
     */
    private volatile static RetrofitManager instance;
    private static final Object mRetrofitLock = new Object();
    private static Retrofit sRetrofit;
    public static final String BASE_URL = "http://api.example/";

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                // The second check stops two threads that both saw null from creating two
                // instances.
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    private static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            synchronized (mRetrofitLock) {
                if (sRetrofit == null) {
                    OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
                    X509TrustManager x509TrustManager = defaultTrustManager();
                    // When no default X509 trust manager can be found, the builder keeps OkHttp's
                    // own socket factory.
                    if (x509TrustManager != null) {
                        okHttpBuilder.sslSocketFactory(sslSocketFactory(x509TrustManager), x509TrustManager);
                    }
                    okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
                    okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
                    okHttpBuilder.writeTimeout(15, TimeUnit.SECONDS);
                    // 设置拦截器  取Cookie
                    okHttpBuilder.addInterceptor(new ObtainCookiesInterceptor());
                    // 设置拦截器  添加Cookie
                    okHttpBuilder.addInterceptor(new UseCookiesInterceptor());
                    // ObtainCookiesInterceptor was added first, so it is outermost. It saves
                    // Set-Cookie values after UseCookiesInterceptor has attached the stored ones,
                    // so new cookies apply from the next request.
                    sRetrofit = new Retrofit.Builder()
                            .client(okHttpBuilder.build())
                            .baseUrl(BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return sRetrofit;
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted CA certificates.
            tmf.init((KeyStore) null);
            // The first X509 trust manager wins; null is returned if none exists or the factory
            // fails.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SSLSocketFactory sslSocketFactory(X509TrustManager x509TrustManager) {
        SSLSocketFactory sSLFactory = null;
        try {
            // Server certificates are checked only by the given trust manager, and no client keys
            // are supplied.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            sSLFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Returns null when the TLS context cannot be created or initialised.
        return sSLFactory;
    }

    public <T> T get(Class<T> clazz) {
        // Each call makes a fresh service object backed by the shared client.
        return getRetrofit().create(clazz);
    }

    public <T> T getProxy(Class<T> clazz) {
        // Every method call on the returned object goes through DynamicProxyHandler, which
        // receives the Retrofit-created service as its target.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new DynamicProxyHandler(getRetrofit().create(clazz)));
    }
}
