package com.brarofen.eyepetizer.api;

/**
 * Subscriber for the calls that answer a bare ApiResult: error code 0 is success and hands the
 * server's message to onSuccess(String); any other code goes to onError with that code and
 * message (so an endpoint answering 200 for success arrives as onError(200, ..)). T names the
 * result the call carries; these calls carry none, so callers pass Void. Failures of the call
 * itself are reported as in BaseSubscriber.
 */
public abstract class ApiResultSubscriber<T> extends BaseSubscriber<ApiResult> {

    public abstract void onSuccess(String message);

    @Override
    public void onSuccess(ApiResult result) {
        // A body of "null" reads as a null result: the call went through without a message.
        if (result == null) {
            onSuccess("");
        } else if (result.getErrorCode() == 0) {
            onSuccess(result.getErrorMessage() == null ? "" : result.getErrorMessage());
        } else {
            onError(result.getErrorCode(), result.getErrorMessage() == null ? "" : result.getErrorMessage());
        }
    }
}
