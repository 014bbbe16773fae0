package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Share info of an item. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface NewDetailCompactApi {

  @GET("v1/content/item/get_item_share_info_v2")
  Observable<NewApiResult<ShareModel>> getItemShareInfo(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType);
}
