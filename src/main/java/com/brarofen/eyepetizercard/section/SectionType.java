/*
 * Kinds a section can be. Header passes HEADER, Footer passes FOOTER, and Section's one-argument
 * constructor passes NORMAL.
 */
package com.brarofen.eyepetizercard.section;

public enum SectionType {

    HEADER,
    FOOTER,
    BODY,
    NORMAL


}
