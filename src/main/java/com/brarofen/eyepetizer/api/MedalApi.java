package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.MedalMaxResult;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Medals. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface MedalApi {

  @GET("v1/medal/medal/get_max_medal")
  Observable<MedalMaxResult> maxMedal(@Query("medal_name") String medalName);

  @GET("v1/medal/medal/get_medal_dialog")
  Observable<MedalCardModel> medalDialog(@Query("uid") String uid,
      @Query("enter_source") String enterSource,
      @Query("click_medal") boolean clickMedal);
}
