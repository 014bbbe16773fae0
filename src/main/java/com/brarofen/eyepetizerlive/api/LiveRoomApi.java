package com.brarofen.eyepetizerlive.api;

import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizerlive.api.model.AudienceCountResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.ReplayRoomListResult;
import com.brarofen.eyepetizerlive.api.model.RoomListResult;
import com.brarofen.eyepetizerlive.api.model.TCChatEntityWrapper;
import com.brarofen.eyepetizerlive.api.model.UserInfoResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;
import com.brarofen.eyepetizerlive.model.ReserveBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the live room endpoints. Each path is relative, so it resolves against the
 * base URL of the Retrofit instance that creates this interface. Calls return RxJava 1
 * Observables, which send nothing until subscribed and send a new request on every subscription.
 * Retrofit leaves out a query parameter whose String value is null, but the int lastItemId of
 * getReplayLiveList is always sent. checkReserveRoom is a POST, yet it still passes room_id as a
 * query parameter and sends no body. reserveRoom is the only call not typed as NewApiResult: it
 * answers a NetResult (numeric code, 0 for success), which its FastSubscriber reads. Numeric inputs such as the duration in seconds
 * and the timestamp are passed as strings.
 */
public interface LiveRoomApi {

  /**
   * 获取直播房间信息
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_live_room")
  Observable<NewApiResult<RoomInfo>> getLiveRoomInfo(@Query(value = "room_id") String roomId);

  /**
   * 获取回放房间
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_replay_room")
  Observable<NewApiResult<RoomInfo>> getReplayRoomInfo(@Query(value = "room_id") String roomId);

  /**
   * 预约房间
   * @param roomId 房间ID
   */
  @GET("v1/live/room/reserve_room")
  Observable<NetResult<ReserveBean>> reserveRoom(@Query(value = "room_id") String roomId);

  /**
   * 是否关注作者
   * @param uid 用户ID
   * @param authorId 作者ID
   */
  @GET("v1/live/user/check_user_follow_author")
  Observable<NewApiResult<Object>> isFollowAuthor(@Query(value = "uid") String uid,
      @Query(value = "author_id") String authorId);

  /**
   * 获取用户信息，昵称、头像等
   * @param appName 应用名称
   */
  @GET("v1/live/user/token")
  Observable<NewApiResult<UserInfoResult>> getUserToken(@Query(value = "app_name") String appName);

  /**
   * 检查房间预约状态
   * @param roomId 房间ID
   */
  @POST("v1/live/room/check_reserve_room")
  Observable<NewApiResult<ReserveBean>> checkReserveRoom(@Query(value = "room_id") String roomId);

  /**
   * 根据房间号获取历史消息
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_room_history_msg")
  Observable<NewApiResult<TCChatEntityWrapper>> getHistoryMessages(@Query(value = "room_id") String roomId);

  /**
   * 获取置顶消息
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_room_top_history_msg")
  Observable<NewApiResult<TCChatEntityWrapper>> geTopHistoryMessages(@Query(value = "room_id") String roomId);

  /**
   * 获取历史消息
   * @param roomId 房间ID
   * @param durationInSeconds 需要读取多长时间的消息
   */
  @GET("v1/live/room/get_room_history_msg_by_time_diff")
  Observable<NewApiResult<TCChatEntityWrapper>> getRoomHistoryMsgByTimeDiff(@Query(value = "room_id") String roomId,
      @Query(value = "duration") String durationInSeconds);

  /**
   * 获取历史消息
   * @param roomId 房间ID
   * @param timestamp 时间戳
   */
  @GET("v1/live/room/get_room_history_msg_by_timestamp")
  Observable<NewApiResult<TCChatEntityWrapper>> getRoomHistoryMsgByTimestamp(@Query(value = "room_id") String roomId,
      @Query(value = "timestamp") String timestamp);

  /**
   * 获取房间信息
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_room")
  Observable<NewApiResult<RoomInfo>> getRoomInfo(@Query(value = "room_id") String roomId);

  /**
   * 获取房间信息
   * @param uid 用户ID
   */
  @GET("v1/live/room/get_room_by_uid")
  Observable<NewApiResult<RoomInfo>> getRoomInfoByUid(@Query(value = "uid") String uid);

  /**
   * 获取房间列表
   */
  @GET("v1/live/room/get_room_list")
  Observable<NewApiResult<RoomListResult>> getRoomList();

  /**
   * 获取分享信息
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_share_info")
  Observable<NewApiResult<ShareModel>> getShareInfo(@Query(value = "room_id") String roomId);

  /**
   * 获取直播间人数
   * @param roomId 房间ID
   */
  @GET("v1/live/room/get_live_user_count")
  Observable<NewApiResult<AudienceCountResult>> getLiveUserCount(@Query(value = "room_id") String roomId);

  /**
   * 获取回放房间列表
   * @param roomId 房间ID
   * @param lastItemId 最后一项ID
   */
  @GET("v1/live/room/get_replay_live_list")
  Observable<NewApiResult<ReplayRoomListResult>> getReplayLiveList(@Query(value = "room_id") String roomId,
      @Query(value = "last_item_id") int lastItemId);
}
