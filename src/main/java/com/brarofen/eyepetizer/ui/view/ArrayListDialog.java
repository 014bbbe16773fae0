/*
 * Builds the whole sheet in code: a translucent no-title dialog whose content is the backdrop,
 * with a white bottom panel that stacks the share container, title, message, list and button row
 * in that order. The title, the message and both buttons start hidden and appear only once given
 * non-empty text through setText. Rows come from the items list through an inline adapter that
 * reuses TextView rows and styles them in bindRow, which subclasses may override. Many public
 * methods are aliases that forward to setTitle, setItems, setNegativeButton, setCancelText,
 * bindShare, show or dismiss.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.share.PictureCardShareView;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizer.ui.view.share.VideoShareView;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Action sheet over a dimmed full-screen backdrop: an optional share panel, title and message, a
 * list of text rows and up to two buttons. Each row carries its text as its tag, so item listeners
 * can tell the choices apart by view.getTag(). A tap on the backdrop closes the sheet without
 * calling the button listeners; the buttons close it before their listener runs.
 */
public class ArrayListDialog extends Dialog {

  /**
   * The two button listeners are set by setPositiveButton and setNegativeButton. They are
   * package-visible with no getter, and either may be null.
   */
  View.OnClickListener confirmClickListener;
  View.OnClickListener cancelClickListener;

  /**
   * The activity is the context for every view built here and the source of the highlight colour.
   */
  protected final Activity activity;
  protected final FrameLayout backdrop;
  protected final TextView titleView;
  protected final TextView messageView;
  protected final ListView listView;
  protected final TextView positiveButton;
  protected final TextView negativeButton;
  protected final FrameLayout shareContainer;
  /**
   * The caller's own list, so rows it adds after setItems still show.
   */
  private List<? extends CharSequence> items = new ArrayList<>();
  private final BaseAdapter adapter;
  /**
   * Positions drawn as checked; an empty array highlights no row. A position with no row, such as
   * -1, matches nothing.
   */
  private int[] checkedPositions = new int[0];

  public ArrayListDialog(Activity activity) {
    // The translucent no-title theme lets the dimmed backdrop fill the window behind the panel.
    super(activity, android.R.style.Theme_Translucent_NoTitleBar);
    this.activity = activity;

    backdrop = new FrameLayout(activity);
    // An alpha of 0x66 over black dims the screen beneath to about 40%.
    backdrop.setBackgroundColor(0x66000000);
    backdrop.setOnClickListener(new ArrayListDismissClick(this));

    LinearLayout panel = new LinearLayout(activity);
    panel.setOrientation(LinearLayout.VERTICAL);
    panel.setBackgroundColor(Color.WHITE);
    // Swallows taps so that only the backdrop around the panel closes the sheet.
    panel.setClickable(true);
    // Bottom gravity with a wrap-content height pins the panel to the lower edge and leaves
    // backdrop above it to catch taps.
    backdrop.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

    // Stays hidden until bindShare puts a share view in it.
    shareContainer = new FrameLayout(activity);
    shareContainer.setVisibility(View.GONE);
    panel.addView(shareContainer);

    titleView = createText(16, Color.BLACK);
    messageView = createText(13, Color.GRAY);
    panel.addView(titleView);
    panel.addView(messageView);

    // Reads the items field on every call, so after setItems swaps the list, notifyDataSetChanged
    // is enough to show the new rows.
    adapter = new BaseAdapter() {
      @Override
      public int getCount() {
        return items.size();
      }

      @Override
      public Object getItem(int position) {
        return items.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView row is reused; any other recycled view is ignored and a fresh row is
        // built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        row.setText(items.get(position));
        bindRow(row, position);
        return row;
      }
    };
    listView = new ListView(activity);
    listView.setAdapter(adapter);
    panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // The negative button is added first, so it sits on the left. Zero width with weight 1 each
    // splits the row in half, and a GONE button takes no space, which leaves the other the full
    // width.
    LinearLayout buttons = new LinearLayout(activity);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    negativeButton = createText(15, Color.GRAY);
    negativeButton.setOnClickListener(new ArrayListCancelClick(this));
    positiveButton = createText(15, Color.BLACK);
    positiveButton.setOnClickListener(new ArrayListConfirmClick(this));
    buttons.addView(negativeButton, new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    buttons.addView(positiveButton, new LinearLayout.LayoutParams(0,
        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    panel.addView(buttons);

    setContentView(backdrop);
    setCanceledOnTouchOutside(true);
  }

  private TextView createText(int sizeDp, int color) {
    TextView textView = new TextView(activity);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    textView.setTextColor(color);
    textView.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(14);
    textView.setPadding(padding, padding, padding, padding);
    // Starts hidden; setText shows it once it has non-empty text.
    textView.setVisibility(View.GONE);
    return textView;
  }

  private TextView createRow() {
    TextView row = new TextView(activity);
    row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    row.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(14);
    row.setPadding(padding, padding, padding, padding);
    return row;
  }

  /**
   * The row's tag is its text. A checked row is drawn bold in the highlight colour.
   */
  protected void bindRow(TextView row, int position) {
    // String.valueOf drops any spans, so the tag is plain text even for styled rows.
    row.setTag(String.valueOf(items.get(position)));
    boolean checked = false;
    // Scans every entry with no early exit. With {1, 3}, row 3 is checked and row 2 is not.
    for (int checkedPosition : checkedPositions) {
      checked |= checkedPosition == position;
    }
    row.setTextColor(checked ? activity.getResources().getColor(R.color.main_color_secondary) : Color.BLACK);
    row.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
  }

  /**
   * Null or empty text hides the view, so passing null or "" removes a title, message or button
   * that was showing.
   */
  private static void setText(TextView view, CharSequence text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  public void setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
    // Arrays.asList wraps the array without copying it. Later writes to its elements show after
    // the next notify, but the list cannot grow.
    setItems(Arrays.asList(items), listener);
  }

  public void setItems(List<? extends CharSequence> items, AdapterView.OnItemClickListener listener) {
    // The listener replaces any earlier one.
    this.items = items;
    adapter.notifyDataSetChanged();
    listView.setOnItemClickListener(listener);
  }

  public void setItemList(List<? extends CharSequence> items, AdapterView.OnItemClickListener listener) {
    setItems(items, listener);
  }

  /**
   * Marks rows as the current choice, e.g. the saved definition.
   */
  public void setCheckedPositions(int[] checkedPositions) {
    // The array is kept by reference; notifyDataSetChanged redraws the rows so the new highlight
    // shows at once.
    this.checkedPositions = checkedPositions;
    adapter.notifyDataSetChanged();
  }

  @Override
  public void setTitle(CharSequence title) {
    // Overrides Dialog's own title to fill the panel's titleView; null or empty text hides it.
    setText(titleView, title);
  }

  public void setTitleText(CharSequence title) {
    setTitle(title);
  }

  public void setDialogTitle(CharSequence title) {
    setTitle(title);
  }

  public void setMessage(CharSequence message) {
    setText(messageView, message);
  }

  /**
   * Shows the video's title as the message unless a message is already set.
   */
  public void setVideoModel(VideoModel videoModel) {
    // An empty message counts as unset; a null model changes nothing.
    if (videoModel != null && TextUtils.isEmpty(messageView.getText())) {
      setMessage(videoModel.getTitle());
    }
  }

  public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
    setText(positiveButton, text);
    confirmClickListener = listener;
  }

  public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
    setText(negativeButton, text);
    cancelClickListener = listener;
  }

  public void setNegativeButton(CharSequence text) {
    // Shows the button with a null listener of its own.
    setNegativeButton(text, null);
  }

  public void setCancelButton(CharSequence text, View.OnClickListener listener) {
    setNegativeButton(text, listener);
  }

  public void setCancelText(CharSequence text) {
    // Changes only the label and keeps the listener set earlier.
    setText(negativeButton, text);
  }

  public void setCancelButtonText(CharSequence text) {
    setCancelText(text);
  }

  public void setNegativeText(CharSequence text) {
    setCancelText(text);
  }

  /**
   * Puts a share panel for the content above the rows; sharing from it closes the sheet.
   * forceWebPage is set before the panel loads its share data, which setShareObject starts.
   */
  private void bindShare(ShareView shareView, Object content, boolean forceWebPage) {
    shareView.setForceWebPage(forceWebPage);
    shareView.setShareObject(content);
    shareView.setShareViewListener(new ShareView.ShareViewListener() {
      @Override
      public void onShared() {
        dismissDialog();
      }

      @Override
      public void onDismissed() {
        dismissDialog();
      }
    });
    // Any earlier share view is removed, so at most one share panel shows.
    shareContainer.removeAllViews();
    shareContainer.addView(shareView);
    shareContainer.setVisibility(View.VISIBLE);
  }

  public void bindShareVideo(VideoModel videoModel, boolean forceWebPage) {
    // Video sharing uses VideoShareView; the picture and UGC variants below use
    // PictureCardShareView.
    bindShare(new VideoShareView(activity), videoModel, forceWebPage);
  }

  public void setVideo(VideoModel videoModel) {
    bindShareVideo(videoModel, false);
  }

  public void bindShareUgc(VideoModel videoModel) {
    bindShare(new PictureCardShareView(activity), videoModel, false);
  }

  public void setPicture(VideoModel videoModel, boolean forceWebPage) {
    bindShare(new PictureCardShareView(activity), videoModel, forceWebPage);
  }

  public void setModel(UgcPictureModel pictureModel, boolean forceWebPage) {
    bindShare(new PictureCardShareView(activity), pictureModel, forceWebPage);
  }

  public void showDialog() {
    show();
  }

  public void display() {
    show();
  }

  public void dismissDialog() {
    dismiss();
  }

  public void hideDialog() {
    dismiss();
  }

  public void close() {
    dismiss();
  }
}
