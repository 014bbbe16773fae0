/*
 * One page of ReplayRoomInfo from getReplayLiveList, with itemCount stored apart from itemList.
 */
package com.brarofen.eyepetizerlive.api.model;

import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.ReplayRoomInfo;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ReplayRoomListResult {
  ArrayList<ReplayRoomInfo> itemList;
  int itemCount;
}
