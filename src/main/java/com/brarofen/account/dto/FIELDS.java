package com.brarofen.account.dto;

/**
 * Groups of profile fields that an account request asks for; the names are sent as they are.
 */
public enum FIELDS {
    BASIC_SOCIAL
}
