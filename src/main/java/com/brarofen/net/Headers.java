/*
 * Stores HTTP header fields case-insensitively by keying a Multimap on lowercased names, while
 * each value list keeps the first original spelling of its name as a tag. addLine and set add
 * fields, removeFirst drops a whole field, and serialize writes every value back out under those
 * tags.
 */
package com.brarofen.net;

import java.util.List;
import java.util.Set;

/**
 * A set of HTTP headers.
 *
 */
public class Headers {
    /**
     * 根据各字段的小写形式保存所有字段
     */
    final Multimap values;

    public Headers() {
        values = new Multimap() {
            @Override
            protected List<String> newList() {
                // Every list has to be a TaggedList, because addLine, set and serialize cast the
                // lists to read or write the tag.
                return new TaggedList<String>();
            }
        };
    }

    /**
     * 插入一个用冒号分隔的字段。
     */
    public Headers addLine(String headerLine) {
        if (headerLine == null) {
            return this;
        }

        // 分割字段。
        headerLine = headerLine.trim();
        // A limit of 2 splits only at the first colon, so "X: a:b" gives the name "X" and the
        // value "a:b".
        String[] parts = headerLine.split(":", 2);
        if (parts.length == 2) {
            String name = parts[0].trim();
            String value = parts[1].trim();
            values.add(name.toLowerCase(), value);
            TaggedList<String> list = (TaggedList<String>) values.get(name.toLowerCase());
            // The tag is filled only once, so the spelling seen first for a name is the one
            // serialize writes.
            list.tagNull(name);
        } else {
            // A line with no colon becomes a name with an empty value.
            String name = parts[0].trim();
            values.add(name.toLowerCase(), "");
            TaggedList<String> list = (TaggedList<String>) values.get(name.toLowerCase());
            list.tagNull(name);
        }

        return this;
    }

    public String removeFirst(String key) {
        key = key.toLowerCase();
        List<String> list = values.remove(key.toLowerCase());
        return (list == null || list.size() == 0) ? null : list.get(0);
    }

    public Headers set(String key, String value) {
        String name = key.toLowerCase();
        values.put(name, value);
        TaggedList<String> list = (TaggedList<String>) values.get(name);
        list.tagNull(key);
        return this;
    }

    public StringBuilder serialize() {
        StringBuilder result = new StringBuilder(256);
        Set<String> names = values.keySet();
        for (String key : names) {
            List<String> list = values.get(key);
            for (String v : list) {
                result.append((String) ((TaggedList<String>) list).tag()).append(": ").append(v).append("\r\n");
            }
        }
        // The extra CRLF ends the header block with a blank line.
        return result.append("\r\n");
    }

    @Override
    public String toString() {
        return serialize().toString();
    }

}
