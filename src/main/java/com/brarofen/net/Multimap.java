package com.brarofen.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Names mapped to lists of values, kept in insertion order. Subclasses choose the list type
 * through newList.
 */
public class Multimap extends LinkedHashMap<String, List<String>> {

    protected List<String> newList() {
        return new ArrayList<String>();
    }

    /**
     * Adds a value after any earlier ones of the name.
     */
    public void add(String name, String value) {
        List<String> list = get(name);
        if (list == null) {
            list = newList();
            super.put(name, list);
        }
        list.add(value);
    }

    /**
     * Replaces all values of the name with this one. The name's list object is kept, so what is
     * attached to it stays.
     *
     * @return the values it had, copied, or null
     */
    public List<String> put(String name, String value) {
        List<String> list = get(name);
        List<String> old = null;
        if (list == null) {
            list = newList();
            super.put(name, list);
        } else {
            old = new ArrayList<String>(list);
            list.clear();
        }
        list.add(value);
        return old;
    }

    /**
     * First value of the name, or null.
     */
    public String getString(String name) {
        List<String> list = get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Parses "a; b=c; d=e" into a -> [null], b -> [c], d -> [e]; names are trimmed, values
     * trimmed and unquoted. Null for null text.
     */
    public static Multimap parseSemicolonDelimited(String text) {
        if (text == null) {
            return null;
        }
        Multimap result = new Multimap();
        for (String part : text.split(";")) {
            String[] pair = part.split("=", 2);
            String name = pair[0].trim();
            if (name.length() == 0) {
                continue;
            }
            String value = null;
            if (pair.length == 2) {
                value = pair[1].trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
            }
            result.add(name, value);
        }
        return result;
    }
}
