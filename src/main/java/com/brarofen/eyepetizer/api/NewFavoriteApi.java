package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's favourite items. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface NewFavoriteApi {

  @FormUrlEncoded
  @POST("v1/content/favorite/batch_delete")
  Observable<NewApiResult<Object>> batchDeleteMyFavoriteItem(@Field("ids") String ids,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/content/favorite/delete_all")
  Observable<NewApiResult<Object>> deleteAllMyFavoriteItem(@Field("resource_type") String resourceType);
}
