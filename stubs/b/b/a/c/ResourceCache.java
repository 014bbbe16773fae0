// Stand-in for the Baidu TTS SDK's resource cache (obfuscated in the SDK as b.b.a.c.ResourceCache),
// which no registry here serves: written from the app's caller in app/engine.
package b.b.a.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The speech resources loaded for synthesis, by path, kept across engines of the process until
 * an engine is released.
 */
public class ResourceCache {
    private static final ResourceCache INSTANCE = new ResourceCache();

    private final Map<String, Object> resources = new ConcurrentHashMap<>();

    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    /**
     * Drops every loaded resource, so the next engine loads them again.
     */
    public void clear() {
        resources.clear();
    }
}
