/*
 * Declares three pairs of form posts that set and undo a like, a collection and a follow on one
 * resource. Each names the resource by resource_id and resource_type and is answered with a
 * StatusBean. Each cancel call takes the same two fields as its set call, so a toggle can pass the
 * same arguments to either.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Likes, collections and follows of the detail pages. Created by ApiManager; see there for the
 * base url and the JSON readers.
 */
public interface UserBehaviorApi {

  @FormUrlEncoded
  @POST("v1/user/behavior/like")
  Observable<NetResult<StatusBean>> likeItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/user/behavior/cancel_like")
  Observable<NetResult<StatusBean>> cancelLikeItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/user/behavior/collect")
  Observable<NetResult<StatusBean>> collectItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/user/behavior/cancel_collect")
  Observable<NetResult<StatusBean>> cancelCollectItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  /**
   * These follows name the resource by String id and type, unlike ShieldApi.doFollow, which takes
   * an item type and an int id.
   */
  @FormUrlEncoded
  @POST("v1/user/behavior/follow")
  Observable<NetResult<StatusBean>> doFollow(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/user/behavior/cancel_follow")
  Observable<NetResult<StatusBean>> cancelFollow(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);
}
