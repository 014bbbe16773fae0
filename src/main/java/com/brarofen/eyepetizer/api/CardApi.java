/*
 * Declares the v1 card calls as Retrofit methods: four item toggles, two follow toggles and two
 * reads. Each Observable sends its request only when subscribed, and its NetResult answer is read
 * by JsonConverterFactory with fastjson unless the result class names a field with
 * @SerializedName.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.NavInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Card actions of the v1 endpoints. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface CardApi {

  /**
   * Collect and cancel_collect take the same two form fields, so a toggle can call either with one
   * resource pair; a null field is left out of the form body.
   */
  @FormUrlEncoded
  @POST("v1/card/item/collect")
  Observable<NetResult<NetResultImpl>> doCollectItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/card/item/cancel_collect")
  Observable<NetResult<NetResultImpl>> doUncollectItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/card/item/like")
  Observable<NetResult<NetResultImpl>> doLikeItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @FormUrlEncoded
  @POST("v1/card/item/cancel_like")
  Observable<NetResult<NetResultImpl>> doUnlikeItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  /**
   * Follow targets a user by uid plus a type field instead of a resource pair.
   */
  @FormUrlEncoded
  @POST("v1/card/user/follow")
  Observable<NetResult<NetResultImpl>> doFollow(@Field("uid") String uid,
      @Field("type") String type);

  @FormUrlEncoded
  @POST("v1/card/user/cancel_follow")
  Observable<NetResult<NetResultImpl>> doUnfollow(@Field("uid") String uid,
      @Field("type") String type);

  @GET("v1/card/item/get_item_detail")
  Observable<NetResult<Metro.MetroData>> getItemDetail(@Query("resource_id") String resourceId,
      @Query("resource_type") String resourceType);

  /**
   * teensMode is a String, so the caller picks its text form; a null value drops the parameter
   * from the url.
   */
  @GET("v1/card/nav/get_nav")
  Observable<NetResult<NavInfo>> getNav(@Query("page_label") String pageLabel,
      @Query("teens_mode") String teensMode);
}
