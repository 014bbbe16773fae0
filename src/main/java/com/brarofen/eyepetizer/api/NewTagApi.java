/*
 * Declares the Retrofit calls for tag pages: paging a tag's child tags, loading its tab list, and
 * query suggestions, each answered inside NewApiResult.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Tags and their tab lists. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface NewTagApi {

  /**
   * Pages by cursor; lastItemId is the id of the last item already loaded, and Retrofit leaves a
   * null one out of the URL.
   */
  @GET("v1/content/tag/get_tab_child_tag_list")
  Observable<NewApiResult<CommonListResult<Metro.MetroData>>> tagGetTabChildTagList(@Query("tag") String tag,
      @Query("last_item_id") String lastItemId);

  /**
   * Every map entry becomes a query parameter, and Retrofit throws on a null key or value.
   */
  @GET("v1/content/tag/get_tab_list")
  Observable<NewApiResult<TabInfo>> tagGetTabList(@QueryMap Map<String, String> params);

  @GET("v1/content/tag/get_think_search")
  Observable<NewApiResult<CommonListResult<String>>> thinkSearch(@Query("query") String query);
}
