package com.brarofen.eyepetizer.ui.view;

import android.view.View;

/**
 * An item of a list that is a view of its own; getView gives the part that counts for visibility
 * and playback, which may be a child rather than the item itself.
 */
public interface ListItem {
  View getView();
}
