package com.brarofen.eyepetizer.mvp.base.interfaces;

/**
 * A card about an author, which shows a mark for PGC authors and experts.
 */
public interface UserTypeModel {
  boolean isPgc();

  boolean isExpert();
}
