/*
 * Serializable response envelope carrying an integer error code, a message, an optional args
 * string and optional verification groups. Constructors set these fields either directly or from
 * an AccountError, whose getError and getMessage supply the code and message. The groups-only
 * constructor marks the response with NEED_VERIFY_ACCOUNT.
 */
package com.brarofen.account.dto;

import java.io.Serializable;

public class WandouResponse implements Serializable {
    private int error;
    private String msg;
    private String args;
    private AccountVerificationGroup[] verificationGroups;

    /**
     * The default sets code 0 and an empty message, leaving args and groups null.
     */
    public WandouResponse() {
        this.error = 0;
        this.msg = "";
    }

    public WandouResponse(AccountError error) {
        this.error = error.getError();
        this.msg = error.getMessage();
    }

    public WandouResponse(AccountVerificationGroup[] verificationGroups) {
        // Delegating first sets the code and message from NEED_VERIFY_ACCOUNT, then the groups are
        // stored.
        this(AccountError.NEED_VERIFY_ACCOUNT);
        this.verificationGroups = verificationGroups;
    }

    public WandouResponse(int error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public WandouResponse(int error, String msg, AccountVerificationGroup[] verificationGroups) {
        super();
        this.error = error;
        this.msg = msg;
        this.verificationGroups = verificationGroups;
    }

    public WandouResponse(int error, String msg, AccountVerificationGroup[] verificationGroups, String args) {
        super();
        this.error = error;
        this.msg = msg;
        this.verificationGroups = verificationGroups;
        this.args = args;
    }

    public String getArgs() {
        return args;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public AccountVerificationGroup[] getVerificationGroups() {
        return verificationGroups;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVerificationGroups(AccountVerificationGroup[] verificationGroups) {
        this.verificationGroups = verificationGroups;
    }

    @Override
    public String toString() {
        // Only the code and message appear here, so args and verification groups are left out of
        // the text.
        return "WandouResponse [error=" + error + ", msg=" + msg + "]";
    }

}
