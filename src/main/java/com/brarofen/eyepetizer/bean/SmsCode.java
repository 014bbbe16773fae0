/*
 * Serializable SMS code reply with a status flag and a verify type.
 */
package com.brarofen.eyepetizer.bean;

import java.io.Serializable;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.SmsCode
 */
public class SmsCode implements Serializable {

    public boolean status;
    public String verifyType;
}
