/*
 * Declares a public class with no fields or declared methods.
 */
package com.brarofen.eyepetizer.ui.lbsui.stub;

public class LbsPlaceholderD {
}
