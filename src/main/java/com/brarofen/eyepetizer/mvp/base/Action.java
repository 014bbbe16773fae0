package com.brarofen.eyepetizer.mvp.base;

import android.view.View;

/**
 * What a card does when it is tapped. The tapped view is passed in, so the action can start
 * screens from its context.
 */
public interface Action {
  void run(View view);
}
