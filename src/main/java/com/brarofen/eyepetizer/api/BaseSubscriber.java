package com.brarofen.eyepetizer.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONObject;

import java.io.EOFException;
import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for the API calls, reduced to two callbacks: onSuccess with the value of the call,
 * and onError with a code and a message.
 *
 * It accepts any value type (it is a Subscriber of Object), so a subscriber typed for one result
 * can be handed any call; a value of another type makes the subclass's onSuccess throw a
 * ClassCastException, which rx hands back to onError(Throwable) and so arrives as onError(-1, ..).
 *
 * The codes of onError:
 * <ul>
 * <li>a non-2xx answer: the code and message the body carries (the old form {"errorCode": -3,
 * "errorMessage": ".."} or the new form {"code": -3, "message": {"text"/"content": ".."}}), else
 * the HTTP status and reason;</li>
 * <li>200: a 2xx answer whose body could not be read as the type the call declares (an empty
 * body, for example);</li>
 * <li>-1: no answer (connection refused, timeout, ...) or any other failure.</li>
 * </ul>
 */
public abstract class BaseSubscriber<T> extends Subscriber<Object> {

    private static final String TAG = "BaseSubscriber";

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String message);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Failure failure = Failure.of(e);
        onError(failure.code, failure.message);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object t) {
        onSuccess((T) t);
    }

    /**
     * The code and message that a failed call reports, see the class comment.
     */
    public static class Failure {
        public final int code;
        public final String message;

        Failure(int code, String message) {
            this.code = code;
            this.message = message == null ? "" : message;
        }

        public static Failure of(Throwable e) {
            Log.w(TAG, "request failed", e);
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                String body = null;
                try {
                    if (httpException.response() != null && httpException.response().errorBody() != null) {
                        body = httpException.response().errorBody().string();
                    }
                } catch (IOException ignored) {
                    // An unreadable error body leaves the HTTP status as the code.
                }
                Failure fromBody = fromBody(body);
                return fromBody != null ? fromBody : new Failure(httpException.code(), httpException.message());
            }
            if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof EOFException
                    || e instanceof com.alibaba.fastjson.JSONException) {
                return new Failure(200, e.getMessage());
            }
            return new Failure(-1, e.getMessage() != null ? e.getMessage() : e.toString());
        }

        /**
         * Reads the code and message of an error body, or null when the body has neither form.
         */
        public static Failure fromBody(String body) {
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("errorCode") || json.has("error_code")) {
                    int code = json.has("errorCode") ? json.optInt("errorCode") : json.optInt("error_code");
                    String message = json.has("errorMessage") ? json.optString("errorMessage") : json.optString("error_message");
                    return new Failure(code, message);
                }
                if (json.has("code")) {
                    JSONObject messageObject = json.optJSONObject("message");
                    String message;
                    if (messageObject != null) {
                        message = messageObject.has("content") ? messageObject.optString("content") : messageObject.optString("text");
                    } else {
                        message = json.optString("message");
                    }
                    return new Failure(Integer.parseInt(json.optString("code").trim()), message);
                }
            } catch (Exception ignored) {
                // Not JSON, or a code that is no number: the caller falls back to the HTTP status.
            }
            return null;
        }
    }
}
