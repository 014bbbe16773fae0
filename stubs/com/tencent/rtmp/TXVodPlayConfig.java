// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
package com.tencent.rtmp;

/**
 * Where played media is cached and how many items are kept.
 */
public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;

    public void setCacheFolderPath(String cacheFolderPath) {
        this.cacheFolderPath = cacheFolderPath;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public int getMaxCacheItems() {
        return maxCacheItems;
    }
}
