package com.brarofen.account.dto;

/**
 * Result codes of the account service, with the message shown for each.
 */
public enum AccountError {
    SUCCESS(0, ""), COMMON_ERROR(1000001, "网络请求失败，请稍后重试"), NEED_VERIFY_ACCOUNT(1000003, "需要验证账号");

    private final int error;
    private final String message;

    private AccountError(int error, String message) {
        this.error = error;
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
