/*
 * Retrofit converter that wraps the JSON string produced by BaseRequest.toString in an
 * ApiRequestModel and sends that model as a JSON body. When the string's requireEncode flag is
 * true, the whole string is encrypted with the key from CommonUtils.getKey(1) for keyType 1, or
 * with getKey(0) for any other keyType, and the keyType is recorded in the model. Otherwise the
 * string goes into the body unchanged.
 */
package com.mivelin.mcpemaster4map.common.http.converter;

import com.google.gson.Gson;
import com.mivelin.mcpemaster4map.common.model.base.ApiRequestModel;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.base64.Base64DecodeUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

  private static final String UTF_8 = "UTF-8";

  private final Gson gson;

  private final Type mType;

  public GsonRequestBodyConverter(Type type) {
    this.gson = new Gson();
    this.mType = type;
  }
  
  @Override
  public RequestBody convert(T value) throws IOException {
    // Any value that is not a String is rejected before any parsing.
    if (!(value instanceof String)) {
      throw new RuntimeException("RequestParam must implement BaseRequest and convert into String");
    }
    ApiRequestModel requestBodyContent = null;
    // Every exception in this block is caught and printed, including those from the format checks
    // below, which leaves requestBodyContent null.
    try {
      if (!CommonUtils.isGoodJson(value.toString())) {
        throw new RuntimeException(
            "RequestParam must implement BaseRequest and convert into String");
      }
      JSONObject paramJson = new JSONObject(value.toString());
      if (!paramJson.has("baseRequest")) {
        throw new RuntimeException(
            "RequestParam must implement BaseRequest and convert into String");
      }
      boolean requireEncode = Boolean.parseBoolean(paramJson.getString("requireEncode"));
      if (requireEncode) {
        // With encryption requested but no keyType field, no model is built.
        if (paramJson.has("keyType")) {
          int keyType = paramJson.getInt("keyType");
          // For example, keyType "1" is read as 1 and uses key 1, while "0" or "2" falls to key 0
          // but keeps its own value in the model.
          switch (keyType) {
            case 1:
              String key = CommonUtils.getKey(1);
              requestBodyContent = new ApiRequestModel();
              requestBodyContent.setKeyType(keyType);
              requestBodyContent.setBody(Base64DecodeUtils.encrypt(value.toString(), key));
              break;
            default:
              key = CommonUtils.getKey(0);
              requestBodyContent = new ApiRequestModel();
              requestBodyContent.setKeyType(keyType);
              requestBodyContent.setBody(Base64DecodeUtils.encrypt(value.toString(), key));
              break;
          }
        }
      } else {
        // keyType is left unset on the unencrypted model.
        requestBodyContent = new ApiRequestModel();
        requestBodyContent.setBody(value.toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Gson writes a null model as the text null, so a failed conversion still produces a body.
    String appBodyContent = gson.toJson(requestBodyContent);

    return RequestBody.create(MEDIA_TYPE, appBodyContent);
  }
}
