/*
 * Top-level response for a resource detail request, holding a status code string and a result with
 * the resource and its recommendations.
 */
package com.mivelin.mcpemaster4map.comment.bean;

import java.io.Serializable;

/**
 * @Description comment
 */
public class ResourceDetailBean implements Serializable {

    private static final long serialVersionUID = -7164607161496070881L;

    private String code;
    /**
     * Null until set. Reading resources or recommend through it needs a null check first.
     */
    private ResourceDetailResultBean result;

    public String getCode() {
        return code;
    }

    public ResourceDetailResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setResult(ResourceDetailResultBean result) {
        this.result = result;
    }
    
}
