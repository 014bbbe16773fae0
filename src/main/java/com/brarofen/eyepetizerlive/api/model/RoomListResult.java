/*
 * Room list from getRoomList: RoomInfo items plus an itemCount stored alongside.
 */
package com.brarofen.eyepetizerlive.api.model;

import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;

import lombok.Data;

@Data
public class RoomListResult {
  ArrayList<RoomInfo> itemList;
  int itemCount;
}
