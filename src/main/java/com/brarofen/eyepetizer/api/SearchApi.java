package com.brarofen.eyepetizer.api;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * User search suggestions. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface SearchApi {

  @GET("v1/search/user/get_think_user_search")
  Observable<ArrayList<String>> thinkUserSearch(@Query("query") String query);
}
