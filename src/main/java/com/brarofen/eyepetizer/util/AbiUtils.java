/*
 * Reports whether the device's primary ABI is armeabi-v7a, reading the ro.product.cpu.abi system
 * property by reflection and keeping Build.CPU_ABI when that reflective lookup throws.
 */
package com.brarofen.eyepetizer.util;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class AbiUtils {

    public static String[] supportedAbis = Build.SUPPORTED_ABIS;


    public static boolean isArmV7() {
        String cpuArch = Build.CPU_ABI;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            // Replaces the Build.CPU_ABI value only when the reflective call succeeds.
            cpuArch = (String) get.invoke(systemProperties, "ro.product.cpu.abi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("CPU_ABI", "arch " + cpuArch);
        return cpuArch.equals("armeabi-v7a");
    }

}
