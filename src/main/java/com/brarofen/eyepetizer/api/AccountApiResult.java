package com.brarofen.eyepetizer.api;

/**
 * Result of the account calls that only report success through the code of their NetResult
 * (binding a phone number); the result object itself carries no field the app reads.
 */
public class AccountApiResult {
}
