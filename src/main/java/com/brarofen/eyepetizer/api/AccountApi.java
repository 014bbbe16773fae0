/*
 * Declares Retrofit calls whose paths resolve against the v1 base url and which return rx
 * Observables that do nothing until subscribed; the uploads send one multipart part each, the
 * others form-encoded fields.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.eyepetizer.api.result.UpdateAvaterResult;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Account and profile calls. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface AccountApi {

  @FormUrlEncoded
  @POST
  Observable<Object> giveUpBind(@Url String url, @Field("type") int type);

  /**
   * The RequestBody's own media type becomes the part's content type.
   */
  @Multipart
  @POST("v1/user/profile/update_avatar")
  Observable<UpdateAvaterResult> updateAvater(@Part("avatar") RequestBody avatar);

  @Multipart
  @POST("v1/user/profile/update_cover")
  Observable<UpdateAvaterResult> updateCover(@Part("cover") RequestBody cover);

  /**
   * Retrofit leaves out any null String field, while birthday, a primitive, is always sent.
   */
  @FormUrlEncoded
  @POST("v1/user/profile/update_user_info")
  Observable<AccountResponse> updateUserInfo(@Field("nick") String nick,
      @Field("gender") String gender,
      @Field("description") String description,
      @Field("avatar") String avatar,
      @Field("cover") String cover,
      @Field("birthday") long birthday,
      @Field("country") String country,
      @Field("city") String city,
      @Field("university") String university,
      @Field("job") String job);
}
