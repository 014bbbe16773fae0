package com.brarofen.account.dto;

/**
 * A response of the account service that carries the account (member) on success.
 */
public class AccountResponse extends WandouResponse {
    private AccountBean member;

    public AccountResponse() {
        super();
    }

    public AccountResponse(AccountError error) {
        super(error);
    }

    public AccountBean getMember() {
        return member;
    }

    public void setMember(AccountBean member) {
        this.member = member;
    }
}
