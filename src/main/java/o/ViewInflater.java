package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates a layout whose root is the view itself, with no parent.
 */
public class ViewInflater {
  private ViewInflater() {
  }

  public static View inflate(Context context, int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }
}
