package com.brarofen.eyepetizer.api;

import com.brarofen.account.dto.AccountResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Registration with a user name. Created by ApiManager; see there for the base url and the JSON
 * readers.
 */
public interface NormalAccountApi {

  @FormUrlEncoded
  @POST("v1/api/account/normal_register")
  Observable<AccountResponse> normalRegister(@Field("username") String username,
      @Field("password") String password,
      @Field("verify_code") String verifyCode);
}
