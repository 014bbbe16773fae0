/*
 * A text button that mirrors the select flag of a BriefCardModel. setCard stores the card and
 * redraws, while toggleSelect asks a logged-out user to log in and otherwise flips the card's flag
 * and redraws. updateView hides the button when there is no card and dims it to half alpha while
 * updating is set. It picks text, colour and background from the flag and from styleType, which is
 * read once from XML attributes.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.UiUtils;

public class SelectButton extends CustomFontTextView
{
  private BriefCardModel card;
  private int styleType;
  
  public SelectButton(Context context)
  {
    super(context);
    initAttrs(context, null);
  }
  
  public SelectButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttrs(context, attrs);
  }
  
  public SelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttrs(context, attrs);
  }
  
  private boolean updating;
  
  private void updateView() {
    if (card == null) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    
    // updating is true only between the two updateView calls in toggleSelect, which run one after
    // the other in that method.
    if (updating) {
      setAlpha(0.5F);
    } else {
      setAlpha(1.0F);
    }
    if (card.isSelect()) {
      setText(R.string.selected);
      setTextColor(getResources().getColor(R.color.white_100_percent));
      setBackgroundResource(R.drawable.background_circle_button_active);
    } else {
      setText(R.string.select);
      // Style 0 takes text colour and border background from the current theme attributes; any
      // other value uses fixed white ones.
      if (styleType == 0) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.textColorH2, typedValue, true);
        setTextColor(typedValue.data);
        TypedValue typedValue2 = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.backgroundCircleButtonBorder, typedValue2, true);
        setBackgroundResource(typedValue2.resourceId);
      } else {
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.background_circle_button_border_white);
      }
    }
  }
  
  public void setCard(BriefCardModel card) {
    if (card == null) {
      this.card = null;
      return;
    }
    this.card = card;
    updating = false;
    updateView();
  }
  
  protected void initAttrs(Context context, AttributeSet attrs)
  {
    setFontType(TypefaceManager.FontType.HS_MEDIUM);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowButton);
    // Index 0 of the FollowButton styleable, defaulting to style 0; the array is recycled right
    // after reading.
    styleType = typedArray.getInt(0, 0);
    typedArray.recycle();
  }
  
  public void toggleSelect() {
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(UiUtils.getActivity(this), -1);
      return;
    }
    // Ignores taps while a toggle is in progress or when no card is set; the login check comes
    // first, so a logged-out tap shows the dialog even without a card.
    if ((updating) || (card == null)) return;
    updating = true;
    updateView();
    
    final boolean selected = !card.isSelect();
    card.setSelect(selected);
    updating = false;
    updateView();
  }
}
