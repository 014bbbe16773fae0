/*
 * Turns a network response into a JavaScript callback. A JSONArray result is wrapped with code 0,
 * an empty msg and the array as data, then sent to the host under the stored callback id. Failures
 * are reported to the host by that id.
 */
package com.brarofen.eyepetizer.ui.webview;

import com.brarofen.eyepetizer.cards.net.NetHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsArrayCallback extends NetHelper.ResponseCallback {

	final JSHost host;
	final String callbackId;

	JsArrayCallback(JSHost host, Class<?> type, String callbackId) {
		super(type);
		this.host = host;
		this.callbackId = callbackId;
	}

	@Override
	public void onFailure() {
		super.onFailure();
		host.notifyFailure(callbackId);
	}

	@Override
	public void onResponse(Object data) {
		// The response must be a JSONArray, or this cast throws.
		JSONArray array = (JSONArray) data;
		super.onResponse(array);
		JSONObject result = new JSONObject();
		try {
			result.put("code", 0);
			result.put("msg", "");
			result.put("data", array);
		} catch (JSONException e) {
			try {
				result.put("code", -1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		host.sendCallback(callbackId, "", result);
	}
}
