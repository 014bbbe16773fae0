/*
 * Holds a temporary storage credential: a security token, an expiration kept as a string, a key
 * secret and a key id. The fields are public, and the getters only return them.
 */
package com.brarofen.eyepetizer.api.result;

import outline.helper.text.common.StringUtil;

import java.io.Serializable;

public class GetAliTokenResult implements Serializable {

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String securityToken;
    public String expiration;
    public String accessKeySecret;
    public String accessKeyId;

    /**
     * The token and key secret are single-quoted and the key id is not. Expiration is left out of
     * the output.
     */
    @Override
    public String toString() {
        StringBuilder builder = StringUtil.newBuilder("GetAliTokenResult{ securityToken='");
        StringUtil.appendQuoted(builder, securityToken, '\'', ", accessKeySecret='");
        StringUtil.appendQuoted(builder, accessKeySecret, '\'', ", accessKeyId=");
        return builder.append(accessKeyId)
                .append('}').toString();
    }
}
