/*
 * Describes one version entry: attributeId identifies it and parentId points at another entry's
 * attributeId. ResourceDetailEntity uses these to drop child entries whose parent is in the same
 * list and matches attributeName in getChildVersion. The fields are boxed Integers, so absent
 * values are null, which getVersion skips and filterVersion compares as null.
 */
package com.mivelin.mcpemaster4map.home.bean;

import java.io.Serializable;

public class McServerVersion implements Serializable {

    private String attributeCode;
    private Integer attributeId;
    private String attributeName;
    private Integer parentId;

    public String getAttributeCode() {
        return attributeCode;
    }

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }



}
