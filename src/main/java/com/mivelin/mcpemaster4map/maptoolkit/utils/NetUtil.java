/*
 * Blocking HTTP GET helper built on HttpRequest; it returns the response body as a string, or null
 * when the request fails.
 */
package com.mivelin.mcpemaster4map.maptoolkit.utils;

import com.github.kevinsawicki.http.HttpRequest;
import com.mivelin.mcpemaster4map.common.log.LogManager;

public class NetUtil {
	private static String TAG = "NetUtil";

    /**
     * Logs the URL first. It blocks while body() reads the response, so call it off the UI thread.
     */
    public static String httpGet(String url) {
        HttpRequest request = null;
        String result = null;
        try {
            LogManager.i(TAG, "request=" + url);
            request = HttpRequest.get(url);
            if (request != null)
                result = request.body();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, disconnecting whenever getConnection() returns non-null.
            if (request != null && request.getConnection() != null)
                request.getConnection().disconnect();
        }
        return result;
    }
}
