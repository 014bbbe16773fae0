// Stand-in for ObjectCache (com.iainconnor.objectcache), which no registry here serves: written
// from the app's callers.
// e is the name the app's code uses for the library's cached object.
package com.iainconnor.objectcache;

/**
 * What CacheManager.c gives back for an entry past its expiry that may still be read; a() is
 * the stored object.
 */
public class e {
    private final Object payload;

    e(Object payload) {
        this.payload = payload;
    }

    public Object a() {
        return payload;
    }
}
