package com.brarofen.eyepetizercard.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Fluent filler for fragment arguments: each put returns this builder, build returns the bundle.
 */
public class BundleBuilder {
  private final Bundle bundle;

  private BundleBuilder(Bundle bundle) {
    this.bundle = bundle;
  }

  public static BundleBuilder with() {
    return new BundleBuilder(new Bundle());
  }

  /**
   * Adds to the given bundle itself, so the caller's bundle sees the new entries. A null bundle
   * starts a new one.
   */
  public static BundleBuilder with(Bundle bundle) {
    return new BundleBuilder(bundle != null ? bundle : new Bundle());
  }

  public BundleBuilder putString(String key, String value) {
    bundle.putString(key, value);
    return this;
  }

  public BundleBuilder putBoolean(String key, boolean value) {
    bundle.putBoolean(key, value);
    return this;
  }

  public BundleBuilder putLong(String key, long value) {
    bundle.putLong(key, value);
    return this;
  }

  public BundleBuilder putSerializable(String key, Serializable value) {
    bundle.putSerializable(key, value);
    return this;
  }

  public Bundle build() {
    return bundle;
  }
}
