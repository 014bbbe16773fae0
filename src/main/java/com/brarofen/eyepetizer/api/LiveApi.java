package com.brarofen.eyepetizer.api;

import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizerlive.utils.livebottomdialog.bean.LiveVoteBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Votes in a live room. Created by ApiManager; see there for the base url and the JSON readers.
 */
public interface LiveApi {

  @GET("v1/live/vote/get_vote_info")
  Observable<NetResult<LiveVoteBean>> getVoteInfo(@Query("room_id") String roomId);

  @FormUrlEncoded
  @POST("v1/live/vote/submit_vote")
  Observable<NetResult<LiveVoteBean>> submitVote(@Field("question_id") String questionId,
      @Field("options") String options);
}
