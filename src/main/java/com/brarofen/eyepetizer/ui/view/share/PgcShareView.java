/*
 * Share panel for a PGC entry, built on CommonShareView; the object it shares is just a numeric
 * id.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

public class PgcShareView extends CommonShareView {

  private long pgcId;

  public PgcShareView(Context context) {
    super(context);
  }

  public PgcShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PgcShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public String getShareId() {
    return String.valueOf(pgcId);
  }

  @Override public ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.PGC();
  }

  @Override public void setShareObject(Object obj) {
    // obj must be a boxed Long, because the cast unboxes it: null throws NullPointerException and
    // other types throw ClassCastException. pgcId is set first because getShareId reads it, and
    // shareId and sourceTypeName are filled before loadShareModel runs.
    pgcId = (long) obj;
    shareId = getShareId();
    sourceTypeName = getShareSourceType().name;
    loadShareModel();
  }
}
