package com.brarofen.eyepetizerlive.liveroom.roomutil.commondef;

/**
 * One entry of a room's replay list: an earlier broadcast, with the room's fields. id is the
 * entry's place in the list, which the next page request passes back as last_item_id.
 */
public class ReplayRoomInfo extends RoomInfo {
    public int id;
}
