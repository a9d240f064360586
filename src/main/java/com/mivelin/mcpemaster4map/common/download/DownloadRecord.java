/*
 * Holds one download as the download code sees it: the source url, saved file name and path,
 * display name and image, a progress status, a flag and a date. DownloadDbManager fills it for
 * inserts and updates and receives it back from queries.
 */
package com.mivelin.mcpemaster4map.common.download;

public class DownloadRecord {
    private String saveName;
    private String savePath;
    private String url;
    private String name;
    private String image;
    /**
     * Any record built without setDownloadFlag carries 9990, which insertRecord and the
     * status-only update leave in place.
     */
    private int downloadFlag = 9990;
    /**
     * Null until setStatus is called; the flag-only update sends it as null.
     */
    private RxDownloadStatus mStatus;
    /**
     * Stays 0 unless setDate is called; insertRecord never sets it.
     */
    private long date;

    public long getDate() {
        return date;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public RxDownloadStatus getStatus() {
        return mStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(RxDownloadStatus status) {
        this.mStatus = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
