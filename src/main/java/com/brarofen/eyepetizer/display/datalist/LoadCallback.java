/*
 * Empty generic marker type; data lists cast it to SimpleDataList.ListDataCallback before use.
 */
package com.brarofen.eyepetizer.display.datalist;

public interface LoadCallback<M, T> {
}
