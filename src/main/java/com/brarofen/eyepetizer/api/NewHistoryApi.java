package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's watch history. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface NewHistoryApi {

  @FormUrlEncoded
  @POST("v1/content/history/batch_delete")
  Observable<NewApiResult<Object>> batchDeleteMyHistoryItem(@Field("ids") String ids,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/content/history/delete_all")
  Observable<NewApiResult<Object>> deleteAllMyHistoryItem(@Field("resource_type") String resourceType);
}
