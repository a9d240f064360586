/*
 * Holds the user's feedback fields and, through toMap, turns them together with app and device
 * details into the form fields of the upload. Type, content and email come from the setters here.
 * gameVersion, appVersion, deviceInfo, imei and ip come from the inherited request state. The
 * remaining values are read from helpers each time toMap runs. The setters must be called before
 * toMap, and toMap builds a new map on every call.
 */
package com.mivelin.mcpemaster4map.userfeedback.serverapi;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;
import com.mivelin.mcpemaster4map.common.networkreceiver.NetworkManager;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.language.utils.LanguageProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserFeedBackRequest extends BaseRequest {
    private String feedBackType;
    private String content;
    private String email;

    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int getKeyType() {
        return 0;
    }

    @Override
    public Map<String, Object> toMap() {
        // A HashMap holds no fixed order, so the order of the fields in the sent body is not fixed
        // either.
        Map<String, Object> map = new HashMap<>();
        // app_type is the same constant for every request built by this class.
        map.put("app_type", 3);
        map.put("feedback_type", feedBackType);
        map.put("content", content);
        // game_version and IMEI are left out when empty; every other key is put, and the null
        // values are dropped at the end (Retrofit rejects null @FieldMap values).
        if (!CommonUtils.isEmpty(gameVersion)) {
            map.put("game_version", gameVersion);
        }
        map.put("product_version", appVersion);
        map.put("android_version", CommonUtils.getAndroidOsVersion());
        map.put("device_name", deviceInfo);
        map.put("email", email);
        map.put("country", CommonUtils.getCountry());
        map.put("language", LanguageProperties.getLanguageCode(McpMasterApplication.getAppContext()));
        map.put("network", NetworkManager.getNetWorkTypeName());
        // An empty IMEI is skipped, but an empty email is still sent as an empty string, because
        // only the null check at the end applies to email.
        if(!CommonUtils.isEmpty(imei)){
            map.put("IMEI", imei);
        }
        map.put("IP", ip);
        // Removing through the values view deletes whole entries; for example, if setEmail was
        // never called, the result has no "email" key.
        map.values().removeAll(Collections.singleton(null));
        return map;
    }
}
