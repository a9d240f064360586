/*
 * Builds the detail request for one resource. toMap checks the id, puts it in the body map and
 * stores a URL made of the id, .html and a millisecond timestamp, which getUrl then returns.
 * Before toMap runs, getUrl gives null.
 */
package com.mivelin.mcpemaster4map.comment.serverapi;

import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceDetailRequest extends BaseRequest {
    private String detailId;
    private String mUrl;

    public String getDetailId() {
        return this.detailId;
    }

    public int getKeyType() {
        return 1;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> body = new HashMap();
        String url = "http://api.resourcebox.example/api/m/mc/v6/resourcesnew/";
        // An empty detailId throws a RuntimeException before the map or the URL is touched.
        if (CommonUtils.isEmpty(this.detailId)) {
            throw new RuntimeException("detailId cannot null!");
        }
        body.put("detailId", this.detailId);
        this.mUrl = url + this.detailId + ".html?" + "t=" + System.currentTimeMillis();
        return body;
    }
}
