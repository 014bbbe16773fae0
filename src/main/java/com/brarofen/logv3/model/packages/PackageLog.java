/*
 * Mutable record of four public fields, where info nests a PackageInfo2.
 */
package com.brarofen.logv3.model.packages;

public final class PackageLog {

    public String id;
    public String type;
    public PackageInfo2 info;
    public String value;

    public PackageLog() {

    }

}
