/*
 * Static helpers for analytics logging: joining a label model's texts into one comma-separated
 * string, and writing an account id into the analytics SDK's super properties.
 */
package com.brarofen.eyepetizer.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.LabelNew;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    public static String joinLabels(@NonNull LabelModel labelModel) {
        StringBuilder tags = new StringBuilder();
        List<LabelNew> tagList = labelModel.getLabelList();
        // A null or empty label list gives an empty string.
        if (!ManagerUtils.isEmptyCollection(tagList)) {
            for (LabelNew tag : tagList) {
                if (tag != null) {
                    // A comma is added only once the builder holds text, so null labels leave no
                    // gap: texts a, null, b give "a,b"; a first label with empty text adds no
                    // comma, so "", "x" gives "x".
                    if (!TextUtils.isEmpty(tags)) {
                    tags.append(",");
                    }
                    tags.append(tag.getText());
                }
            }
        }
        return tags.toString();
    }

    /**
     * Reads the super properties from the shared SensorsDataAPI instance and puts account_id into
     * that object; any exception, including one from a null result, is printed and dropped.
     */
    public static void setAccountId(String accountId){
        JSONObject prop = null;
        try {
            prop = SensorsDataAPI.sharedInstance(EyepetizerApplication.getInstance()).getSuperProperties();
            Log.e("Jordan","xxxd:"+prop.optString("client_first_source"));
            prop.put("account_id",accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
