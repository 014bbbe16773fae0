/*
 * Serializable holder for a url and a loading mode, with Lombok-generated accessors and a fixed
 * serialVersionUID.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class PreloadVideoAdInfo implements Serializable {
    private static final long serialVersionUID = 6487034075984730800L;

    private String url;
    private int loadingMode;
}
