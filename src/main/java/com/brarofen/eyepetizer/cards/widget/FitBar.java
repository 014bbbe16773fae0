/*
 * Lays out a title bar: left and right icons, a title or a search icon in the middle, an optional
 * left text box and search text, notice dots and a bottom line. XML attributes set the starting
 * title and theme. applyTheme recolors the bar and tells an optional ThemeWatcher each time it
 * runs. The title is kept in a field while hidden, so setTitleVisible(true) can restore it.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarofen.eyepetizer.R;

public class FitBar extends ConstraintLayout {
  private View bottomLine;
  private TextView searchText;
  private ImageView searchIcon;
  private TextView titleText;
  private ImageView leftIcon;
  private ImageView rightIcon;
  private ViewGroup leftTextBox;
  private View rightNoticeDot;
  private View leftNoticeDot;

  private boolean darkTheme;
  private String title;
  private boolean titleVisible = true;
  private boolean whiteBackground;
  private OnClickListener leftClickListener;
  private OnClickListener rightClickListener;
  private ThemeWatcher themeWatcher;

  public FitBar(Context context) {
    this(context, null);
  }

  public FitBar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public FitBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(getContext()).inflate(2131624178, this);

    searchIcon = findViewById(R.id.search_icon);
    bottomLine = findViewById(R.id.bottom_line);
    titleText = findViewById(R.id.title_text);
    leftIcon = findViewById(R.id.left_icon);
    rightIcon = findViewById(R.id.right_icon);
    leftTextBox = findViewById(R.id.left_text_box);
    rightNoticeDot = findViewById(R.id.right_notice_dot);
    leftNoticeDot = findViewById(R.id.left_notice_dot);
    searchText = findViewById(R.id.search_text);

    // The click lambdas read the listener fields at click time, so replacing a listener later
    // needs no new registration.
    leftIcon.setOnClickListener(v -> {
      if (leftClickListener != null) {
        leftClickListener.onClick(v);
      }
    });
    rightIcon.setOnClickListener(v -> {
      if (rightClickListener != null) {
        rightClickListener.onClick(v);
      }
    });
    // The right icon and both notice dots start hidden; setRightClickListener and setNotice reveal
    // them.
    rightIcon.setVisibility(GONE);
    leftNoticeDot.setVisibility(GONE);
    rightNoticeDot.setVisibility(GONE);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FitBar);
    // Index 1 holds the title and index 0 the theme flag, which is dark when the attribute is
    // absent.
    title = typedArray.getString(1);
    darkTheme = typedArray.getBoolean(0, true);
    typedArray.recycle();

    // titleVisible starts true, so the title (or, without one, the search icon) shows at once.
    setTitle(title);
    applyTheme();
  }

  private void applyTheme() {
    if (darkTheme) {
      titleText.setTextColor(0xFFFFFFFF);
      leftIcon.setImageResource(2131231571);
      rightIcon.setImageResource(2131231637);

      setBackgroundColor(0x0);
      bottomLine.setVisibility(GONE);
    } else {
      titleText.setTextColor(0xFF000000);
      leftIcon.setImageResource(2131231570);
      rightIcon.setImageResource(2131231636);
      bottomLine.setVisibility(VISIBLE);
      // The background is set only in the light theme with whiteBackground on; otherwise it is
      // left as it was. Turning whiteBackground off therefore keeps an earlier white.
      if (whiteBackground) {
        setBackgroundColor(0xFFFFFFFF);
      }
    }
    if (themeWatcher != null) {
      themeWatcher.onThemeChanged(darkTheme);
    }
  }

  public void setDarkTheme(boolean darkTheme) {
    // An unchanged value returns early, avoiding a recolor and a repeated onThemeChanged call;
    // setWhiteBackground has no such check.
    if (this.darkTheme == darkTheme) {
      return;
    }
    this.darkTheme = darkTheme;
    applyTheme();
  }

  public void setWhiteBackground(boolean whiteBackground) {
    this.whiteBackground = whiteBackground;
    applyTheme();
  }

  public FitBar setLeftClickListener(OnClickListener click) {
    // Passing the same listener again changes nothing; otherwise the left icon shows only while a
    // listener is set.
    if (leftClickListener == click) {
      return this;
    }
    leftClickListener = click;
    if (click != null) {
      leftIcon.setVisibility(VISIBLE);
    } else {
      leftIcon.setVisibility(GONE);
    }
    return this;
  }

  public ImageView getLeftView() {
    return leftIcon;
  }

  public ImageView getRightView() {
    return rightIcon;
  }

  public void setLeftTextBox(String action, String text, OnClickListener listener) {
    // Acts only for the "left_text_box" action; any other value leaves the box untouched.
    if ("left_text_box".equals(action)) {
      leftTextBox.setVisibility(VISIBLE);
      TextView v = leftTextBox.findViewById(R.id.text);
      v.setText(text);
      leftTextBox.setOnClickListener(listener);
    }
  }

  public void setSearchAction(String action, String text, OnClickListener listener) {
    if ("search".equals(action)) {
      searchIcon.setVisibility(GONE);
      searchText.setVisibility(VISIBLE);
      searchText.setText(text);
      searchText.setOnClickListener(listener);
    }
  }

  public void hideBottomLine() {
    bottomLine.setVisibility(GONE);
  }

  public FitBar setRightClickListener(OnClickListener click) {
    rightClickListener = click;
    if (click != null) {
      rightIcon.setVisibility(VISIBLE);
    } else {
      rightIcon.setVisibility(GONE);
    }
    return this;
  }

  public FitBar setTitle(String title) {
    this.title = title;
    // While the title is hidden only the field changes; setTitleVisible(true) calls back here to
    // update the views.
    if (!titleVisible) {
      return this;
    }
    // An empty or null title shows the search icon in the title's place.
    if (TextUtils.isEmpty(title)) {
      searchIcon.setVisibility(VISIBLE);
      titleText.setVisibility(GONE);
    } else {
      searchIcon.setVisibility(GONE);
      titleText.setVisibility(VISIBLE);
      titleText.setText(title);
    }
    return this;
  }

  public FitBar setTitleVisible(boolean visible) {
    if (!visible) {
      // INVISIBLE rather than GONE keeps their space, so the layout does not shift.
      searchIcon.setVisibility(INVISIBLE);
      titleText.setVisibility(INVISIBLE);
    } else {
      // Set before setTitle, which would otherwise return early.
      titleVisible = true;
      setTitle(title);
    }
    titleVisible = visible;
    return this;
  }

  public void setNotice(int noticeCount) {
    // Both dots are cleared first. Each one reappears only if the count is positive and the icon
    // beside it carries the tag "notice". A null tag becomes "null" through String.valueOf, so it
    // never matches.
    leftNoticeDot.setVisibility(GONE);
    rightNoticeDot.setVisibility(GONE);
    if (noticeCount > 0) {
      if ("notice".equals(String.valueOf(leftIcon.getTag()))) {
        leftNoticeDot.setVisibility(VISIBLE);
      }
      if ("notice".equals(String.valueOf(rightIcon.getTag()))) {
        rightNoticeDot.setVisibility(VISIBLE);
      }
    }
  }

  public void setThemeWatcher(ThemeWatcher watcher) {
    themeWatcher = watcher;
  }

  public interface ThemeWatcher {
    void onThemeChanged(boolean dark);
  }
}
