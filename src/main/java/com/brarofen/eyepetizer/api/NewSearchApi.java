package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.model.SearchListBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Search suggestions. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface NewSearchApi {

  @GET("v1/recommend/search/get_hot_queries")
  Observable<NewApiResult<CommonListResult<String>>> hotQuery();

  @GET("v1/recommend/search/get_pre_search")
  Observable<NewApiResult<CommonListResult<String>>> thinkSearch(@Query("query") String query);

  /**
   * The cards the search screen recommends before a search (SearchActivity.getRecommendSearchList).
   */
  @GET("v1/recommend/search/get_recommend_search_list")
  Observable<NetResult<SearchListBean>> recommendSearchList();
}
