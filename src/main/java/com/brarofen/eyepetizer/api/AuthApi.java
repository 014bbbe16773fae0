package com.brarofen.eyepetizer.api;

import com.alibaba.fastjson.JSONObject;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Device auth: the app token and the push client id. Created by ApiManager; see there for the base
 * url and the JSON readers.
 */
public interface AuthApi {

  @FormUrlEncoded
  @POST("v1/api/auth/save_push_info")
  Observable<NewApiResult<Object>> savePushInfo(@Field("client_id") String clientId,
      @Field("push_type") String pushType);

  @GET("v1/api/auth/get_token")
  Call<NetResult<JSONObject>> getToken();
}
