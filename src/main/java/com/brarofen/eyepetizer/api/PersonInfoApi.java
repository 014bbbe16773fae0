package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.wrapper.SchoolListWrapper;
import com.brarofen.eyepetizercard.personalinfo.bean.EditPersonInfoBean;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The user's personal info, settings and profile choices. Created by ApiManager; see there for the
 * base url and the JSON readers.
 */
public interface PersonInfoApi {

  @FormUrlEncoded
  @POST("v1/user/info/add_ext_info")
  Observable<NetResult<StatusBean>> addExtInfo(@Field("permission_name") String permissionName,
      @Field("status") String status);

  @GET("v1/user/info/get_edit_user_info")
  Observable<NetResult<PersonInfoBean>> getEditUserInfo(@Query("uid") String uid);

  @GET("v1/user/setting/get_switch_status")
  Observable<NetResult<PushSettingBean>> getSwitchStatus();

  @FormUrlEncoded
  @POST("v1/user/item/set_item_status")
  Observable<NetResult<StatusBean>> setItemStatus(@Field("resource_id") String resourceId,
      @Field("resource_type") String resourceType,
      @Field("status") String status);

  @FormUrlEncoded
  @POST("v1/user/setting/switch_click")
  Observable<NetResult<StatusBean>> switchClick(@Field("type") String type,
      @Field("status") String status);

  /**
   * The profile page of uid with its tabs; an empty uid means the signed-in user's own page.
   */
  @GET("v1/user/info/get_user_info")
  Observable<NetResult<PersonInfoBean>> getUserInfo(@Query("uid") String uid,
      @Query("user_type") String userType);

  /**
   * Saves the edited profile of the signed-in user. A null field is left out of the form, so the
   * server keeps what it has.
   */
  @FormUrlEncoded
  @POST("v1/user/info/save_user_info")
  Observable<NetResult<EditPersonInfoBean>> saveUserInfo(@Field("nick") String nick,
      @Field("description") String description,
      @Field("gender") String gender,
      @Field("birthday") long birthday,
      @Field("country") String country,
      @Field("city") String city,
      @Field("university") String university,
      @Field("job") String job,
      @Field("avatar") String avatar,
      @Field("cover") String cover);

  @GET("v1/user/info/get_job_list")
  Observable<NetResult<SchoolListWrapper>> thinkJobSearch();

  @GET("v1/user/info/get_university_list")
  Observable<NetResult<SchoolListWrapper>> thinkUniversitySearch(@Query("query") String query);
}
