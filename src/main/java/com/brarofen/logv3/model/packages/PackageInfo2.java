/*
 * Holds a single public, mutable label string and has no behaviour.
 */
package com.brarofen.logv3.model.packages;

public final class PackageInfo2 {

    public String label;

}
