/*
 * Adapts an RxJava Subscriber to a SubscriberListener. onStart, onNext and onCompleted pass
 * straight through, and onError maps the Throwable through toCode. The checks in toCode run in
 * order and the first match wins, so the connectivity test takes precedence over every exception
 * type.
 */
package com.mivelin.mcpemaster4map.common.subscriber;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Hands a request's stages to a SubscriberListener and turns each failure into an int code:
 * the code the converter's exceptions carry (401, 1002, 1003, ...), 1003 for other server
 * answers, 1004 for a timeout, 1005 when there is no connection and 9999 for anything else.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    public static final int TIMEOUT = 1004;
    public static final int NO_CONNECTION = 1005;
    public static final int UNKNOWN = 9999;

    /**
     * Used at every stage, so it must not be null.
     */
    private final SubscriberListener listener;
    /**
     * May be null; the connectivity check is then skipped and only the exception type decides.
     */
    private final Context context;

    public BaseSubscriber(SubscriberListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onCompleted() {
        listener.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the stream, so onComplete is not reported after a failure.
        listener.onError(toCode(e));
    }

    private int toCode(Throwable e) {
        // Checked first, so a timeout or HTTP error that happens without a connection is still
        // reported as 1005.
        if (context != null && !NetworkManager.isNetworkAvailable(context)) {
            return NO_CONNECTION;
        }
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return NO_CONNECTION;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // For example, 401 stays 401, 503 gives 1002 and 404 gives 1003.
            return code == 401 ? 401 : code >= 500 ? 1002 : 1003;
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return 1003;
        }
        // The converter's exceptions carry their code as the message.
        if (!(e instanceof RuntimeException)) {
            return UNKNOWN;
        }
        try {
            // A RuntimeException whose message is "1002" gives 1002; a null or non-numeric message
            // makes parseInt throw, which gives 9999.
            return Integer.parseInt(e.getMessage());
        } catch (NumberFormatException ex) {
            return UNKNOWN;
        }
    }
}
