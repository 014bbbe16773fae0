package com.brarofen.eyepetizer.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The user's own works. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface UgcApi {

  @FormUrlEncoded
  @POST("v1/ugc/works/delete")
  Observable<ApiResult> ugcDelete(@Field("id") long id,
      @Field("resource_type") String resourceType);
}
