/*
 * Declares the calls behind publishing a work: checking its description, listing the subjects it
 * can join, and posting either a plain work or one bound to a place. The two publish calls share
 * their first eleven fields, from video_url to duration. The place variant drops area, keeps city,
 * and adds the point of interest, album, time range, address and group.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.model.PushSubjectListBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.CheckResultBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Publishing works. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface PushApi {

  /**
   * The description goes with a timestamp and sign supplied by the caller; the int timestamp is
   * form-encoded as its decimal text.
   */
  @FormUrlEncoded
  @POST("v1/ugc/publish/check_desc")
  Observable<NewApiResult<CheckResultBean>> checkDesc(@Field("description") String description,
      @Field("timestamp") int timestamp,
      @Field("sign") String sign);

  @GET("v1/ugc/publish/get_subject_list")
  Observable<NewApiResult<PushSubjectListBean>> getSubjectList();

  /**
   * Primitive fields are always sent, so zero coordinates or a zero duration reach the server as 0
   * or 0.0, while String fields left null are dropped from the form. add_watermark is an int, not
   * a boolean.
   */
  @FormUrlEncoded
  @POST("v1/ugc/publish/publish_works")
  Observable<PublishResult> publishWorks(@Field("video_url") String videoUrl,
      @Field("image_urls") String imageUrls,
      @Field("add_watermark") int addWatermark,
      @Field("description") String description,
      @Field("height") int height,
      @Field("width") int width,
      @Field("tag_ids") String tagIds,
      @Field("longitude") double longitude,
      @Field("latitude") double latitude,
      @Field("cover_url") String coverUrl,
      @Field("duration") long duration,
      @Field("area") String area,
      @Field("city") String city);

  /**
   * Adds the place, album and group of the work to the shared media fields; these are all Strings,
   * so any that are null are left out of the form rather than sent empty.
   */
  @FormUrlEncoded
  @POST("v1/ugc/publish/publish_lbs_works")
  Observable<PublishResult> publishLbsWorks(@Field("video_url") String videoUrl,
      @Field("image_urls") String imageUrls,
      @Field("add_watermark") int addWatermark,
      @Field("description") String description,
      @Field("height") int height,
      @Field("width") int width,
      @Field("tag_ids") String tagIds,
      @Field("longitude") double longitude,
      @Field("latitude") double latitude,
      @Field("cover_url") String coverUrl,
      @Field("duration") long duration,
      @Field("poi_title") String poiTitle,
      @Field("city") String city,
      @Field("album_title") String albumTitle,
      @Field("album_cover") String albumCover,
      @Field("time_range") String timeRange,
      @Field("address") String address,
      @Field("poi_range") String poiRange,
      @Field("poi_id") String poiId,
      @Field("group_id") String groupId);
}
