package com.brarofen.eyepetizer.display.datalist;

/**
 * Carries no methods. Loaders cast it to a concrete callback such as
 * LocalDataList.ListDataCallback.
 */
public interface DataCallback<M, T> {
}
