/*
 * A chainable, serializable string-keyed value bag backed by a HashMap, with typed getters that
 * fall back to defaults.
 */
package com.brarofen.eyepetizer.cards.lang;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Argument implements Serializable {

    HashMap<String, Object> map = new HashMap<>();

    public Argument() {
        this(null);
    }

    /**
     * Shallow copy: keys and value references are copied into a new map, so mutable values stay
     * shared with the source.
     */
    public Argument(Argument args) {
        if (args == null || args.toMap() == null) return;
        map.putAll(args.toMap());
    }

    public Argument add(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Argument del(String key) {
        map.remove(key);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * A missing key or null value fails to unbox and a non-Boolean fails the cast; both cases
     * return the given default.
     */
    public boolean getBool(String key, boolean value) {
        try {
            return (boolean) map.get(key);
        } catch (Exception e) {
            return value;
        }
    }

    public int getInt(String key, int value) {
        try {
            return (int) map.get(key);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Returns null for a missing key, since casting null succeeds; "" only when the stored value
     * is not a String.
     */
    public String getString(String key) {
        try {
            return (String) map.get(key);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public boolean hasValue(Object value) {
        return map.containsValue(value);
    }

    public Argument reset() {
        map.clear();
        return this;
    }

    /**
     * Returns the live backing map, so changes through it alter this Argument.
     */
    public Map<String, Object> toMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
