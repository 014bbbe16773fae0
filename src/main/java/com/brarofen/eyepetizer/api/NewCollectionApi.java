package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's collected items. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface NewCollectionApi {

  @FormUrlEncoded
  @POST("v1/content/collection/batch_delete")
  Observable<NewApiResult<Object>> batchDeleteMyCollectionItem(@Field("ids") String ids,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/content/collection/delete_all")
  Observable<NewApiResult<Object>> deleteAllMyCollectionItem(@Field("resource_type") String resourceType);
}
