/*
 * Holds one list of account verification entries together with a token tied to that list.
 * Instances are serializable and can be bound from JSON. Equality and hashing combine the token
 * with an element-wise view of the array, so two groups holding different arrays with equal
 * contents compare equal.
 */
package com.brarofen.account.dto;

import java.io.Serializable;
import java.util.Arrays;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class AccountVerificationGroup implements Serializable {
    private AccountVerification[] verifications; // 验证方式列表
    private String token; // 验证方式列表的token

    public AccountVerificationGroup() {}

    public AccountVerificationGroup(AccountVerification[] verifications) {
        super();
        this.verifications = verifications;
    }

    public AccountVerificationGroup(String token, AccountVerification[] verifications) {
        super();
        this.token = token;
        this.verifications = verifications;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AccountVerificationGroup.class != o.getClass()) {
            return false;
        }
        AccountVerificationGroup that = (AccountVerificationGroup) o;
        // Null-aware token check: two null tokens match, while exactly one null does not.
        if (token != null ? !token.equals(that.token) : that.token != null) {
            return false;
        }
        // Arrays.equals compares entries pairwise using their equals and treats two null arrays as
        // equal.
        if (!Arrays.equals(verifications, that.verifications)) {
            return false;
        }
        return true;
    }

    public String getToken() {
        return token;
    }

    public AccountVerification[] getVerifications() {
        return verifications;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Hash is Arrays.hashCode(verifications) * 31 plus the token's hash, so a null array with
        // a null token yields 0.
        result = Arrays.hashCode(verifications) * 31;
        result += token != null ? token.hashCode() : 0;
        return result;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifications(AccountVerification[] verifications) {
        this.verifications = verifications;
    }

    // A null array counts as zero entries instead of throwing.
    public int size() {
        return verifications != null ? verifications.length : 0;
    }

    @Override
    public String toString() {
        return "AccountVerificationGroup{" + "verifications=" + Arrays.toString(verifications) + ", token='" + token + '\'' + '}';
    }
}
