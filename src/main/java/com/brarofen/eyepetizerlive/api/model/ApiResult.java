/*
 * Generic response envelope with code, typed result and message; Lombok generates accessors.
 */
package com.brarofen.eyepetizerlive.api.model;

import lombok.Data;

@Data
public class ApiResult<ResultData> {
    String code;
    ResultData result;
    ApiMessage message;

}
