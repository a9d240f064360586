/*
 * Holds the query for one page of comments and turns it into a parameter map that leaves out every
 * field still at its unset value, so the server receives only what the caller set. The numeric
 * fields use -1 as unset, and toMap adds them only when they are above -1, so a value of 0 is
 * sent. The isArticle flag is stored and read back but never enters the map.
 */
package com.mivelin.mcpemaster4map.comment.serverapi;

import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentListRequest extends BaseRequest {
    private String objId;
    /**
     * -1 marks unset for this field and the next two. Any value of 0 or more is sent.
     */
    private int objType = -1;
    private int pageSize = -1;
    private int index = -1;
    private String userId;
    private boolean isArticle;

    public int getIndex() {
        return this.index;
    }

    public int getKeyType() {
        return 1;
    }

    public String getObjId() {
        return this.objId;
    }

    public int getObjType() {
        return this.objType;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isArticle() {
        return this.isArticle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsArticle(boolean isArticle) {
        this.isArticle = isArticle;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Example: objType 0, pageSize 20, index left at -1 and an empty userId give {objType=0,
     * pageSize=20}. A fresh request with nothing set gives an empty map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> body = new HashMap();
        if (!CommonUtils.isEmpty(this.userId)) {
            body.put("userId", this.userId);
        }
        if (!CommonUtils.isEmpty(this.objId)) {
            body.put("objId", this.objId);
        }
        if (this.objType > -1) {
            body.put("objType", Integer.valueOf(this.objType));
        }
        if (this.pageSize > -1) {
            body.put("pageSize", Integer.valueOf(this.pageSize));
        }
        if (this.index > -1) {
            body.put("index", Integer.valueOf(this.index));
        }
        return body;
    }
}
