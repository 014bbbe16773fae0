// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

import java.util.HashMap;

/**
 * Requests a case's script makes of the app.
 */
public interface DefinedLuaListener {
    void onRequireSwitchCamera(int camera);

    void onOpenUrl(String url, int type, HashMap<String, Object> extras);
}
