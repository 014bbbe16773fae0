package com.brarofen.account.dto;

import java.io.Serializable;

/**
 * One way of verifying an account, listed in an AccountVerificationGroup.
 */
public class AccountVerification implements Serializable {
}
