/*
 * Holds the device's identity, make, SDK level, install source and app version as plain strings,
 * set through the setters and read through the getters. Every field, versionCode and sdk included,
 * is a String, so numeric values travel as text and a field never set stays null.
 */
package com.brarofen.account.dto;

import java.io.Serializable;

/**
 * The device and app version sent along with account requests.
 */
public class DeviceBean implements Serializable {
    private String udid;
    private String brand;
    private String model;
    private String sdk;
    private String source;
    private String versionCode;
    private String versionName;

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSource() {
        return source;
    }

    public String getUdid() {
        return udid;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
