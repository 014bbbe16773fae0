/*
 * Declares the account calls as Retrofit methods: form POSTs for binding, login and verify codes,
 * and one GET for the union list. Every answer is a NetResult read by JsonConverterFactory; each
 * call is sent only when its Observable is subscribed, and a null form field is left out of the
 * body.
 */
package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.account.LoginResponse;
import com.brarofen.eyepetizer.bean.SmsCode;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.model.UnionList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Sign-in, phone binding and third-party accounts. Created by ApiManager; see there for the base
 * url and the JSON readers.
 */
public interface LoginApi {

  /**
   * bindMobile and smsLogin send the same four fields, with phone first, while requestVerifyCode
   * takes country_code before phone.
   */
  @FormUrlEncoded
  @POST("v1/api/account/bind_mobile")
  Observable<NetResult<AccountApiResult>> bindMobile(@Field("phone") String phone,
      @Field("verify_code") String verifyCode,
      @Field("country_code") String countryCode,
      @Field("verify_type") String verifyType);

  @FormUrlEncoded
  @POST("v1/api/union/bind_auth")
  Observable<NetResult<Object>> bindUnionAuth(@Field("access_token") String accessToken,
      @Field("expiration_time") String expirationTime,
      @Field("platform_type") String platformType);

  @FormUrlEncoded
  @POST("v1/api/account/password_login")
  Observable<NetResult<LoginResponse>> passwordLogin(@Field("username") String username,
      @Field("password") String password,
      @Field("account_type") String accountType);

  @FormUrlEncoded
  @POST("v1/api/account/request_verify_code")
  Observable<NetResult<SmsCode>> requestVerifyCode(@Field("country_code") String countryCode,
      @Field("phone") String phone,
      @Field("verify_type") String verifyType,
      @Field("token") String token,
      @Field("ticket") String ticket,
      @Field("randstr") String randstr);

  @FormUrlEncoded
  @POST("v1/api/account/sms_login")
  Observable<NetResult<LoginResponse>> smsLogin(@Field("phone") String phone,
      @Field("verify_code") String verifyCode,
      @Field("country_code") String countryCode,
      @Field("verify_type") String verifyType);

  @FormUrlEncoded
  @POST("v1/api/union/unbind_auth")
  Observable<NetResult<Object>> unbindUnionAuth(@Field("platform") String platform,
      @Field("third_party_uid") String thirdPartyUid);

  @GET("v1/api/union/get_union_list")
  Observable<NetResult<UnionList>> unionInfoList();

  /**
   * Unlike the other calls this one emits the whole Response, so a non-2xx answer arrives in
   * onNext with its status and headers instead of as an HttpException; a BaseSubscriber for it is
   * typed for the Response.
   */
  @FormUrlEncoded
  @POST("v1/api/union/union_login")
  Observable<Response<NetResult<LoginResponse>>> unionLogin(@Field("oauth_code") String oauthCode,
      @Field("oauth_token") String oauthToken,
      @Field("oauth_type") String oauthType,
      @Field("label") String label);
}
