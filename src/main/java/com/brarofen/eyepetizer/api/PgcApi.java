package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.PGCDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Author pages. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface PgcApi {

  @GET("v1/pgc/pgc/get_info_and_tab")
  Observable<PGCDetailModel> queryInfoAndTab(@Query("id") long id,
      @Query("user_type") String userType);
}
