/*
 * Holds paging, type, search and sort settings and turns them into a request URL. toMap writes
 * that URL into mUrl and returns an empty map, so getUrl is null until toMap runs. mChooseLoadData
 * picks either a by-time URL that uses only the page number or a condition URL that uses the type,
 * search, size, page, sort and date.
 */
package com.mivelin.mcpemaster4map.home.serverapi;

import com.mivelin.mcpemaster4map.common.http.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class HomePageListRequest extends BaseRequest {
    private int mPageSize;
    private int mPageNum;
    private int mTypeId;
    /**
     * Defaults to an empty string, so the condition URL gets an empty search segment when
     * setSearch is never called.
     */
    private String mSearch = "";
    private boolean mRequiredShowLoading;
    private int mSortId;
    private int mDate;
    private String mUrl;
    private boolean mChooseLoadData;

    public int getDate() {
        return mDate;
    }

    @Override
    public int getKeyType() {
        return 0;
    }

    public int getPageNum() {
        return mPageNum;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public boolean getRequiredShowLoading() {
        return mRequiredShowLoading;
    }

    public String getSearch() {
        return mSearch;
    }

    public int getSortId() {
        return mSortId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isChooseLoadData() {
        return mChooseLoadData;
    }

    public void setChooseLoadData(boolean chooseLoadData) {
        mChooseLoadData = chooseLoadData;
    }

    public void setDate(int date) {
        mDate = date;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setRequiredShowLoading(boolean requiredShowLoading) {
        mRequiredShowLoading = requiredShowLoading;
    }

    public void setSearch(String search) {
        mSearch = search;
    }

    public void setSortId(int sortId) {
        mSortId = sortId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Overwrites any value from setPageSize, so every URL built here uses a page size of 20.
        mPageSize=20;
        if (!mChooseLoadData) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://api.example/api/m/mc/v4/1/");
            stringBuilder.append("getMcResByTime-");//参数型URL
            // Negative page numbers become 1 in this path only; for example, page 3 gives
            // getMcResByTime-3.html?t= followed by the current millis.
            if (mPageNum > -1) {
                stringBuilder.append(mPageNum + ".html?");
            } else {
                stringBuilder.append("1" + ".html?");
            }
            stringBuilder.append("t=" + System.currentTimeMillis());
            mUrl = stringBuilder.toString();

        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://api.example/api/m/mc/v4/1/");
            stringBuilder.append("getMcResSortedByCondition-");//参数型URL
            // A negative type id leaves the segment empty: type -1, no search, page 2 and no sort
            // give getMcResSortedByCondition---20-2.html.
            if (mTypeId > -1) {
                stringBuilder.append(mTypeId);
            } else {
                stringBuilder.append("");
            }
            stringBuilder.append("-");
            stringBuilder.append(mSearch).append("-");
            stringBuilder.append(mPageSize + "-" + mPageNum);
            // Sort and date are appended only when the sort id is positive; sort 4 with date 7
            // adds -4_7, and with date 0 just -4.
            if (mSortId > 0) {
                if (mDate > 0) {
                    stringBuilder.append("-" + mSortId + "_" + mDate);
                } else {
                    stringBuilder.append("-" + mSortId);
                }
            }
            stringBuilder.append(".html?");
            stringBuilder.append("t=" + System.currentTimeMillis());
            mUrl = stringBuilder.toString();
        }

        return map;
    }
}
