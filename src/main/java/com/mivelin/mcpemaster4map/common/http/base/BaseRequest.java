/*
 * Base for request parameter objects that serialize themselves to JSON in toString. A subclass
 * supplies its own fields through toMap and a key type through getKeyType. toString adds device,
 * network and version values read once when the class loads, the stored token, and the flags that
 * GsonRequestBodyConverter checks. Encryption is on by default.
 */
package com.mivelin.mcpemaster4map.common.http.base;

import android.os.Build;

import com.google.gson.Gson;
import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.McpMasterUtils;
import com.mivelin.mcpemaster4map.common.utils.PrefUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @className: BaseRequest
 * @classDescription: 服务器请求基类model
 */
public abstract class BaseRequest {

  /**
   * Sent as the string "1" in every request.
   */
  private static final Integer deviceType = 1;// 设备类型（安卓-1）

  protected static final String deviceInfo = Build.MODEL;// 手机品型

  /**
   * These static values are read once, when the class is first initialized, and are reused for
   * every later request.
   */
  protected static final String imei =
      McpMasterUtils.getImei(McpMasterApplication.getAppContext());

  protected static final String mac = CommonUtils.getMacFromWifi();

  protected static final String ip = CommonUtils.getWIFILocalIpAdress();

  protected static final String gameVersion = McpMasterUtils.getMCGameVersionName();

  protected static final String appVersion = McpMasterUtils.getMcpMasterVersionName();

  protected String token;

  private Gson gson;

  private boolean requireEncode;// 是否需要加密

  private int keyType;

  /**
   * getKeyType is called here before subclass field initializers have run, so a value that depends
   * on a subclass field would still see that field's default.
   */
  public BaseRequest() {
    this.gson = new Gson();
    setRequireEncode(true);
    keyType = getKeyType();
  }

  public BaseRequest(String token) {
    this.token = token;
    setRequireEncode(true);
    this.gson = new Gson();
    keyType = getKeyType();
  }

  public abstract int getKeyType();

  public String getToken() {
    return token;
  }

  /**
   * Returns the key type cached at construction, while toString calls getKeyType again.
   */
  public int getType() {
    return keyType;
  }

  public void setRequireEncode(boolean require) {
    this.requireEncode = require;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public abstract Map<String, Object> toMap();

  private Map<String, Object> requestParams;

  @Override 
  public String toString() {
    try {
      // The map returned by toMap is filled in place. If toMap throws, or returns a map that
      // rejects put, the catch below sends only the common fields and drops the subclass's own.
      requestParams = toMap();
      requestParams.put("deviceInfo", deviceInfo);
      requestParams.put("deviceType", deviceType.toString());
      requestParams.put("imei", imei);
      requestParams.put("ip", ip);
      requestParams.put("mac", mac);
      requestParams.put("appVersion", appVersion);
      requestParams.put("gameVersion", gameVersion);
      // The token sent comes from preferences, not from the token field set by the constructor or
      // setToken.
      requestParams.put("token", PrefUtil.getToken(McpMasterApplication.getAppContext()));
      requestParams.put("keyType", "" + getKeyType());
      // GsonRequestBodyConverter requires this marker before it accepts a string as a request.
      // keyType and requireEncode are written as strings and parsed back there.
      requestParams.put("baseRequest", "1");
      requestParams.put("requireEncode", "" + requireEncode);
      return gson.toJson(requestParams);
    } catch (Exception e) {
      e.printStackTrace();
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("deviceInfo", deviceInfo);
      params.put("deviceType", deviceType.toString());
      params.put("imei", imei);
      params.put("ip", ip);
      params.put("mac", mac);
      params.put("appVersion", appVersion);
      params.put("gameVersion",gameVersion);
      params.put("token",PrefUtil.getToken(McpMasterApplication.getAppContext()));
      params.put("keyType", "" + getKeyType());
      params.put("baseRequest", "1");
      params.put("requireEncode", "" + requireEncode);

      return gson.toJson(params);
    }
  }
}
