/*
 * Builds a navigation bar with a back button, a title and four right-hand icons, and switches it
 * between two looks. In transparent mode the bar and its backing view are clear, the title is
 * hidden and the white back icon shows. In opaque mode they turn white, the title shows and the
 * black back icon is used. Each right icon has a two-entry list, transparent icon first, from
 * which applyMode picks the entry for the current mode. Click listeners and icons are set through
 * chained setters that return the bar.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoNavigation extends ConstraintLayout {

  /**
   * Starts true in the constructor; change it only through setTransparentMode so that the views
   * are restyled to match.
   */
  private boolean transparentMode;
  /**
   * The constructor attaches fixed handlers to the views that forward to these fields, so a
   * listener can be set or replaced at any time; while a field is null, a click does nothing.
   */
  private OnClickListener leftClickListener;
  private OnClickListener right1ClickListener;
  private OnClickListener right2ClickListener;
  private OnClickListener right3ClickListener;
  /**
   * The view found under R.id.view_line, whose background is switched between clear and white
   * along with the bar.
   */
  private View background;
  private ImageView leftView;
  private ImageView right1View;
  private ImageView right2View;
  private ImageView right3View;
  private ImageView right4View;
  private TextView titleView;
  // Each list holds the icon for transparent mode first and the one for opaque mode second.
  private List<Integer> right1Icons = new ArrayList<>();
  private List<Integer> right2Icons = new ArrayList<>();
  private List<Integer> right3Icons = new ArrayList<>();
  private List<Integer> right4Icons = new ArrayList<>();

  public PersonalInfoNavigation(Context context) {
    this(context, null);
  }

  public PersonalInfoNavigation(Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PersonalInfoNavigation(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    transparentMode = true;
    LayoutInflater.from(getContext()).inflate(R.layout.layout_personal_info_navigation, this);
    background = findViewById(R.id.view_line);
    titleView = findViewById(R.id.tv_navigation_title);
    leftView = findViewById(R.id.iv_back);
    right1View = findViewById(R.id.iv_right_1);
    right2View = findViewById(R.id.iv_right_2);
    right3View = findViewById(R.id.iv_right_3);
    right4View = findViewById(R.id.iv_right_4);
    // The title gets a fixed width of the screen width less 200dp; on a 1080-pixel-wide screen
    // where dpToPx(200) gives 600, it gets 480 pixels.
    LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
    layoutParams.width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(200.0F);
    titleView.setLayoutParams(layoutParams);
    // Each handler reads its listener field at click time, so a listener set after construction is
    // still used.
    leftView.setOnClickListener(v -> {
      if (leftClickListener != null) {
        leftClickListener.onClick(v);
      }
    });
    right1View.setOnClickListener(v -> {
      if (right1ClickListener != null) {
        right1ClickListener.onClick(v);
      }
    });
    right2View.setOnClickListener(v -> {
      if (right2ClickListener != null) {
        right2ClickListener.onClick(v);
      }
    });
    right3View.setOnClickListener(v -> {
      if (right3ClickListener != null) {
        right3ClickListener.onClick(v);
      }
    });
    // Applies transparent mode once now; the icon lists are still empty, so only the back icon,
    // the title and the backgrounds change.
    applyMode();
  }

  /**
   * Restyles every view for the current mode. A right icon changes only when its list has the
   * needed entry, so a slot with no icons set keeps its layout image; opaque mode needs the second
   * entry, hence the size check.
   */
  private void applyMode() {
    if (transparentMode) {
      background.setBackgroundColor(Color.TRANSPARENT);
      titleView.setVisibility(View.GONE);
      leftView.setImageResource(R.drawable.action_back_white_icon);
      setBackgroundColor(Color.TRANSPARENT);
      if (ManagerUtils.isNotEmptyCollection(right1Icons)) {
        right1View.setImageResource(right1Icons.get(0));
      }
      if (ManagerUtils.isNotEmptyCollection(right2Icons)) {
        right2View.setImageResource(right2Icons.get(0));
      }
      if (ManagerUtils.isNotEmptyCollection(right3Icons)) {
        right3View.setImageResource(right3Icons.get(0));
      }
      if (ManagerUtils.isNotEmptyCollection(right4Icons)) {
        right4View.setImageResource(right4Icons.get(0));
      }
    } else {
      background.setBackgroundColor(Color.WHITE);
      titleView.setVisibility(View.VISIBLE);
      leftView.setImageResource(R.drawable.action_back_black_icon);
      setBackgroundColor(Color.WHITE);
      if (ManagerUtils.isNotEmptyCollection(right1Icons) && right1Icons.size() > 1) {
        right1View.setImageResource(right1Icons.get(1));
      }
      if (ManagerUtils.isNotEmptyCollection(right2Icons) && right2Icons.size() > 1) {
        right2View.setImageResource(right2Icons.get(1));
      }
      if (ManagerUtils.isNotEmptyCollection(right3Icons) && right3Icons.size() > 1) {
        right3View.setImageResource(right3Icons.get(1));
      }
      if (ManagerUtils.isNotEmptyCollection(right4Icons) && right4Icons.size() > 1) {
        right4View.setImageResource(right4Icons.get(1));
      }
    }
  }

  /**
   * Returns early when the mode is unchanged, so calling it repeatedly with the same value does
   * not reapply the styling.
   */
  public void setTransparentMode(boolean transparentMode) {
    if (this.transparentMode == transparentMode) {
      return;
    }
    this.transparentMode = transparentMode;
    applyMode();
  }

  public ImageView getLeftView() {
    return leftView;
  }

  public ImageView getRight1View() {
    return right1View;
  }

  public ImageView getRight2View() {
    return right2View;
  }

  public ImageView getRight3View() {
    return right3View;
  }

  public ImageView getRight4View() {
    return right4View;
  }

  public TextView getTitle() {
    return titleView;
  }

  public PersonalInfoNavigation setLeftOnClickListener(OnClickListener leftOnClickListener) {
    this.leftClickListener = leftOnClickListener;
    return this;
  }

  /**
   * Replaces both icons for the first right slot and shows the transparent-mode one at once,
   * whatever the current mode; the opaque icon is applied when applyMode next runs.
   */
  public PersonalInfoNavigation setRight1Icons(@DrawableRes int whiteIcon,
      @DrawableRes int blackIcon) {
    right1Icons.clear();
    right1Icons.add(whiteIcon);
    right1Icons.add(blackIcon);
    if (ManagerUtils.isNotEmptyCollection(right1Icons)) {
      right1View.setImageResource(right1Icons.get(0));
    }
    return this;
  }

  /**
   * Same as setRight1Icons, for the second right slot.
   */
  public PersonalInfoNavigation setRight2Icons(@DrawableRes int whiteIcon,
      @DrawableRes int blackIcon) {
    right2Icons.clear();
    right2Icons.add(whiteIcon);
    right2Icons.add(blackIcon);
    if (ManagerUtils.isNotEmptyCollection(right2Icons)) {
      right2View.setImageResource(right2Icons.get(0));
    }
    return this;
  }

  /**
   * Same as setRight1Icons, for the third right slot.
   */
  public PersonalInfoNavigation setRight3Icons(@DrawableRes int whiteIcon,
      @DrawableRes int blackIcon) {
    right3Icons.clear();
    right3Icons.add(whiteIcon);
    right3Icons.add(blackIcon);
    if (ManagerUtils.isNotEmptyCollection(right3Icons)) {
      right3View.setImageResource(right3Icons.get(0));
    }
    return this;
  }

  /**
   * Same as setRight1Icons, for the fourth right slot.
   */
  public PersonalInfoNavigation setRight4Icons(@DrawableRes int whiteIcon,
      @DrawableRes int blackIcon) {
    right4Icons.clear();
    right4Icons.add(whiteIcon);
    right4Icons.add(blackIcon);
    if (ManagerUtils.isNotEmptyCollection(right4Icons)) {
      right4View.setImageResource(right4Icons.get(0));
    }
    return this;
  }

  public PersonalInfoNavigation setRight1OnClickListener(OnClickListener right1ClickListener) {
    this.right1ClickListener = right1ClickListener;
    return this;
  }

  public PersonalInfoNavigation setRight2OnClickListener(OnClickListener right2ClickListener) {
    this.right2ClickListener = right2ClickListener;
    return this;
  }

  public PersonalInfoNavigation setRight3OnClickListener(OnClickListener right3ClickListener) {
    this.right3ClickListener = right3ClickListener;
    return this;
  }

  /**
   * Sets the text even in transparent mode, where the title stays hidden until opaque mode makes
   * it visible.
   */
  public PersonalInfoNavigation setTitle(String title) {
    titleView.setText(title);
    return this;
  }
}
