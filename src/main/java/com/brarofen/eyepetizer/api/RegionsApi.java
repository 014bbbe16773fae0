package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.bean.RegionsList;
import com.brarofen.eyepetizer.cards.net.NetResult;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Regions for the phone number's country code. Created by ApiManager; see there for the base url
 * and the JSON readers.
 */
public interface RegionsApi {

  @GET("v1/api/account/get_region_list")
  Observable<NetResult<RegionsList>> getRegionList();
}
