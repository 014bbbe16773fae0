package com.brarofen.account.dto;

/**
 * Where an account was registered or which social account is bound to it. The order is part of
 * the data: callers test ordinal() 6, UDID, for accounts that were created for a device only.
 */
public enum Platform {
    WANDOUJIA, PHONE, EMAIL, SINA, QQ, WECHAT, UDID
}
