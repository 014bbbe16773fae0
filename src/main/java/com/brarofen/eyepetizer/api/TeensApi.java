package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.TeensCheckResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Teens mode password. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface TeensApi {

  @FormUrlEncoded
  @POST("v1/user/teens/check")
  Observable<NewApiResult<TeensCheckResult>> check(@Field("password") String password);

  @FormUrlEncoded
  @POST("v1/user/teens/open")
  Observable<NewApiResult<Object>> open(@Field("password") String password);

  @FormUrlEncoded
  @POST("v1/user/teens/close")
  Observable<NewApiResult<Object>> close(@Field("password") String password);
}
