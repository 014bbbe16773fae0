package com.brarofen.base.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collection checks that accept null.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The list itself, or an empty list for null, so it can be looped over without a check.
     */
    public static <T> List<T> notNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
