/*
 * Declares the item share, report and delete calls as Retrofit methods answering NewApiResult,
 * read with CustomGson; each request goes out only when its Observable is subscribed.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Sharing, reporting and deleting items. Created by ApiManager; see there for the base url and the
 * JSON readers.
 */
public interface GlobalShareApi {

  /**
   * With Object as the result type Gson builds maps, lists and Double numbers, so a caller reading
   * this result gets no typed fields.
   */
  @FormUrlEncoded
  @POST("v1/content/item/delete")
  Observable<NewApiResult<Object>> deleteItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType);

  @GET("v1/content/item/get_personal_center_share_info")
  Observable<NewApiResult<ShareBean>> personalCenterShareInfo(@Query("uid") String uid);

  @FormUrlEncoded
  @POST("v1/content/item/report")
  Observable<NewApiResult<OperateCommentBean>> reportItem(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType,
      @Field("reason") String reason);
}
