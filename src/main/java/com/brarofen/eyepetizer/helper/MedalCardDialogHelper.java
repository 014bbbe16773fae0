/*
 * Fetches the signed-in user's medal popup from the medal API and shows one dialog at a time,
 * tracked by a shared showing flag that the dismiss and button listeners clear. Button clicks come
 * back through handleButtonClick, which shares the medal, follows a deep link or closes the
 * dialog. For sharing, buildMedalCard renders an offscreen card view, then loads its background
 * and its icon one after the other through MedalCardImageLoader and MedalIconLoadCallback, and
 * only then passes the finished bitmap to a BitmapCallback. Closing the medal dialog may open a
 * follow-up duration dialog built by showDurationDialog.
 */
package com.brarofen.eyepetizer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.MedalCardModel;
import com.brarofen.eyepetizer.ui.view.ImageMedalDialog;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedalCardDialogHelper {
  /**
   * Lazily created single instance; getInstance is synchronized on the class, so concurrent first
   * calls create only one.
   */
  private static MedalCardDialogHelper instance;
  private ImageMedalDialog medalDialog;
  /**
   * Last medal fetched and shown; the button, share and duration handlers all read it.
   */
  MedalCardModel medalCard;
  /**
   * Bitmap captured from the rendered card by MedalIconLoadCallback and read by MedalShareAction.
   */
  Bitmap shareBitmap;
  /**
   * True while a medal or duration dialog is up; it blocks new fetches and is reset by the dismiss
   * and button listeners.
   */
  boolean showing;

  private MedalCardDialogHelper() {
  }

  public synchronized static MedalCardDialogHelper getInstance() {
    if (instance == null) {
      instance = new MedalCardDialogHelper();
    }
    return instance;
  }

  /**
   * Receives the rendered card bitmap once both card images have loaded.
   */
  public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
  }

  public void buildMedalCard(final MedalCardModel model, final BitmapCallback callback) {
    LayoutInflater inflater = (LayoutInflater) EyepetizerApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the view is never attached to a window and has to be measured
    // and laid out by hand below.
    View cardView = inflater.inflate(R.layout.medal_card_popup_layout, null, false);
    ImageView bgView = (ImageView) cardView.findViewById(R.id.backgroundImage);
    SimpleDraweeView iconView = (SimpleDraweeView) cardView.findViewById(R.id.icon);
    TextView title = (TextView) cardView.findViewById(butterknife.R.id.title);
    TextView content = (TextView) cardView.findViewById(com.brarofen.base.R.id.content);
    String text = model.getTitle();
    if (!TextUtils.isEmpty(text)) {
      // The fixed word is removed before the fixed prefix, which already contains it, is added, so
      // the word does not appear twice.
      if (text.contains("获得")) {
        text = text.replace("获得", "");
      }
      title.setText("我获得了" + text);
    }
    content.setText(model.getSubTitle());
    int width = CommonUtils.getScreenWidth();
    // Card height is 1.773 times the screen width, truncated; a 1080 px wide screen gives 1914 px.
    int height = (int) (CommonUtils.getScreenWidth() * 1.773);
    cardView.layout(0, 0, width, height);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
        View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    // Exact specs force the card to the computed size, and the next layout places the children at
    // the measured size so the view can be drawn into a bitmap.
    cardView.measure(widthSpec, heightSpec);
    cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
    // Loading is asynchronous; the callback fires only after the background and then the icon have
    // both loaded.
    CommonUtils.prefetchSmallImage(model.getTagBgPicture(),
        new MedalCardImageLoader(this, bgView, model, iconView, cardView, callback));
  }

  public void fetchMedalDialog(String enterSource, boolean clickMedal) {
    // Only one dialog at a time: a fetch made while one is showing is dropped.
    if (showing) {
      return;
    }
    AccountManager2 accountManager2;
    String uid;
    accountManager2 = AccountManager2.getInstance();
    uid = accountManager2.getUserId();
    // No signed-in user id, so no request is made.
    if (TextUtils.isEmpty(uid)) {
      return;
    }
    ApiManager
        .getMedalApi()
        .medalDialog(uid, enterSource, clickMedal)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new BaseSubscriber<Object>() {
          @Override
          public void onSuccess(Object o) {
            MedalCardModel medalCardModel = (MedalCardModel) o;
            // Checked again because another dialog may have opened while the request was in
            // flight.
            if (!showing) {
              medalCard = medalCardModel;
              medalDialog = new ImageMedalDialog(medalCardModel);
              if (!ManagerUtils.isEmptyCollection(medalCardModel.getButtonList())) {
                for (int i = 0; i < medalCardModel.getButtonList().size(); i++) {
                  MedalCardModel.ButtonListBean buttonListBean =
                      medalCardModel.getButtonList().get(i);
                  // Only the first two buttons are used, the first on the left and the second on
                  // the right; any further entries are ignored.
                  if (i == 0) {
                    medalDialog.setLeftButton(buttonListBean.getText(), buttonListBean.isHighlight(), new FirstButtonListener(MedalCardDialogHelper.this, buttonListBean));
                  } else if (i == 1) {
                    medalDialog.setRightButton(buttonListBean.getText(), buttonListBean.isHighlight(), new SecondButtonListener(MedalCardDialogHelper.this, buttonListBean));
                  }
                }
              }
              medalDialog.setOnDismissListener(new MedalDismissListener(MedalCardDialogHelper.this, medalCardModel));
              // showing takes the result of show(), so a dialog that fails to show still lets
              // further fetches run.
              showing = medalDialog.show();
              Logger.debug("Robin", "res:" + medalCardModel.toString());
              ManagerUtils.reportMedalGain(medalCard);
            }
          }

          @Override
          public void onError(int status, String msg) {
            Logger.error("Robin", "onError" + status + " " + msg);
          }
        });
  }

  /**
   * Three cases by action URL: a URL containing "share" renders the card and opens a share dialog,
   * any other non-empty URL is logged and opened as a deep link, and an empty URL closes the
   * dialog. The first two cases leave the medal dialog open.
   */
  static void handleButtonClick(MedalCardDialogHelper helper, MedalCardModel.ButtonListBean buttonListBean) {
    if (!TextUtils.isEmpty(buttonListBean.getActionUrlX())) {
      if (buttonListBean.getActionUrlX().contains("share")) {
        // Clicks within 1500 ms of the last accepted one are ignored, so repeated taps do not
        // render the card twice.
        if (ClickableUtil.checkClickable(1500)) {
          MedalCardModel medalCard = helper.medalCard;
          if (medalCard != null) {
            helper.buildMedalCard(medalCard,
                new MedalShareAction(helper));
          }
        }
      } else {
        helper.medalCard.setMedal(true);
        ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.REDIRECT, buttonListBean.getText(),
            buttonListBean.getActionUrlX(),
            helper.medalCard);
        DeepLinkHandler.openLink(EyepetizerApplication.getCurrentActivity(), buttonListBean.getActionUrlX());
      }
    } else {
      helper.medalDialog.dismiss();
      helper.showing = false;
    }
  }

  /**
   * Builds a single-button dialog describing the unlocked duration, shows it, and reports a task
   * event for the current medal. Its button starts publishing and its dismissal only clears
   * showing, so it opens no further dialog.
   */
  static void showDurationDialog(MedalCardDialogHelper helper, String content) {

    ImageMedalDialog durationDialog = new ImageMedalDialog();
    durationDialog.setContent(content);
    durationDialog.setContentTextSize(16);
    durationDialog.setHeaderImageResource(R.drawable.image_medal_right);
    durationDialog.setContentImageResource(R.drawable.image_medal_duration);
    durationDialog.setTitle("\n");
    durationDialog.setSingleButton(true);
    durationDialog.setRightButton("去试试", true, new MedalTryButtonListener(helper, durationDialog));
    durationDialog.setOnDismissListener(new MedalDismissResetListener(helper));
    helper.showing = durationDialog.show();

    MedalCardModel medalCard = helper.medalCard;
    try {
      medalCard.setMedal(false);

      JSONObject rawData = new JSONObject();
      JSONArray tagIdArray = new JSONArray();
      // The tag id is sent as a string inside a one-element array.
      tagIdArray.put(medalCard.getTagId() + "");
      if (tagIdArray.length() > 0) {
        rawData.put("tag_id", tagIdArray);
      }
      rawData.put("element_type", medalCard.getElementType());
      rawData.put("task_action", "duration_popup");
      ManagerUtils.reportTask(SensorsLogConst.Tasks.UNLOCK_DURATION, rawData);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
