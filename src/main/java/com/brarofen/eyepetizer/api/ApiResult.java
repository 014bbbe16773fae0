package com.brarofen.eyepetizer.api;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the older endpoints: a code and a message beside the result's own fields, which
 * subclasses add. Which code means success depends on the endpoint (0 for most, 200 for sending a
 * chat message).
 */
public class ApiResult {

    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMessage")
    public String errorMessage;

    public ApiResult() {
    }

    public ApiResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
