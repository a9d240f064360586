/*
 * If keyType is passed to CommonUtils.getKey, 1 selects slot 1, and any other value, including the
 * 0 left by a missing key, selects slot 0.
 */
package com.mivelin.mcpemaster4map.common.model.base;

/** The JSON envelope of an encrypted response; result holds the cipher text. */
public class OriginResponseModel {
    public String code;
    public String msg;
    public String result;
    public int keyType;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
