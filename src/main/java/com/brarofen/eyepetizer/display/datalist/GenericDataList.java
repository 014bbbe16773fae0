package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.mvp.base.Model;

/**
 * Common base of the app's data lists: every list a DataListHelper hands out is one of these, so
 * screens can treat any of them as a NewDataList.
 */
public abstract class GenericDataList<M, T extends Model> extends NewDataList<M, T> {
}
