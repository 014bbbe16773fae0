/*
 * Generic response envelope holding a string code, the typed result and an ApiMessage.
 */
package com.brarofen.eyepetizerlive.api.model;

import lombok.Data;

@Data
public class NewApiResult<ResultData> {
    String code;
    ResultData result;
    ApiMessage message;
}
