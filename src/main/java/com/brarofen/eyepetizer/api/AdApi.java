package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.bean.MoleiDownInfoModel;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Ad tracking: the tracking and download-info urls come whole from the ad data. Created by
 * ApiManager; see there for the base url and the JSON readers.
 */
public interface AdApi {

  @GET
  Observable<ResponseBody> call(@Url String url);

  @GET
  Observable<MoleiDownInfoModel> getDownloadInfo(@Header("User-Agent") String userAgent,
      @Url String url);
}
