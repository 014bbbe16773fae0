/*
 * Declares the comment actions as Retrofit form POSTs; each answers a NewApiResult of
 * OperateCommentBean, read with CustomGson, and is sent only once its Observable is subscribed.
 * Like, cancel_like and delete address a comment by comment_id alone.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Comments on any item. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface GlobalCommentApi {

  @FormUrlEncoded
  @POST("v1/comment/comment/like")
  Observable<NewApiResult<OperateCommentBean>> likeComment(@Field("comment_id") String commentId);

  @FormUrlEncoded
  @POST("v1/comment/comment/cancel_like")
  Observable<NewApiResult<OperateCommentBean>> cancelLikeComment(@Field("comment_id") String commentId);

  @FormUrlEncoded
  @POST("v1/comment/comment/delete")
  Observable<NewApiResult<OperateCommentBean>> deleteComment(@Field("comment_id") String commentId);

  /**
   * A null field is left out of the form body, so a null parentId sends only the fields that send
   * carries, but still to the reply path.
   */
  @FormUrlEncoded
  @POST("v1/comment/comment/reply")
  Observable<NewApiResult<OperateCommentBean>> replyComment(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType,
      @Field("parent_id") String parentId,
      @Field("content") String content);

  @FormUrlEncoded
  @POST("v1/comment/comment/send")
  Observable<NewApiResult<OperateCommentBean>> sendComment(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType,
      @Field("content") String content);

  @FormUrlEncoded
  @POST("v1/comment/comment/report")
  Observable<NewApiResult<OperateCommentBean>> reportComment(@Field("comment_id") String commentId,
      @Field("reason") String reason);
}
