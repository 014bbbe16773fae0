// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar.lua;

import java.util.HashMap;
import java.util.List;

/**
 * Hears the messages of a case's script that carry one of the listened keys.
 */
public interface LuaMsgListener {
    List<String> getMsgKeyListened();

    void onLuaMessage(HashMap<String, Object> msg);
}
