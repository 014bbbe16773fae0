/*
 * Declares the reads and writes for app configuration and the message centre: the newest config
 * and version, privacy protection info, navigation, per-user settings, and the paged fans,
 * favourites, comment and private message lists. Every answer comes wrapped in NetResult. Most
 * lists page by last_item_id, the id of the last item already shown.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.bean.UserNaves;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;
import com.brarofen.eyepetizercard.model.wrapper.FansWrapper;
import com.brarofen.eyepetizercard.model.wrapper.FavoriteListWrapper;
import com.brarofen.eyepetizercard.model.wrapper.FavoriteUsersWrapper;
import com.brarofen.eyepetizercard.model.wrapper.NotifyCommentDetailWrapper;
import com.brarofen.eyepetizercard.model.wrapper.PrivateMessagesWrapper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * App configs, settings and the message centre. Created by ApiManager; see there for the base url
 * and the JSON readers.
 */
public interface VersionApi {

  @FormUrlEncoded
  @POST("v1/message/private/delete_msg")
  Observable<NetResult<String>> delPrivateMsg(@Field("id") String id);

  /**
   * Posts all six user settings in one form; each is a String, so a null setting is left out
   * instead of being posted.
   */
  @FormUrlEncoded
  @POST("v1/config/user/dynamic")
  Observable<NetResult<DynamicBean>> dynamic(@Field("auto_download") String autoDownload,
      @Field("auto_play_in4g") String autoPlayIn4g,
      @Field("definition") String definition,
      @Field("definition_cache") String definitionCache,
      @Field("push_message") String pushMessage,
      @Field("teens_mode") String teensMode);

  @GET("v1/message/notify/get_fans")
  Observable<NetResult<FansWrapper>> fans(@Query("last_item_id") String lastItemId);

  /**
   * Unlike the other notify lists, every query key comes from params; each value is sent as its
   * toString text, and a null key or value makes Retrofit throw.
   */
  @GET("v1/message/notify/get_favorite_users")
  Observable<NetResult<FavoriteUsersWrapper>> favoriteUsers(@QueryMap Map<String, Object> params);

  @GET("v1/message/notify/get_favorites")
  Observable<NetResult<FavoriteListWrapper>> favorites(@Query("last_item_id") String lastItemId);

  /**
   * num is a primitive, so it is always sent; a null commentId or lastItemId is left out of the
   * URL.
   */
  @GET("v1/message/notify/get_comment_list_by_id")
  Observable<NetResult<NotifyCommentDetailWrapper>> getCommentListById(@Query("comment_id") String commentId,
      @Query("last_item_id") String lastItemId,
      @Query("num") int num);

  @GET("v1/config/app/get_newest_app_config")
  Observable<NetResult<ConfigsBean>> getNewestAppConfig();

  @GET("v1/config/app/get_newest_app_version")
  Observable<NetResult<CommonInitBean>> getNewestAppVersion();

  @GET("v1/message/notify/get_notice_status")
  Observable<NetResult<CommonInitBean.NoticeSetting>> noticeStatus();

  @GET("v1/config/app/get_privacy_protection")
  Observable<NetResult<PermissionInfo>> privacyProtection();

  @GET("v1/message/private/get_private_messages")
  Observable<NetResult<PrivateMessagesWrapper>> privateMessage(@Query("last_item_id") String lastItemId);

  @GET("v1/config/user/get_user_naves")
  Observable<NetResult<UserNaves>> userNaves();
}
