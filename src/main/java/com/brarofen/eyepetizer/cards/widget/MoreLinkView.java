/*
 * A LinearLayout that inflates the morelink widget layout into itself and keeps references to its
 * title text view and its icon view. Both shorter constructors delegate to the three-argument one,
 * so inflation and lookup happen once whichever constructor is used.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class MoreLinkView extends LinearLayout {
  CustomFontTextView titleView;
  CatchImageView iconView;

  public MoreLinkView(Context context) {
    this(context, null);
  }

  public MoreLinkView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public MoreLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.morelink_widget, this, true);
    titleView = (CustomFontTextView) findViewById(R.id.title);
    iconView = (CatchImageView) findViewById(R.id.more_icon);
  }
}
