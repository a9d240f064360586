/*
 * Public fields named after the JSON keys code and msg; a key missing from the answer leaves its
 * field null.
 */
package com.mivelin.mcpemaster4map.common.model;

/** Plain result of the token API: a code and a message. */
public class ResultModel {
    public String code;
    public String msg;
}
