package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Notify;

/**
 * Blank spacer row that only inflates its layout and binds nothing, so every model looks the same.
 */
public class NotifySpaceHolder extends BaseCardHolder<Notify> {
  public final String TAG = NotifySpaceHolder.class.getSimpleName();

  public NotifySpaceHolder(@NonNull ViewGroup parent) {
    super(CommonUtils.inflateView(parent, R.layout.row_notify_space, parent));
  }
}
