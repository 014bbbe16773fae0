/*
 * Declares the calls on relations between users: shielding and following an item by type and int
 * id, toggling a follow's switch, deleting a conversation, and reporting a disliked video. Writes
 * post forms, and reads use query parameters. The shield list is read page by page: the first page
 * comes from queryShieldUserList, and each later one from the next-page URL of the page before it.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.ForbidStatusResult;
import com.brarofen.eyepetizer.api.result.GetShiedListResult;
import com.brarofen.eyepetizer.bean.FollowPageBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Follows, shields and push switches; these answer the errorCode/errorMessage envelope of
 * ApiResult. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface ShieldApi {

  @FormUrlEncoded
  @POST("v1/user/shield/add_shield")
  Observable<ApiResult> addShield(@Field("item_type") String itemType,
      @Field("item_id") int itemId);

  @FormUrlEncoded
  @POST("v1/user/shield/cancel_shield")
  Observable<ApiResult> cancelShield(@Field("item_type") String itemType,
      @Field("item_id") int itemId);

  @FormUrlEncoded
  @POST("v1/user/follow/follow")
  Observable<ApiResult> doFollow(@Field("item_type") String itemType, @Field("item_id") int itemId);

  @FormUrlEncoded
  @POST("v1/user/follow/cancel_follow")
  Observable<ApiResult> cancelFollow(@Field("item_type") String itemType,
      @Field("item_id") int itemId);

  /**
   * status is a boolean, so it is form-encoded as the text true or false; itemId here is a long,
   * while the other item calls take an int.
   */
  @FormUrlEncoded
  @POST("v1/user/follow/change_switcher_status")
  Observable<ApiResult> changeSwitcherStatus(@Field("uid") String uid,
      @Field("item_type") String itemType,
      @Field("status") boolean status,
      @Field("item_id") long itemId);

  @FormUrlEncoded
  @POST("v1/message/private/delete_conversation")
  Observable<ApiResult> deleteConversation(@Field("conversation_id") String conversationId,
      @Field("uid") String uid);

  /**
   * All three arguments are primitives, so each one is always sent.
   */
  @FormUrlEncoded
  @POST("v1/user/shield/hate_video")
  Observable<ApiResult> hateVideo(@Field("reason") int reason,
      @Field("video_id") long videoId,
      @Field("tag_id") int tagId);

  @GET("v1/user/shield/get_forbid_status")
  Observable<ForbidStatusResult> getForbidStatus(@Query("uid") String uid);

  @GET("v1/user/follow/get_switcher")
  Observable<FollowPageBean> getSwitcher(@Query("uid") String uid);

  /**
   * Gives the first page; pass its nextPageUrl to queryMoreShieldUserList to get the next one.
   */
  @GET("v1/user/shield/get_shield_list")
  Observable<GetShiedListResult> queryShieldUserList(@Query("item_type") String itemType,
      @Query("num") int num);

  @GET
  Observable<GetShiedListResult> queryMoreShieldUserList(@Url String nextPageUrl);
}
