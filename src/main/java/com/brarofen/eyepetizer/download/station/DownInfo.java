/*
 * Mutable, serializable state of one download, keyed by its source URL. PrefsMapStore serializes
 * whole instances into preferences, and ProgressResponseBody and ProgressSource update total,
 * progress and state as bytes arrive.
 */
package com.brarofen.eyepetizer.download.station;

import java.io.Serializable;

public class DownInfo implements Serializable {

    private String url;

    /**
     * Local destination of the download; the converters store it as the record's path.
     */
    private String targetUrl;

    /**
     * Expected size in bytes. Zero or less means unknown, and ProgressResponseBody then fills it
     * from the response.
     */
    private long total;

    /**
     * Bytes received so far, including any offset carried over from an earlier transfer.
     */
    private long progress;

    private String fileName;

    /**
     * ProgressSource sets this to 1 on each read.
     */
    private int downloadState;

    public DownInfo(String url){
        this.url = url;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTotal(long total) {
        this.total = total;
    }

}
