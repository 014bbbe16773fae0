/*
 * A share sheet shown in a full-window PopupWindow. Setters collect the bitmap, share listener and
 * optional label first. show inflates share_layout, binds its views, fills the list from items and
 * adds the label row. It then hands the bitmap and listener to the ImageShareView, shows the popup
 * and slides the container in from the bottom. dismissAnimated slides the container out and
 * dismisses the popup when that animation ends, and show also asks for storage read and write
 * permission if either is missing.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.ui.view.share.ImageShareView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareImageDialog
{
  private final Activity activity;
  @BindView(R.id.container)
  LinearLayout container;
  @BindView(R.id.listview)
  ListView listView;
  private String label;
  private Bitmap shareBitmap;
  @BindView(R.id.share_view)
  ImageShareView shareView;
  ImageShareView.OnShareListener shareListener;
  View.OnClickListener onCancelClick;
  View.OnClickListener onShareClick;
  private PopupWindow popupWindow;
  /**
   * True from the start of the slide-out until the popup is dismissed.
   */
  private boolean dismissing;
  /**
   * List positions drawn disabled; null enables every row.
   */
  private int[] disabledItems;
  private List<String> items = new ArrayList();
  
  private boolean fullscreen = false;
  
  public ShareImageDialog(Activity activity) {
    this.activity = activity;
  }
  
  /**
   * Needs a prior show, since container and popupWindow are set there.
   */
  public void dismissAnimated()
  {
    // A second call during the slide-out is ignored, so the popup is not dismissed twice.
    if (dismissing) return;
    dismissing = true;
    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_bottom);
    
    animation.setAnimationListener(new AnimationEndListener() {
      public void onAnimationEnded(Animation animation) {
        popupWindow.dismiss();
        popupWindow = null;
        dismissing = false;
      }
    });
    container.startAnimation(animation);
  }
  
  public ShareImageDialog setShareBitmap(Bitmap shareBitmap) {
    this.shareBitmap = shareBitmap;
    return this;
  }
  
  public void setShareListener(ImageShareView.OnShareListener shareListener) {
    this.shareListener = shareListener;
  }
  
  /**
   * Also clears any share click handler, so the label row then only dismisses the sheet unless
   * onShareClick is set again.
   */
  public ShareImageDialog setLabel(String cancelText) {
    label = cancelText;
    onShareClick = null;
    return this;
  }
  
  public void show() {
    // Does nothing for a finishing activity.
    if (activity.isFinishing()) return;
    View root = activity.getLayoutInflater().inflate(R.layout.share_layout, null, false);
    // Fills the @BindView fields from the new root; dismissAnimated depends on the container set
    // here.
    ButterKnife.bind(this, root);
    listView.setAdapter(new ShareImageDialog.ShareAdapter(activity));
    listView.setOnItemClickListener(null);
    // More than three rows caps the list at a third of the screen height, e.g. 640 px on a 1920 px
    // screen.
    if (listView.getAdapter().getCount() > 3)
      ((LinearLayout.LayoutParams)listView.getLayoutParams()).height = (CommonUtils.getScreenHeight() / 3);
    if (!TextUtils.isEmpty(null)) {
      View shareItem = UiUtils.inflateViewInGroup(container, R.layout.share_item);
      CustomFontTextView itemTv = (CustomFontTextView)shareItem.findViewById(butterknife.R.id.text);
      itemTv.setFontType(TypefaceManager.FontType.HS_MEDIUM);
      itemTv.setText(null);
      shareItem.setOnClickListener(v -> {
        if (onCancelClick != null) {
          onCancelClick.onClick(v);
        }
        dismissAnimated();
      });
      container.addView(shareItem);
    }
    // The label row forwards the click to onShareClick if set, then dismisses.
    if (!TextUtils.isEmpty(label)) {
      View shareItem = UiUtils.inflateViewInGroup(container, R.layout.share_item);
      CustomFontTextView itemTv = (CustomFontTextView)shareItem.findViewById(butterknife.R.id.text);
      itemTv.setFontType(TypefaceManager.FontType.HS_MEDIUM);
      itemTv.setText(label);
      shareItem.setOnClickListener(v -> {
        if (onShareClick != null) {
          onShareClick.onClick(v);
        }
        dismissAnimated();
      });
      container.addView(shareItem);
    }
    // A tap on the root, outside child views that take clicks themselves, dismisses the sheet.
    root.setOnClickListener(v -> dismissAnimated());
    shareView.setVisibility(View.VISIBLE);
    // The bitmap and listener are passed here, so setting them after show does not reach
    // shareView.
    shareView.setShareObject(shareBitmap);
    shareView.setOnShareListener(shareListener);
    
    if (fullscreen) {
      root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    // The popup covers the window, centred below.
    popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setContentView(root);
    // An empty ColorDrawable is fully transparent.
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    

    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
    container.startAnimation(animation);
    // The request runs after the sheet is shown, and the cast needs the activity to be a
    // FragmentActivity.
    if (!PermissionXUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE")){

      PermissionXUtil tool = new PermissionXUtil();
      tool.fromActivity((FragmentActivity) activity);
      tool.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
      tool.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
        @Override
        public void onResult(boolean isGranted, List<String> grantedList, List<String> deniedList) {

        }
      });
    }

  }
  
  private class ShareAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    
    public ShareAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }
    
    /**
     * Rows come from items, read on each call, so the count follows that list.
     */
    public int getCount()
    {
      return items.size();
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    public Object getItem(int position) {
      return items.get(position);
    }
    
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
      LayoutInflater localLayoutInflater = inflater;
      // A recycled row is reused as is; a new one is inflated only when none is offered.
      if (convertView == null) {
        convertView = localLayoutInflater.inflate(2131624232, parent, false);
      }
      TextView tv = convertView.findViewById(butterknife.R.id.text);
      String label = items.get(position);
      tv.setText(label);
      tv.setEnabled(isEnabled(position));
      // The row's label is stored as its tag.
      convertView.setTag(label);
      return convertView;
    }
    
    /**
     * Linear scan of disabledItems: with {1, 3}, rows 1 and 3 are disabled and all others enabled.
     */
    public boolean isEnabled(int position)
    {
      if (disabledItems != null) {
        for (int i : disabledItems) {
          if (i == position) return false;
        }
      }
      return true;
    }
  }
}
