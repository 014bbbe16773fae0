package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Single works. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface VideoApi {

  @GET("v1/content/item/get_single_item")
  Observable<VideoModel> requestSingleVideo(@Query("id") long id,
      @Query("resource_type") String resourceType);
}
