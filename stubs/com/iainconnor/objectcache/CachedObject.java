// Stand-in for ObjectCache (com.iainconnor.objectcache), which no registry here serves: written
// from the app's callers.
package com.iainconnor.objectcache;

/**
 * What CacheManager.get gives back for an entry past its expiry that may still be read;
 * getPayload() is the stored object.
 */
public class CachedObject {
    private final Object payload;

    CachedObject(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
