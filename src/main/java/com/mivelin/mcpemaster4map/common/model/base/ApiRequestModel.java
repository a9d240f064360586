/*
 * keyType is boxed, so until setKeyType runs it stays null, and Gson's default settings then leave
 * it out of the JSON.
 */
package com.mivelin.mcpemaster4map.common.model.base;

/** The JSON envelope sent as a request body: the key type and the (encrypted) body text. */
public class ApiRequestModel {
    private Integer keyType;
    private String body;

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
