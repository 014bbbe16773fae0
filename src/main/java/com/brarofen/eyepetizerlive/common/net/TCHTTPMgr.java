package com.brarofen.eyepetizerlive.common.net;

import org.json.JSONObject;

/**
 * Requests of the live module to the app's live service.
 */
public class TCHTTPMgr {

    /**
     * The outcome of one request: the answer's JSON on success, else a code (an HTTP status, or
     * -1 when no answer came) and a message.
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
