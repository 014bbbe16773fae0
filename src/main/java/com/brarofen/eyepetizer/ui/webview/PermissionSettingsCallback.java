/*
 * Converts a fetched PermissionInfo into a JSONArray of the displayed privacy settings and hands
 * it to a delegate callback. Each entry carries the label, the live grant state from
 * PermissionStatusChecker, the title, description and type, and two links. A null response or an
 * empty setting list is reported to the delegate as a failure, if there is a delegate.
 */
package com.brarofen.eyepetizer.ui.webview;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PermissionSettingsCallback extends NetHelper.ResponseCallback<PermissionInfo> {

    final NetHelper.ResponseCallback delegate;

    PermissionSettingsCallback(Class<?> type,NetHelper.ResponseCallback delegate) {
        super(type);
        this.delegate = delegate;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        delegate.onFailure();
    }

    @Override
    public void onResponse(PermissionInfo data) {
        super.onResponse(data);

        PermissionInfo info = data;
        if (info == null || !ManagerUtils.isNotEmptyCollection(info.privacySetting) || delegate == null){
            if (delegate != null){
                delegate.onFailure();
            }
            return;
        }

        List<PermissionInfo.PrivacySetting> item = info.privacySetting;
        JSONArray array = new JSONArray();
        for (PermissionInfo.PrivacySetting privacySetting : item) {
            // Null entries and entries not marked for display are left out, so the array may be
            // shorter than the list, or even empty.
            if (privacySetting == null || !privacySetting.display){
                continue;
            }
            JSONObject accounts = new JSONObject();
            try {
                accounts.put("permissionName", privacySetting.settingLabel);
                accounts.put("permissionOpenState", PermissionStatusChecker.isPermissionGranted(privacySetting));
                accounts.put("title", privacySetting.title);
                accounts.put("description", privacySetting.desc);
                accounts.put("type", privacySetting.settingType);
                accounts.put("rulesLink", privacySetting.descLink);
                accounts.put("permissionLink", privacySetting.link);
                array.put(accounts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The delegate receives the built JSONArray rather than the PermissionInfo, so its
        // onResponse must accept an array.
        delegate.onResponse(array);
    }
}
