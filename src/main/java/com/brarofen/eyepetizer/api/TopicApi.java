package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Topic pages. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface TopicApi {

  @GET("v1/content/topic/get_topic_detail")
  Observable<TopicHeaderModel> topicDetail(@Query("topic_id") long topicId);
}
