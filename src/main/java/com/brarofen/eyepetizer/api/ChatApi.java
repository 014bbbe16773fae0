package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.MsgSendResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Private messages. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface ChatApi {

  @FormUrlEncoded
  @POST("v1/message/private/send_msg")
  Observable<MsgSendResult> sendMsg(@Field("to_uid") String toUid,
      @Field("content") String content,
      @Field("msg_type") String msgType,
      @Field("private_message_id") String privateMessageId);

  @FormUrlEncoded
  @POST("v1/message/private/send_msg")
  Observable<MsgSendResult> sendMsg(@Field("to_uid") String toUid,
      @Field("content") String content,
      @Field("msg_type") String msgType);
}
