package com.brarofen.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brarofen.base.config.GlobalConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connection state. Network types are ConnectivityManager's (TYPE_MOBILE 0, TYPE_WIFI 1 ...), with
 * -1 for no connection. The calls without a context use GlobalConfig's.
 */
public class NetworkUtil {

    private static final int NETWORK_TYPE_NONE = -1;

    /** Mobile network classes returned by getMobileNetworkType. */
    private static final int MOBILE_4G = 0;
    private static final int MOBILE_3G = 1;
    private static final int MOBILE_2G = 2;
    private static final int MOBILE_UNKNOWN = 3;
    private static final int MOBILE_5G = 4;

    private NetworkUtil() {
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // Missing ACCESS_NETWORK_STATE is treated as no connection.
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(GlobalConfig.getAppContext());
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Type of the connected active network, or -1 when there is none.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(GlobalConfig.getAppContext());
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        return info.getType();
    }

    /**
     * Class of the active mobile network: 0 for 4G, 1 for 3G, 2 for 2G, 4 for 5G, and 3 when the
     * subtype is unknown or the active network is not mobile.
     */
    public static int getMobileNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return MOBILE_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // NETWORK_TYPE_LTE_CA, hidden in the SDK
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            default:
                return MOBILE_UNKNOWN;
        }
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (unknown class), "OTHER" for other connected
     * types, or "NONE".
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "OTHER";
        }
        switch (getMobileNetworkType(context)) {
            case MOBILE_2G:
                return "2G";
            case MOBILE_3G:
                return "3G";
            case MOBILE_4G:
                return "4G";
            case MOBILE_5G:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * Name of the SIM's operator, e.g. "CMCC"; "" when there is no SIM or it can't be read.
     */
    public static String getISP(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return "";
            }
            String name = manager.getSimOperatorName();
            if (name == null || name.length() == 0) {
                name = manager.getNetworkOperatorName();
            }
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * First non-loopback address of any interface, IPv4 or IPv6 as asked; "" when there is none.
     * IPv6 addresses lose their zone suffix ("%wlan0").
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }
}
