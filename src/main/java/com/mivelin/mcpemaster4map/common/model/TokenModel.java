/*
 * Fields match the JSON keys code and token; a missing key leaves its field null.
 */
package com.mivelin.mcpemaster4map.common.model;

/** Answer of the token API. */
public class TokenModel {
    public String code;
    public String token;
}
