/*
 * Declares the calls that prepare uploads: reading the photo album, reporting an uploaded file by
 * its url, key and media type, and fetching upload tokens from two token endpoints.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.GetAliTokenResult;
import com.brarofen.eyepetizer.api.result.GetQiniuTokenResult;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.ui.lbsui.beans.sync.AlbumInit;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Upload tokens and media sync for publishing. Created by ApiManager; see there for the base url
 * and the JSON readers.
 */
public interface TfPublishApi {

  @GET("v1/ugc/album/get_photo_album")
  Observable<NewApiResult<AlbumInit>> getPhotoAlbum();

  /**
   * NewApiResult is raw here, so its payload type goes unchecked; a null extra is left out of the
   * form.
   */
  @FormUrlEncoded
  @POST("v1/ugc/media/media_sync")
  Observable<NewApiResult> mediaSync(@Field("url") String url,
      @Field("key") String key,
      @Field("media_type") String mediaType,
      @Field("extra") String extra);

  @GET("v1/ugc/upload/get_ali_token")
  Observable<NetResult<GetAliTokenResult>> queryAliToken();

  @GET("v1/ugc/upload/get_qiniu_token")
  Observable<NetResult<GetQiniuTokenResult>> queryQiniuToken(@Query("key") String key);
}
