/*
 * Keeps one disk LRU cache of responses keyed by the MD5 digest of the URL, and each entry holds
 * two values: index 0 is the body and index 1 is a serialized header map. getInstance creates the
 * single instance lazily. isCached only checks whether an entry exists. getCachedResponse reads
 * the headers and hands the still-open snapshot to a CacheResponse so the body can be streamed
 * later. reopen deletes the cache and opens an empty one in the same directory with the same size
 * limit.
 */
package com.brarofen.eyepetizer.util.proxycache;

import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.cache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;

public class ProxyCacheManager {

    /**
     * Stays null if opening the cache directory threw, so getInstance returns null and tries again
     * on its next call.
     */
    private static ProxyCacheManager instance;
    private DiskLruCache cache;

    private ProxyCacheManager() throws IOException {
        // The size limit is 5 * 1024 * 1024 bytes, which is 5 MB; the value count of 2 matches the
        // indexes 0 and 1 read by getBody and getCachedResponse.
        cache = DiskLruCache.open(new File(CommonUtils.getRootDirectory() + "proxy-cache-test"), 1, 2, 5 * 1024 * 1024);
    }

    public static synchronized ProxyCacheManager getInstance() {
        if (instance == null) {
            try {
                instance = new ProxyCacheManager();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Directory and limit are read before delete so the new cache opens on the same folder with
     * the same size.
     */
    public void reopen() throws IOException {
        File dir = cache.getDirectory();
        long limit = cache.getMaxSize();
        cache.delete();
        cache = DiskLruCache.open(dir, 1, 2, limit);
    }

    public boolean isCached(String url) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(MD5Utils.md5Digest(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (snapshot == null) {
            return false;
        } else {
            // Closing at once keeps a mere check from holding the entry open; an IOException from
            // get is also reported as not cached.
            snapshot.close();
        }
        return true;
    }

    public DiskLruCache getCache() {
        return cache;
    }

    /**
     * Returns null when no entry exists; the snapshot is left open because the returned
     * CacheResponse reads the body from it.
     */
    public CacheResponse getCachedResponse(String url) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(MD5Utils.md5Digest(url));

        if (snapshot == null) {
            return null;
        }
        Map<String, Serializable> headers = null;
        ObjectInputStream headersIn = null;
        try {
            InputStream in = snapshot.getInputStream(1);
            BufferedInputStream bufferIn = new BufferedInputStream(in);
            headersIn = new ObjectInputStream(bufferIn);
            headers = (Map<String, Serializable>) headersIn.readObject();
        } catch (ClassNotFoundException e) {
            // A header map whose class cannot be found surfaces as an unchecked RuntimeException
            // rather than an IOException.
            throw new RuntimeException(e);
        } finally {
            IOUtils.close(headersIn);
        }
        return new CacheResponse(snapshot, headers);
    }

    public class CacheResponse {
        private final Map<String, Serializable> headers;
        private final DiskLruCache.Snapshot entry;

        public CacheResponse(DiskLruCache.Snapshot entry, Map<String, Serializable> headers) {
            this.headers = headers;
            this.entry = entry;
        }

        public InputStream getBody() {
            return entry.getInputStream(0);
        }

        public Map<String, Serializable> getHeaders() {
            return headers;
        }
    }
}
