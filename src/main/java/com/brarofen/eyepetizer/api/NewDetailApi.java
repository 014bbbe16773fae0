/*
 * Declares the detail-page list calls as Retrofit GETs; each answers a NewApiResult, which
 * JsonConverterFactory reads with CustomGson's snake_case naming. Pages advance by last_item_id,
 * and a null one is left out of the url. The paths must stay equal to NewDetailApiBuilder's, since
 * the lists match urls by prefix.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.CommonListCompactResult;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Detail page lists: related videos and comments; the paths are the ones NewDetailApiBuilder
 * writes into list urls. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface NewDetailApi {

  @GET("v1/content/item/get_related_recommend")
  Observable<NewApiResult<CommonListCompactResult<Metro.MetroData>>> getRelatedRecommend(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType,
      @Query("last_item_id") String lastItemId);

  /**
   * Only the cms comment list takes sort_type, matching buildCmsCommentList.
   */
  @GET("v1/item/comment/get_cms_comment_list")
  Observable<NewApiResult<CommonListResult<CommentBean.ItemListBean>>> getCmsCommentList(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType,
      @Query("last_item_id") String lastItemId,
      @Query("sort_type") String sortType);

  @GET("v1/content/baobab/get_comment_list")
  Observable<NewApiResult<CommonListResult<CommentBean.ItemListBean>>> getCommentList(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType,
      @Query("last_item_id") String lastItemId);

  @GET("v1/content/baobab/get_hot_comment_list")
  Observable<NewApiResult<CommonListResult<CommentBean.ItemListBean>>> getHotCommentList(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType,
      @Query("last_item_id") String lastItemId);

  /**
   * The conversation list has no builder and takes its query as a map; Retrofit fails the call on
   * a null key or value there instead of dropping it.
   */
  @GET("v1/content/baobab/get_conversation_list")
  Observable<NewApiResult<CommonListResult<CommentBean.ItemListBean>>> getConversationList(@QueryMap Map<String, String> params);
}
