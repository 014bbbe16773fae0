/*
 * Two calls a list item view offers: bind shows a Model within a page context, and in the
 * implementations shown, release unbinds the presenter that bind created.
 */
package com.brarofen.eyepetizer.ui.view.items;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;

public interface ModelBinder {
  void release();
  void bind(Model model, EyepetizerPageContext pageContext);
}
