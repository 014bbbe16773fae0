/*
 * Serializable result holding a single status flag.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

import lombok.Data;

import java.io.Serializable;

@Data
public class CheckResultBean implements Serializable {
    public boolean status;
}
