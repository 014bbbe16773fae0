/*
 * A search bar that setShownAnimated switches on or off with an optional alpha fade. Showing it
 * makes it visible, focuses the field and sets an icon-plus-text hint. It also keeps the clear
 * button visible only while there is text, and opens the keyboard through a post when showKeyboard
 * is set. Hiding closes the keyboard, hides the bar and drops the clear click handler. Views are
 * bound in onFinishInflate, so inflation must finish before these methods touch them, and
 * hintResId and showKeyboard are read on each show.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.TextFormatUtils;

public class SearchToolbar extends NoTouchRelativeLayout
{
  private int hintResId = R.string.search_hot_card_hint;
  private boolean showKeyboard = true;
  private SearchToolbar.OnEditClearListener clearListener;
  @BindView(R.id.edit_text)
  EditText editText;
  @BindView(R.id.edit_clear_btn)
  ImageView editClearBtn;
  @BindView(R.id.edit_action)
  TextView editAction;
  private boolean shown;
  
  public SearchToolbar(Context context)
  {
    super(context);
  }
  
  public SearchToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  public SearchToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public void setShownAnimated(boolean shown, long duration) {
    // Repeating the current state does nothing, so no extra watcher, handler or animation is
    // added.
    if (this.shown == shown) return;
    // The fade runs shorter than the given duration: 340 ms becomes 200 ms, and the fade-in waits
    // 140 ms (0.7 of that) before starting.
    long actualDuration = (long)(duration / 1.7F);
    this.shown = shown;
    if (shown) {
      setVisibility(View.VISIBLE);
      editText.requestFocus();
      editText.setHint(TextFormatUtils.buildImageHtml(R.drawable.search_top_ic, getResources().getString(hintResId), getResources().getDimensionPixelSize(R.dimen.dp16)));
      editText.addTextChangedListener(new TextWatcher()
      {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        
        public void afterTextChanged(Editable s)
        {
          if (TextUtils.isEmpty(s)) {
            editClearBtn.setVisibility(View.GONE);
          } else {
            editClearBtn.setVisibility(View.VISIBLE);
          }
        }
      });
      if (showKeyboard)
      {

        // Posted so it runs on the UI thread after this call returns, once the visibility and
        // focus changes above have been applied.
        post(new Runnable() {
          public void run() {
            KeyboardUtils.showKeyBoard(editText);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
          }
        });
      }
      // Starts hidden; the watcher shows it once text is typed, and the setText("") below hides it
      // again through that watcher.
      editClearBtn.setVisibility(View.GONE);
      editClearBtn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          editText.setText("");
          if (clearListener != null) {
            clearListener.onClear();
          }
        }
      });
    }
    else {
      KeyboardUtils.hideSoftInput(editText);
      setVisibility(View.GONE);
      editClearBtn.setOnClickListener(null);
    }
    
    // A duration of 0 or 1 truncates to 0 after dividing by 1.7, which skips the fade so the
    // change is instant.
    if (actualDuration > 0L) {
      Animation hideAnima = new AlphaAnimation(1.0F, 0.0F);
      hideAnima.setDuration(actualDuration);
      
      Animation showAnima = new AlphaAnimation(0.0F, 1.0F);
      showAnima.setDuration(actualDuration);
      showAnima.setStartOffset((long)(actualDuration * 0.7F));
      
      showAnima.setAnimationListener(new AnimationEndListener() {
        public void onAnimationEnded(Animation animation) {
          setLayerType(View.LAYER_TYPE_NONE, null);
        }
      });
      // The layer is hardware during the fade. The end listener on showAnima returns it to none.
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
      
      if (shown) {
        setAnimation(showAnima);
      } else {
        setAnimation(hideAnima);
      }
      showAnima.startNow();
    }
  }
  
  /**
   * Current text as a String, empty when nothing is typed.
   */
  public String getEditText() {
    return editText.getText().toString();
  }
  
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }
  
  public void setEditTextKeyListener(View.OnKeyListener onKeyListener) {
    editText.setOnKeyListener(onKeyListener);
  }
  
  public void setOnEditActionClickListener(View.OnClickListener onEditClickListener) {
    editAction.setOnClickListener(onEditClickListener);
  }
  
  public void setOnEditClearBtClickListener(SearchToolbar.OnEditClearListener onEditClearBtClickListener) {
    clearListener = onEditClearBtClickListener;
  }
  
  public void setResHint(int hint) {
    hintResId = hint;
  }
  
  /**
   * Read only when the bar is next shown.
   */
  public void setShowKeyborad(boolean showKeyboard) {
    this.showKeyboard = showKeyboard;
  }
  
  public static abstract interface OnEditClearListener
  {
    public abstract void onClear();
  }
}
