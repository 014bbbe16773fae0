/*
 * Stores chat items as JSON in a private SharedPreferences file under prefixed keys, and treats
 * them as missing when read more than 24 hours after they were saved. Separately, it keeps per-key
 * sequence numbers in AppPrefs that can only grow. The cache methods are static, while the
 * sequence methods go through the singleton and share its lock, so a read-compare-write of one
 * sequence is not interleaved with another.
 */
package com.brarofen.eyepetizer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarofen.base.utils.SharePrefSubmitor;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.util.AppPrefs;

import common.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ChatCacheManager {
    private static Map<String,String> chatCache = new HashMap<String,String>();
    private static final String CHAT_CACHE_PREFIX = "chatCache#";
    private Object lock = new Object();

    /**
     * Returns null when nothing is stored under the key, or when the item's stamp is more than
     * 86,400,000 ms (24 hours) old.
     */
    public static MsgSendResult.Item getChatCache(String key) {
        // A non-null static preferences field takes the place of the app's chatCache file.
        SharedPreferences sp = preferences == null ?EyepetizerApplication.getAppContext().getSharedPreferences("chatCache", Context.MODE_PRIVATE):preferences;
        String str = sp.getString(CHAT_CACHE_PREFIX + key, null);
        if (TextUtils.isEmpty(str))
            return null;
        else {
            MsgSendResult.Item item = JSON.parseObject(str, MsgSendResult.Item.class);
            if ((System.currentTimeMillis() - item.getTimeStamp()) > 1000 * 60 * 60 * 24)
                return null;
            else
                return item;
        }
    }

    public static void putChatCache(String key, MsgSendResult.Item item) {
        // Stamps the caller's item with the current time before saving; getChatCache measures the
        // 24-hour expiry from this stamp.
        item.setTimeStamp(System.currentTimeMillis());
        SharedPreferences sp = preferences == null ?EyepetizerApplication.getAppContext().getSharedPreferences("chatCache", Context.MODE_PRIVATE):preferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHAT_CACHE_PREFIX + key, JSON.toJSONString(item));
        SharePrefSubmitor.submit(editor);
    }

    private static ChatCacheManager instance = null;

    public static ChatCacheManager getInstance() {
        if(instance == null)
            instance = new ChatCacheManager();
        return instance;
    }

    static SharedPreferences preferences = null;

    private  ChatCacheManager() {
    }

    /**
     * Returns -1 when no sequence has been stored for the key.
     */
    public long getSequence(String key) {
        synchronized (lock) {
            long sequence = AppPrefs.getLong(key, -1);
            Logger.debug("Robin", "oooooooo:sequence=" + sequence + " key=" + key);
            return sequence;
        }
    }

    public void setSequence(String key, long sequence) {
        synchronized (lock) {
            long old = AppPrefs.getLong(key, -1);
            Logger.debug("Robin", "ppppppppp:sequence=" + sequence + " key=" + key + " old=" + old);
            // Only strictly larger values are written, so the stored sequence never moves
            // backwards; for example, 5 arriving after 7 is ignored.
            if (sequence > old) {
                AppPrefs.putLong(key, sequence);
            }
        }
    }

    /**
     * Appends the signed-in account's user id to the given uid, so the same peer gets a separate
     * sequence under each account.
     */
    public void setUserSequence(String uid, long sequence) {
        setSequence(uid + AccountManager2.getInstance().getUserId(), sequence);
    }

}
