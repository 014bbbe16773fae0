/*
 * Full-screen popup share sheet. Setters store configuration, and show() then inflates the layout,
 * binds its views with ButterKnife, fills a ListView from the platform strings and adds optional
 * title and extra option rows. When showVideo or showPicture is set, show() also passes the
 * ShareInfo to the matching share panel, opens a PopupWindow over the activity's decor view and
 * slides the container in. dismiss() slides the container out and closes the popup only when that
 * animation ends. An animating flag makes repeated dismiss calls no-ops until then. The bound
 * views exist only after show(), so dismiss() and the adapter depend on show() having run.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.model.ShareInfo;

import java.util.List;

public class ShareSheet {

  /**
   * Supplies the inflater, the animations and the decor view the popup anchors to. It is also
   * checked for finishing before anything is shown.
   */
  private final Activity activity;
  /**
   * These fields are null until ButterKnife.bind in show() assigns them through
   * ShareSheet_ViewBinding.
   */
  @BindView(R.id.container) LinearLayout container;
  @BindView(R.id.listView) ListView listView;
  @BindView(butterknife.R.id.title) TextView title;
  @BindView(R.id.v_share_video) ShareVideo v_share_video;
  @BindView(R.id.v_share_picture) SharePicture v_share_picture;
  private List<String> platforms;
  private AdapterView.OnItemClickListener itemClickListener;
  private String titleText;
  private String firstOptionText;
  /**
   * Package-private so FirstOptionClickListener can read it when its row is clicked.
   */
  View.OnClickListener firstOptionListener;
  private String secondOptionText;
  /**
   * Package-private so SecondOptionClickListener can read it when its row is clicked.
   */
  View.OnClickListener secondOptionListener;
  /**
   * Read by the adapter's isEnabled. null means every row is enabled.
   */
  private int[] disabledPositions;
  /**
   * When true, show() asks the root view to hide the navigation and status bars in sticky
   * immersive mode.
   */
  private boolean fullscreen = false;
  private boolean forceWebPage;

  private String shareFrom;
  private String shareExtra;
  private boolean showVideo;
  private boolean showPicture;
  private PopupWindow popupWindow;

  /**
   * True from the start of the slide-out animation until its end callback has closed the popup.
   */
  private boolean animating;

  public ShareSheet(Activity activity) {
    this.activity = activity;
  }

  public void dismiss() {
    // Guards against a second slide-out, for example from a double tap on the root, so
    // popupWindow.dismiss runs once per show.
    if (animating) {
      return;
    }
    animating = true;
    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);
    animation.setAnimationListener(new AnimationEndListener() {
      @Override
      public void onAnimationEnded(Animation animation) {
        popupWindow.dismiss();
        // Cleared so the next show() builds a fresh PopupWindow.
        popupWindow = null;
        animating = false;
      }
    });
    container.startAnimation(animation);
  }

  public ShareSheet setItems(List<String> platforms, AdapterView.OnItemClickListener listener) {
    // The list is stored, not copied. The adapter reads it on every call, so it must be non-null
    // by the time show() sets the adapter.
    this.platforms = platforms;
    this.itemClickListener = listener;
    return this;
  }

  // The argument is ignored; the disabled positions are always cleared.
  public ShareSheet setDisabledPositions(int[] positions) {
    this.disabledPositions = null;
    return this;
  }

  // The arguments are ignored; both extras are always cleared.
  public void setExtras(String shareFrom, String shareExtra) {
      this.shareFrom = null;
      this.shareExtra = null;
  }

  public void setForceWebPage(boolean forceWebPage) {
     this.forceWebPage = forceWebPage;
  }

  public ShareSheet setShareInfo(ShareInfo shareInfo) {
    // Passed later to the embedded share panels in show(). Their setShareObject dereferences it,
    // so it must be non-null when showVideo or showPicture is true.
    this.shareInfo = shareInfo;
    return this;
  }

  public ShareSheet setSecondOption(String text, View.OnClickListener listener) {
    secondOptionText = text;
    secondOptionListener = listener;
    return this;
  }

  // The arguments are ignored; the first option is always cleared.
  public ShareSheet setFirstOption(String text, View.OnClickListener listener) {
    this.firstOptionText = null;
    this.firstOptionListener = null;
    return this;
  }

  public void setShowPicture(boolean showPicture) {
    this.showPicture = showPicture;
  }

  public void setShowVideo(boolean showVideo) {
    this.showVideo = showVideo;
  }

  // The argument is ignored; the title is always cleared.
  public ShareSheet setTitle(String title) {
    titleText = null;
    return this;
  }

  private ShareInfo shareInfo;

  public void show() {
    // Skips the whole show when the activity is finishing, so no popup is attached to a window
    // that is going away.
    if (activity.isFinishing()) {
      return;
    }

    LayoutInflater inflater = activity.getLayoutInflater();
    View root = inflater.inflate(2131624152, null, false);
    // Must run before any bound field is touched below. It assigns container, listView, title and
    // both share panels from the freshly inflated root.
    ButterKnife.bind(this, root);
    listView.setAdapter(new ShareOptionAdapter(activity));
    listView.setOnItemClickListener(itemClickListener);

    // Caps the list height when there are more than three rows. Example: four platforms on a
    // 1920-pixel-high screen give a list 640 pixels tall, which then scrolls.
    if (listView.getAdapter().getCount() > 3) {
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
      lp.height = CommonUtils.getScreenHeight() / 3;
    }

    if (!TextUtils.isEmpty(titleText)) {
      title.setVisibility(View.VISIBLE);
      title.setText(titleText);
      title.setOnClickListener(null);
    } else {
      title.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(firstOptionText)) {
      // Option rows are appended to the container after its inflated children, first option before
      // second.
      View option = UiUtils.inflateViewInGroup(container, 2131624232);
      TextView optionText = (CustomFontTextView) option.findViewById(butterknife.R.id.text);
      ((CustomFontTextView) optionText).setFontType(TypefaceManager.FontType.HS_MEDIUM);
      optionText.setText(firstOptionText);
      option.setOnClickListener(new FirstOptionClickListener(this));
      container.addView(option);
    }
    if (!TextUtils.isEmpty(secondOptionText)) {
      View option = UiUtils.inflateViewInGroup(container, 2131624232);
      TextView optionText = (CustomFontTextView) option.findViewById(butterknife.R.id.text);
      ((CustomFontTextView) optionText).setFontType(TypefaceManager.FontType.HS_MEDIUM);
      optionText.setText(secondOptionText);
      option.setOnClickListener(new SecondOptionClickListener(this));
      container.addView(option);
    }

    // The root fills the popup, so taps that no child consumes land here and start the dismissal.
    root.setOnClickListener(v -> {
      dismiss();
    });

    // Both panels can be shown at once. Either one hides the title, even if titleText set it
    // visible above.
    if (showVideo) {
      title.setVisibility(View.GONE);
      v_share_video.setVisibility(View.VISIBLE);
      v_share_video.setShareObject(shareInfo);
      v_share_video.setForceWebPage(forceWebPage);
      v_share_video.setShareText(shareFrom, shareExtra);

    }
    if (showPicture) {
      title.setVisibility(View.GONE);
      v_share_picture.setVisibility(View.VISIBLE);
      v_share_picture.setShareObject(shareInfo);
      v_share_picture.setForceWebPage(forceWebPage);
      v_share_picture.setShareText(shareFrom, shareExtra);
    }

    if (fullscreen) {
      root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // The popup covers the whole screen. Being focusable lets it receive key events such as back.
    popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(root);
    // A non-null background drawable lets PopupWindow handle outside touches and the back key
    // itself.
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    // Mirrors the slide-out used by dismiss() on the same container.
    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
    container.startAnimation(animation);
  }

  /**
   * Reads platforms and disabledPositions from the enclosing sheet on every call, so it reflects
   * their current values.
   */
  private class ShareOptionAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public ShareOptionAdapter(Context context) {
      super();
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return platforms.size();
    }

    @Override
    public Object getItem(int position) {
      return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
      // Reuses a recycled row when the ListView offers one, and otherwise inflates the same row
      // layout as the extra options.
      convertView =
          convertView == null ?
              inflater.inflate(2131624232, parent, false)
              : convertView;
      TextView text = (TextView) convertView.findViewById(butterknife.R.id.text);
      String itemText = platforms.get(position);
      text.setText(itemText);
      // Greys out disabled rows. ListView also skips clicks on positions where isEnabled returns
      // false.
      text.setEnabled(isEnabled(position));
      // Tags the row with its label so a click listener can read the platform string from the
      // view.
      convertView.setTag(itemText);
      return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
      // Linear scan. Example: disabledPositions {1, 3} returns false for positions 1 and 3 and
      // true for 0 and 2.
      if (disabledPositions != null) {
        for (int disabled : disabledPositions) {
          if (disabled == position) {
            return false;
          }
        }
      }
      return true;
    }
  }
}
