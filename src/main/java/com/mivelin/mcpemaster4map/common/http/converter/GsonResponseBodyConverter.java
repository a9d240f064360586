/*
 * Turns a raw response body into the requested type, decrypting where needed and mapping server
 * codes to exceptions. A JSON body with keyType 1 has its result decoded by AESUtils with key 1
 * and is rebuilt by combineJson. Readable JSON whose code is 200, or whose status is 200 when code
 * is absent, is parsed at once. Text that is not JSON, and JSON with no code and no 200 status, is
 * decrypted with key 0. Text that reaches the final check has codes 304, 305, 405, 401, 409 and
 * 500 turned into specific exceptions; 200, 201, 300, 604 and 601 are parsed and other codes
 * rejected.
 */
package com.mivelin.mcpemaster4map.common.http.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivelin.mcpemaster4map.common.http.exception.CommentFrequencyException;
import com.mivelin.mcpemaster4map.common.http.exception.ServerException;
import com.mivelin.mcpemaster4map.common.http.exception.TokenException;
import com.mivelin.mcpemaster4map.common.http.exception.TokenNotExistException;
import com.mivelin.mcpemaster4map.common.http.exception.UserExpiredException;
import com.mivelin.mcpemaster4map.common.http.exception.UserNoPermissionException;
import com.mivelin.mcpemaster4map.common.model.base.OriginResponseModel;
import com.mivelin.mcpemaster4map.common.utils.AESUtils;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.base64.Base64DecodeUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

  private Gson mGson;

  private final Type type;

  public GsonResponseBodyConverter(Type type) {
    this.type = type;
    mGson = new Gson();
  }

  /**
   * Builds JSON by hand. The result value is inserted unquoted, so it must already be JSON. Other
   * values are quoted and escaped. An empty or null code becomes "200" and an empty or null
   * msg becomes "No data". Any other null becomes "null". With an empty map the output is just
   * "}".
   */
  public String combineJson(Map<String, String> map) {
    StringBuilder json = new StringBuilder();
    Set<Map.Entry<String, String>> kv = map.entrySet();
    json.append("{");
    if (kv != null) {
      for (Map.Entry<String, String> entry : kv) {
        String key = entry.getKey();
        String value = null;
        if (entry.getValue() != null) {
          if (!CommonUtils.isEmpty(entry.getValue())) {
            value = entry.getValue();
          } else {
            if (key.equals("code")) {
              value = "200";
            } else if (key.equals("msg")) {
              value = "No data";
            }
          }
        } else {
          if (key.equals("code")) {
            value = "200";
          } else if (key.equals("msg")) {
            value = "No data";
          }
        }
        if (key.equals("result")) {
          json.append("\"" + key + "\"").append(":").append(value).append(",");
        } else {
          json.append("\"" + key + "\"").append(":").append(JSONObject.quote(String.valueOf(value))).append(",");
        }
      }
    }
    String str = json.toString();
    // Drops the trailing comma; for example {code=200, result={"a":1}} yields
    // {"code":"200","result":{"a":1}}, with keys in the map's iteration order.
    return str.substring(0, str.length() - 1) + "}";
  }

  @Override public T convert(ResponseBody value) throws IOException {
    StringReader reader = null;
    try {
      // The whole body is read into memory and decoded with the platform default charset.
      byte[] datas = value.bytes();
      String respons = new String(datas);
      if (CommonUtils.isGoodJson(respons)) {
        try {
          JSONObject jsonObject = new JSONObject(respons);
          // Only keyType 1 is handled below; any other keyType leaves the text unchanged for the
          // code check further down.
          if (jsonObject.has("keyType")) {
            String key;
            int keyType = jsonObject.getInt("keyType");
            switch (keyType) {
              case 1:
                key = CommonUtils.getKey(1);
                OriginResponseModel originResponseModel =
                    mGson.fromJson(respons, OriginResponseModel.class);
                // An empty result becomes the literal null, so the rebuilt JSON holds
                // "result":null; a decoded result is inserted unquoted by combineJson.
                originResponseModel.setResult(!CommonUtils.isEmpty(originResponseModel.getResult())
                    ? AESUtils.decode(key, originResponseModel.getResult()) : "null");
                Map<String, String> params = new HashMap<>();
                params.put("code", originResponseModel.code);
                params.put("msg", originResponseModel.msg);
                params.put("result", originResponseModel.result);
                params.put("keyType", originResponseModel.keyType + "");
                respons = combineJson(params);
                break;
            }
          } else {
            // status is read only when code is absent; with neither present, code stays 0.
            int code = 0;
            if (jsonObject.has("code")) {
              code = jsonObject.getInt("code");
            } else if (jsonObject.has("status")) {
              code = jsonObject.getInt("status");
            }
            if (code == 200) {
              return mGson.fromJson(respons, type);
            }
            // Otherwise readable JSON with a code goes on to the code check further down; without
            // one, the whole JSON text is treated as encrypted with key 0.
            if (!jsonObject.has("code")) {
              respons = Base64DecodeUtils.decrypt(respons, CommonUtils.getKey(0));
              if (CommonUtils.isGoodJson(respons)) {
                reader = new StringReader(respons);
                return mGson.fromJson(reader, type);
              } else {
                throw new ServerException(1003);
              }
            }
          }
        } catch (Exception e) {
          respons = Base64DecodeUtils.decrypt(respons, CommonUtils.getKey(0));
          if (CommonUtils.isGoodJson(respons)) {
            reader = new StringReader(respons);
            return mGson.fromJson(reader, type);
          } else {
            throw new ServerException(1006);
          }
        }
      } else {
        // Text that is not JSON is treated as encrypted with key 0.
        respons = Base64DecodeUtils.decrypt(respons, CommonUtils.getKey(0));
      }
      // Empty text after decryption yields a null result instead of an exception.
      if (!TextUtils.isEmpty(respons)) {
        reader = new StringReader(respons);
      } else {
        return null;
      }
      // If code is missing or the text cannot be parsed, code stays null and the text is parsed as
      // the target type without any status check.
      String code = null;
      try {
        JSONObject object = new JSONObject(respons);
        if (object.has("code")) {
          code = object.getString("code");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (TextUtils.isEmpty(code)) {
        return mGson.fromJson(reader, type);
      } else {
        // A non-numeric code makes parseInt throw NumberFormatException, which is not caught here.
        int cd = Integer.parseInt(code);
        if (cd == 304) {
          throw new TokenNotExistException(304);
        } else if (cd == 305) {
          throw new TokenException(305);
        } else if (cd == 405) {
          throw new UserNoPermissionException(405);
        } else if (cd == 401) {
          throw new UserExpiredException(cd);
        } else if (cd == 409) {
          throw new CommentFrequencyException(cd);
        } else if (cd == 500) {
          // Code 500 is reported as ServerException(1002), not with the server's own number.
          throw new ServerException(1002);
        } else if (cd == 200 || cd == 201
            || cd == 300
            || cd == 604
            || cd == 601) {
          return mGson.fromJson(reader, type);
        } else {
          throw new ServerException(1003);
        }
      }
    } finally {
      // reader stays null on the returns that parse the string directly or return null; the
      // response body is closed on every path.
      if (reader != null) {
        reader.close();
      }
      value.close();
    }
  }
}
