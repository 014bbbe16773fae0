/*
 * Holds one filter entry: its path, its filter and a preview bitmap held softly so it can be
 * reclaimed under memory pressure.
 */
package com.brarofen.eyepetizer.editor.model;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

import java.lang.ref.SoftReference;

import lombok.Data;

@Data
public class EffectInfo {

  public int id;

  private String path;

  private SoftReference<Bitmap> bitmap;

  private EffectFilter filter;

  public Bitmap getBitmap() {
    // Null both when no bitmap was ever set and when the soft reference was cleared.
    return bitmap != null ? bitmap.get() : null;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = new SoftReference<>(bitmap);
  }

}
