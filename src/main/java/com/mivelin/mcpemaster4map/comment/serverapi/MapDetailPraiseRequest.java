/*
 * Assembles a GET statistics URL from the st, ot, pt and oid values and an optional uid. toMap
 * builds the URL as a side effect and returns an empty map. getUrl therefore returns null until
 * toMap has run, and setter calls made afterwards do not reach the URL until toMap runs again.
 */
package com.mivelin.mcpemaster4map.comment.serverapi;

import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class MapDetailPraiseRequest extends BaseRequest {
    private String oid;
    private String ot;
    private String pt;
    private String st;
    private String uid;
    private String mUrl;

    public int getKeyType() {
        return 0;
    }

    public String getOid() {
        return this.oid;
    }

    public String getOt() {
        return this.ot;
    }

    public String getPt() {
        return this.pt;
    }

    public String getSt() {
        return this.st;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> body = new HashMap();
        StringBuilder builder = new StringBuilder();
        builder.append("http://www.resourcebox.example/stat");
        // Values are appended as they are, and an unset st, ot, pt or oid is concatenated as the
        // text null. uid is added only when it is non-empty.
        builder.append("?st=" + this.st);
        builder.append("&ot=" + this.ot);
        builder.append("&pt=" + this.pt);
        builder.append("&oid=" + this.oid);
        if (!CommonUtils.isEmpty(this.uid)) {
            builder.append("&uid=" + this.uid);
        }
        // The current time in milliseconds goes last, so calls made in different milliseconds give
        // different URLs.
        builder.append("&t=" + System.currentTimeMillis());
        this.mUrl = builder.toString();
        return body;
    }
}
