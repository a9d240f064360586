/*
 * Builds the URL for the type list from a base type id; toMap stores it in mUrl and returns an
 * empty map, so getUrl is null until toMap runs.
 */
package com.mivelin.mcpemaster4map.home.serverapi;

import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class HomeTypeSortRequest extends BaseRequest {

    private int mBaseTypeId;


    private String mUrl;

    public int getBaseTypeId() {
        return mBaseTypeId;
    }

    @Override
    public int getKeyType() {
        return 0;
    }

    public String getUrl() {
        return mUrl;
    }


    public void setBaseTypeId(int baseTypeId) {
        mBaseTypeId = baseTypeId;
    }


    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://api.example/api/m/mc/v4/mctypes/");
        stringBuilder.append("getTypes-1-");//参数型URL
        // A negative id falls back to 1; id 5 gives getTypes-1-5.html?t= plus the current millis.
        if (mBaseTypeId > -1) {
            stringBuilder.append(mBaseTypeId + ".html?");
        } else {
            stringBuilder.append("1" + ".html?");
        }
        stringBuilder.append("t=" + System.currentTimeMillis());
        mUrl = stringBuilder.toString();
        return map;
    }
}
