/*
 * Decides whether a server-described privacy setting is currently on. Labels tied to Android
 * runtime permissions are answered by checking those permissions against the application instance.
 * Every other label falls back to the status string the server sent.
 */
package com.brarofen.eyepetizer.ui.webview;

import android.Manifest;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

public class PermissionStatusChecker {

    /**
     * settingLabel must be non-null, because switching on a null String throws
     * NullPointerException.
     */
    static boolean isPermissionGranted(PermissionInfo.PrivacySetting privacySetting){
        switch (privacySetting.settingLabel) {
            case "camera":
                return  CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.CAMERA);
            case "phone_state":
                return CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
            // Contacts, location and storage count as on when either of their two permissions is
            // granted; for example, coarse location alone is enough.
            case "contacts":
                return CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.READ_CONTACTS) ||
                        CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.WRITE_CONTACTS);
            case "location":
                return CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
            case "storage":
                return CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);
            case "audio":
                return CameraValidator.hasPermission(EyepetizerApplication.getInstance(), Manifest.permission.RECORD_AUDIO);
            case "calendar":
                // Calendar is checked through PermissionXUtil with both the read and the write
                // calendar permissions.
                return PermissionXUtil.hasPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            // These named labels share the default branch and are treated like any unrecognised
            // label: only the exact status "on" counts as granted, and a null status gives false.
            case "microphone":
            case "user_tracking":
            case "photo_library":
            default:
                // No runtime check; use the state reported by the server.
                return "on".equals(privacySetting.status);
        }
    }
}
