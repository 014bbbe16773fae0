package com.brarofen.udid;

import android.content.Context;

public class UDIDUtil {

    private UDIDUtil() {
    }

    /**
     * Same value as UdidHelper.getUdid.
     */
    public static String getUdid(Context context) {
        return UdidHelper.getUdid(context);
    }
}
