/*
 * Read-only holder of the feedback reply's code and message; it has no setters, so a new instance
 * has code 0 and msg null.
 */
package com.mivelin.mcpemaster4map.userfeedback.bean;

import java.io.Serializable;

/** The feedback server's answer, e.g. {"code":200,"msg":"..."}. */
public class UserFeedbackBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
