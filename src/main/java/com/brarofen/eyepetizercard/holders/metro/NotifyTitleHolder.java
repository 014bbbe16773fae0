package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;

/**
 * Title row with fixed content from its layout. No model data is bound.
 */
public class NotifyTitleHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifyTitleHolder.class.getSimpleName();

  public NotifyTitleHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_title, parent));
  }
}
