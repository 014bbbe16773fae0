package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.DragTabListResult;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Category tabs the user can order. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface TabApi {

  @GET("v1/content/category/get_category_list")
  Observable<DragTabListResult> queryCategoryList();
}
