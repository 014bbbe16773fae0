/*
 * Toolbar with a left area (icon or text), a centered title and a right area (main icon, second
 * icon or text). The three-argument constructor, which the other two constructors reach, inflates
 * a fixed layout into the view itself and binds the child views through ButterKnife. Callers
 * configure it through setLeftIconType, setLeftText, setRightType, setRightText and setCenterText.
 * These change the content and visibility of the same shared child fields, so later calls
 * overwrite earlier ones and the order of calls decides what shows. When the toolbar is inflated
 * from XML, a posted task widens the title's side margins to match the wider side area.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

public class ToolbarView extends RelativeLayout {
  /**
   * ToolbarView_ViewBinding fills the view fields below during ButterKnife.bind in the constructor
   * and sets them back to null in its unbind. The setters and getters use them without null
   * checks.
   */
  @BindView(R.id.center_title_iv)
  CustomFontTextView centerTitle;
  @BindView(R.id.left_area_rl)
  View leftArea;
  @BindView(R.id.left_icon)
  ImageView leftIcon;
  @BindView(R.id.left_text)
  CustomFontTextView leftText;
  @BindView(R.id.right_area_rl)
  View rightArea;
  @BindView(R.id.right_icon)
  ImageView rightIcon;
  @BindView(R.id.right_second_icon)
  ImageView rightSecIcon;
  @BindView(R.id.right_text)
  CustomFontTextView rightText;
  @BindView(R.id.toolbar_shadow)
  View shadow;

  public ToolbarView(Context context) {
    this(context, null);
  }

  public void setCenterTextWithType(CharSequence text, CenterTextType type) {
    // Dispatches on the ordinal, so reordering CenterTextType changes the branch: ordinal 1 is
    // APP_NAME, anything else gets the default size and font. A null type throws
    // NullPointerException.
    switch(type.ordinal()) {
      case 1:
        // getDimensionPixelSize turns the dimension resource into whole pixels, which is why the
        // size is passed with COMPLEX_UNIT_PX rather than sp.
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(2131165981));
        centerTitle.setFontType(TypefaceManager.FontType.AG_MC);
        break;
      default:
        centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(2131165978));
        centerTitle.setFontType(TypefaceManager.FontType.HS_MEDIUM);
    }
    centerTitle.setText(text);
  }

  public TextView getCenterTextView() {
    return centerTitle;
  }

  public TextView getLeftTextView() {
    return leftText;
  }

  public View getRightArea() {
    return rightArea;
  }

  public ImageView getRightIcon() {
    return rightIcon;
  }

  public ImageView getRightSecIconImage() {
    return rightSecIcon;
  }

  public TextView getRightTextView() {
    return rightText;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The widths are read in a posted task because no layout pass has run at onFinishInflate, so
    // getWidth would return 0 there. onFinishInflate is only called when the toolbar itself is
    // inflated from an XML layout, so a toolbar built in code never gets this margin adjustment.
    post(new Runnable() {
      @Override
      public void run() {
        // Reserve the same margin on both sides so the title stays centered
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)centerTitle.getLayoutParams();
        if ((params != null) && (leftArea != null) && (rightArea != null)) {
          int leftWidth = leftArea.getWidth();
          int rightWidth = rightArea.getWidth();
          // The right side counts the second icon together with the right area. Left 48 px, right
          // area 96 px and second icon 40 px give max(48, 136) = 136 px on each side. A GONE view
          // counts as 0, and the widths are read only once, so later changes to the side areas
          // leave the margins as they are.
          params.rightMargin = (params.leftMargin = Math.max(leftWidth, rightWidth + rightSecIcon.getWidth()));
          centerTitle.setLayoutParams(params);
        }
      }
    });
  }

  public void setCenterAreaOnClickListener(View.OnClickListener listener) {
    centerTitle.setOnClickListener(listener);
  }

  /**
   * This always uses NORMAL, which takes the default size and font branch of
   * setCenterTextWithType.
   */
  public void setCenterText(CharSequence text) {
    setCenterTextWithType(text, CenterTextType.NORMAL);
  }

  public void setLeftIconType(LeftIconType type) {
    // A null type only hides the icon and leaves the left text as it was. Any non-null type
    // empties and hides the left text, so call setLeftText after setLeftIconType to show both.
    if (type == null) {
      leftIcon.setVisibility(GONE);
      return;
    }
    leftIcon.setVisibility(VISIBLE);
    leftText.setText("");
    leftText.setVisibility(GONE);
    switch (type) {
      case EMPTY:
        // EMPTY keeps the icon VISIBLE with a transparent image, so it still takes up its space in
        // the layout.
        leftIcon.setImageResource(android.R.color.transparent);
        return;
      case BACK:
        leftIcon.setImageResource(2131231323);
        return;
      case CLOSE:
        leftIcon.setImageResource(2131231327);
        return;
      case WHITE_BACK:
        leftIcon.setImageResource(2131231323);
        // No case clears the white filter, so it stays on
        // the icon after switching to another type.
        leftIcon.setColorFilter(Color.WHITE);
        return;
    }
  }

  public void setLeftOnClickListener(View.OnClickListener listener) {
    leftArea.setOnClickListener(listener);
  }

  /**
   * This shows the text without touching the icon, so the icon and the text can be visible
   * together.
   */
  public void setLeftText(CharSequence text) {
    leftText.setText(text);
    leftText.setVisibility(VISIBLE);
  }

  public void setRightAreaOnClickListener(View.OnClickListener listener) {
    rightArea.setOnClickListener(listener);
  }

  public void setRightSecIconOnClickListener(View.OnClickListener listener) {
    rightSecIcon.setOnClickListener(listener);
  }

  public void setRightText(CharSequence text) {
    rightText.setText(text);
    rightText.setVisibility(VISIBLE);
  }

  /**
   * This changes only the typeface; the text itself comes from setRightText or setRightType.
   */
  public void setRightTextFont(TypefaceManager.FontType fontType) {
    rightText.setFontType(fontType);
  }

  /**
   * Text cases (EDIT, SEND, CANCEL, CONTRIBUTE, COMPLETE, SAVE, NEXT) hide the icon and show a
   * string resource. Icon cases (UN_FOCUS, SETTINGS, SHARE, SEARCH, MORE, CONTACTS, CLOSE) show a
   * drawable and clear the text. A null type throws NullPointerException at the switch.
   */
  public void setRightType(RightIconType type) {
    switch (type) {
      case EMPTY:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case UN_FOCUS:
        rightIcon.setImageResource(2131231419);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      // FOCUS sets no image, so the icon shows whatever drawable an earlier call left there.
      case FOCUS:
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case EDIT:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131952090));
        rightText.setVisibility(VISIBLE);
        return;
      case SETTINGS:
        rightIcon.setImageResource(2131231496);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case SEND:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131952710));
        rightText.setVisibility(VISIBLE);
        return;
      case CANCEL:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131951982));
        rightText.setVisibility(VISIBLE);
        return;
      case CONTRIBUTE:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131952047));
        rightText.setVisibility(VISIBLE);
        return;
      case SHARE:
        rightIcon.setImageResource(2131231401);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case SEARCH:
        rightIcon.setImageResource(2131231391);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case COMPLETE:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131952039));
        rightText.setVisibility(VISIBLE);
        return;
      case SAVE:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131953020));
        rightText.setVisibility(VISIBLE);
        return;
      case NEXT:
        rightIcon.setImageResource(android.R.color.transparent);
        rightIcon.setVisibility(GONE);
        rightText.setText(getResources().getString(2131952444));
        rightText.setVisibility(VISIBLE);
        // No other case sets a text color, so the white color stays when switching to another text
        // type afterwards.
        rightText.setTextColor(Color.WHITE);
        return;
      case COLLECT:
        // COLLECT touches only the second icon and leaves the main icon and text as they were. No
        // case in this method hides the second icon again.
        rightSecIcon.setImageResource(2131231369);
        rightSecIcon.setVisibility(VISIBLE);
        return;
      case MORE:
        // MORE shows the same drawable resource as SETTINGS.
        rightIcon.setImageResource(2131231496);
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case CONTACTS:
        rightIcon.setImageResource(2131231213);
        rightIcon.getLayoutParams();
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
      case CLOSE:
        rightIcon.setImageResource(2131231327);
        rightIcon.getLayoutParams();
        rightIcon.setVisibility(VISIBLE);
        rightText.setText("");
        rightText.setVisibility(GONE);
        return;
    }
  }

  public ToolbarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout is inflated with this view as its parent before binding, so the bound fields
    // exist before the attribute handling below uses shadow.
    inflate(getContext(), 2131624838, this);
    ButterKnife.bind(this, this);
    // The one-argument constructor passes null attrs, so a toolbar built that way gets neither the
    // default background nor the shadow setting.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background, R.attr.toolbarShadow});
      // A background given as a resource reference is kept. When getResourceId yields the -1
      // default, for example because android:background is absent, a fixed color resource is
      // applied instead.
      if (a.getResourceId(0, -1) == -1) {
        setBackgroundColor(getResources().getColor(2131099699));
      }
      // The shadow attribute defaults to true, so the shadow shows unless the layout sets it to
      // false. INVISIBLE rather than GONE keeps its space.
      if (a.getBoolean(1, true)) {
        shadow.setVisibility(VISIBLE);
      } else {
        shadow.setVisibility(INVISIBLE);
      }
      // The recycle comes after both reads, because a TypedArray must not be read once it is
      // recycled.
      a.recycle();
    }
  }

  /**
   * setRightType matches these values by name, so their order here does not affect behavior.
   */
  public enum RightIconType {
    EMPTY,
    UN_FOCUS,
    FOCUS,
    EDIT,
    SETTINGS,
    SEND,
    CANCEL,
    CONTRIBUTE,
    SHARE,
    SEARCH,
    COMPLETE,
    SAVE,
    NEXT,
    COLLECT,
    MORE,
    CONTACTS,
    CLOSE
  }

  public enum LeftIconType {
    EMPTY,
    BACK,
    CLOSE,
    WHITE_BACK
  }

  /**
   * setCenterTextWithType dispatches on the ordinal, so any new value added after APP_NAME falls
   * into the default NORMAL styling.
   */
  public enum CenterTextType {
    NORMAL,
    APP_NAME
  }
}
