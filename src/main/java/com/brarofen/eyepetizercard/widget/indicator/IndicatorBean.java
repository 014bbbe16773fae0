/*
 * Serializable holder of one indicator's selected flag, read by IndicatorAdapter.
 */
package com.brarofen.eyepetizercard.widget.indicator;

import java.io.Serializable;

public class IndicatorBean implements Serializable {
    public boolean isSelect;
}
