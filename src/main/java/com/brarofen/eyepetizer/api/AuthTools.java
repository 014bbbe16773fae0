package com.brarofen.eyepetizer.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.brarofen.eyepetizer.api.model.HeaderStorage;
import com.brarofen.eyepetizer.cards.net.NetResult;

import java.io.IOException;

import retrofit2.Response;

/**
 * The app token that every request carries in X-THEFAIR-AUTH.
 */
public class AuthTools {

    private static final String TAG = "AuthTools";
    private static AuthTools instance;

    public static synchronized AuthTools getInstance() {
        if (instance == null) {
            instance = new AuthTools();
        }
        return instance;
    }

    /**
     * The stored token; without one it is fetched from v1/api/auth/get_token (answer
     * {"code": 0, "result": {"token": ".."}}) before returning, and stored in HeaderStorage.
     * Returns "" when no token can be had. Blocks while fetching.
     */
    public synchronized String getTokenSync() {
        String token = HeaderStorage.getThefairAuth();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        try {
            Response<NetResult<JSONObject>> response = ApiManager.getAuthApi().getToken().execute();
            NetResult<JSONObject> body = response.body();
            if (response.isSuccessful() && body != null && body.getCode() == 0 && body.getResult() != null) {
                token = body.getResult().getString("token");
                if (!TextUtils.isEmpty(token)) {
                    HeaderStorage.setThefairAuth(token);
                    return token;
                }
            }
        } catch (IOException | com.alibaba.fastjson.JSONException e) {
            Log.w(TAG, "token request failed", e);
        }
        return "";
    }
}
