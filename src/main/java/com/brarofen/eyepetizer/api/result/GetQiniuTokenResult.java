/*
 * A serializable holder for a single public token string.
 */
package com.brarofen.eyepetizer.api.result;

import java.io.Serializable;

public class GetQiniuTokenResult implements Serializable {
    public String token;
}
