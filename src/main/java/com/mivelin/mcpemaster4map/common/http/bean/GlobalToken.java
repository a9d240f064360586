package com.mivelin.mcpemaster4map.common.http.bean;

/**
 * token管理类
 *
 */
public class GlobalToken {
    private static String sToken;

    /**
     * Returns null until updateToken() is first called.
     */
    public static String getToken() {
        return sToken;
    }

    /**
     * 当进行token变换的时候，需要同时进行变换
     *
     * @param token 新的token
     */
    public static synchronized void updateToken(String token) {
        sToken = token;
    }
}
