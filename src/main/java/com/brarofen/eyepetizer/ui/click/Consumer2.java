/*
 * Callback that takes one value of type T and returns nothing.
 */
package com.brarofen.eyepetizer.ui.click;

public interface Consumer2<T> {
    void accept(T t);
}
