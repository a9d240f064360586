// Stand-in for the AppLovin SDK's postback service: a postback is not sent, only its URL is recorded
// (read back with getDispatchedUrls()), and the listener is told it succeeded.
package com.applovin.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLovinPostbackService {
    private final List<String> dispatchedUrls = new CopyOnWriteArrayList<String>();

    public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
        dispatchedUrls.add(url);
        if (listener != null) {
            listener.onPostbackSuccess(url);
        }
    }

    public List<String> getDispatchedUrls() {
        return dispatchedUrls;
    }
}
