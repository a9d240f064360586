/*
 * Top-level response for a comment list, holding a status code string and a CommentResultBean with
 * the comments and their rating statistics.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

public class CommentListBean implements Serializable {

    private static final long serialVersionUID = -2875649222651529734L;

    private String code;
    /**
     * Null until set, so callers read the code before reaching into it.
     */
    private CommentResultBean result;

    public String getCode() {
        return code;
    }
    public CommentResultBean getResult() {
        return result;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setResult(CommentResultBean result) {
        this.result = result;
    }

}
