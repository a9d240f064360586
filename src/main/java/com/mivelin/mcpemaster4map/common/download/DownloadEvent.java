/*
 * Carries one download's state to listeners: the url it belongs to, the latest RxDownloadStatus,
 * and flags for completion or failure with the Throwable that goes with the failure.
 */
package com.mivelin.mcpemaster4map.common.download;

public class DownloadEvent {
    private String url;
    /**
     * No explicit defaults, so a new event reads as not complete, not failed, with null status and
     * throwable until its setters are called.
     */
    private boolean complete;
    private boolean error;
    private Throwable throwable;
    private RxDownloadStatus downloadStatus;

    public RxDownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getUrl() {
        return url;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isError() {
        return error;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDownloadStatus(RxDownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
