/*
 * A LinearLayoutManager with the default vertical layout that writes the result of
 * canScrollHorizontally to the info log on every call. Scroll behaviour is otherwise unchanged,
 * and the fragment passed to the constructor is not stored.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

class LoggingLayoutManager extends LinearLayoutManager {

  LoggingLayoutManager(CustomCardFragment fragment, Context context) {
    super(context);
  }

  @Override
  public boolean canScrollHorizontally() {
    boolean canScrollHorizontally = super.canScrollHorizontally();
    Log.i("::::::", "" + canScrollHorizontally);
    return canScrollHorizontally;

  }

  @Override
  public boolean canScrollVertically() {
    return super.canScrollVertically();
  }
}
