package com.brarofen.eyepetizerlive.liveroom.roomutil.commondef;

/**
 * Values shared by the live room classes.
 */
public class MLVBCommonDef {

    /**
     * How MLVBLiveRoom.setCustomInfo changes a field of the room's custom info: SET replaces it,
     * INC adds the value to it and DEC subtracts the value from it.
     */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
