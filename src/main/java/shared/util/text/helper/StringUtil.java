package shared.util.text.helper;

import android.util.Log;

import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * A builder holding {@code first} and then {@code second}.
     */
    public static StringBuilder startKeyValue(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /**
     * Shows the string resource as a toast.
     */
    public static void showToastRes(int resId) {
        CommonUtils.showToastResource(resId);
    }

    /**
     * Appends the parts to {@code builder} and returns its whole text.
     */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that starts with {@code text}; null starts it with "null".
     */
    public static StringBuilder prefixBuilder(String text) {
        return new StringBuilder(String.valueOf(text));
    }

    /**
     * A modifiable list of the items in order.
     */
    public static List<String> keyList(String... items) {
        ArrayList<String> list = new ArrayList<>(items.length);
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * A modifiable map holding one entry.
     */
    public static HashMap<String, Object> singleEntryMap(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Debug log of {@code prefix} followed by {@code value} under {@code tag}.
     */
    public static void logTagged(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
