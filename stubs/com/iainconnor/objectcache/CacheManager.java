// Stand-in for ObjectCache (com.iainconnor.objectcache), which no registry here serves: written
// from the app's callers.
package com.iainconnor.objectcache;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Stores objects as JSON in a disk cache, each with an expiry time.
 */
public class CacheManager {

    public enum ExpiryTimes {
        ONE_DAY(24 * 60 * 60);

        private final int seconds;

        ExpiryTimes(int seconds) {
            this.seconds = seconds;
        }

        public int asSeconds() {
            return seconds;
        }
    }

    private static CacheManager instance;

    private final DiskCache diskCache;
    private final Gson gson = new Gson();

    private CacheManager(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    /** The first call's cache is the one used from then on. */
    public static synchronized CacheManager getInstance(DiskCache diskCache) {
        if (instance == null) {
            instance = new CacheManager(diskCache);
        }
        return instance;
    }

    /**
     * The object stored under the key, read as the given type; null when there is none, it
     * cannot be read, or it has expired and was stored without allowing that. An expired entry
     * that was allowed comes back wrapped in a CachedObject.
     */
    public Object get(String key, Type type) {
        try {
            String json = diskCache.get(key);
            if (json == null) {
                return null;
            }
            JsonObject entry = JsonParser.parseString(json).getAsJsonObject();
            long expiresAt = entry.get("expiresAt").getAsLong();
            Object payload = gson.fromJson(entry.get("payload"), type);
            if (expiresAt >= 0 && System.currentTimeMillis() > expiresAt) {
                if (!entry.get("allowExpiredGet").getAsBoolean()) {
                    diskCache.remove(key);
                    return null;
                }
                return new CachedObject(payload);
            }
            return payload;
        } catch (IOException | JsonParseException ex) {
            // An entry that cannot be read counts as missing.
            return null;
        }
    }

    /**
     * Stores the object for expirySeconds (a negative number keeps it for good). Returns whether
     * it was written.
     */
    public boolean put(String key, Object object, int expirySeconds, boolean allowExpiredGet) {
        JsonObject entry = new JsonObject();
        entry.addProperty("expiresAt",
                expirySeconds < 0 ? -1L : System.currentTimeMillis() + expirySeconds * 1000L);
        entry.addProperty("allowExpiredGet", allowExpiredGet);
        entry.add("payload", gson.toJsonTree(object));
        try {
            diskCache.put(key, entry.toString());
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
}
