package com.brarofen.eyepetizercard.holders.card;

import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

/**
 * The follow listener a slide-user holder of the horizontal card gets from its adapter. Every
 * callback keeps CardAPIUtilListener's no-op default, so a follow result changes nothing in the
 * adapter; the holder shows the result itself.
 */
class UserReplaceListener implements CardAPIUtil.CardAPIUtilListener {
  final HorizontalHolder.MetroAdapter adapter;

  UserReplaceListener(HorizontalHolder.MetroAdapter adapter) {
    this.adapter = adapter;
  }
}
