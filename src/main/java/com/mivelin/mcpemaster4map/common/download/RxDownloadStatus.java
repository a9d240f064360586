/*
 * The counters are fixed at construction, and only isChunked can change later. A caller gets
 * progress as getDownloadSize() over getTotalSize(), so 512 of 2048 bytes is 25%; a zero total
 * must be guarded before dividing.
 */
package com.mivelin.mcpemaster4map.common.download;

/** Progress of one download: bytes so far, total bytes, and whether the body came in chunks. */
public class RxDownloadStatus {
    public boolean isChunked;
    private long downloadSize;
    private long totalSize;

    public RxDownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
        this.isChunked = isChunked;
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }
}
