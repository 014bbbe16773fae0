/*
 * Builds a card from code: a press container holding the cover box, then a row with the title and
 * subtitle beside a hidden more icon. Each bind method goes through bindModel, which loads the
 * cover, sets the texts, clears the cover labels and sets the tap listener; the specific binders
 * then add their own label, such as the video length or the ad mark. Any text left empty or null
 * is hidden, so a reused card shows nothing from its previous content. Corner rounding is a
 * separate switch that only touches the cover's image hierarchy.
 */
package com.brarofen.eyepetizer.ui.view.items.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AdCampaignModel;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.TextFormatUtils;

/**
 * Card of a horizontal collection: a cover with the video's length in its corner, then the title
 * and a subtitle. Videos, follow cards, campaigns and ad campaigns are shown the same way; an ad
 * is marked by its label. A tap on the card goes to the listener given with the content.
 */
public class VideoSubItemView extends LinearLayout {

  SimpleDraweeView cover;
  View promotion;
  View pressContainer;
  View dailyLabel;
  TextView textLabel;
  TextView timeStampView;
  View headerView;
  TextView videoTitle;
  TextView videoSubTitle;
  ImageView cardMoreImg;
  RelativeLayout coverLayout;
  LinearLayout cardMoreLayout;

  private boolean useCorner = true;

  public VideoSubItemView(Context context) {
    this(context, null);
  }

  public VideoSubItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoSubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Order matters: the child views must exist before binding, and applyCorner reads cover, so it
    // runs last.
    setOrientation(VERTICAL);
    buildViews(context);
    ButterKnife.bind(this, this);
    applyCorner();
  }

  /**
   * The views carry the ids the view binding looks up.
   */
  private void buildViews(Context context) {
    // Everything in the cover area lives inside this container, which spans the full width above
    // the text row.
    FrameLayout press = new FrameLayout(context);
    press.setId(R.id.press_container);
    addView(press, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    RelativeLayout coverBox = new RelativeLayout(context);
    coverBox.setId(R.id.cover_layout);
    press.addView(coverBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    SimpleDraweeView coverImage = new SimpleDraweeView(context);
    coverImage.setId(R.id.cover);
    // The height follows from the width, so a cover 320 px wide is drawn 180 px tall.
    coverImage.setAspectRatio(16f / 9f);
    coverBox.addView(coverImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    LinearLayout stampLayout = new LinearLayout(context);
    stampLayout.setId(R.id.time_stamp_layout);
    RelativeLayout.LayoutParams stampParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // These rules refer to the cover by id, so the stamp row sits at the cover's bottom-right
    // corner; this only works because the cover got its id first.
    stampParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cover);
    stampParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.cover);
    coverBox.addView(stampLayout, stampParams);
    stampLayout.addView(createText(context, R.id.text_label, 10, Color.WHITE));
    stampLayout.addView(createText(context, R.id.time_stamp, 10, Color.WHITE));
    View daily = new View(context);
    daily.setId(R.id.daily_label);
    // The daily and promotion markers start hidden and nothing here shows them.
    daily.setVisibility(GONE);
    coverBox.addView(daily);
    View promotionView = new View(context);
    promotionView.setId(R.id.promotion);
    promotionView.setVisibility(GONE);
    coverBox.addView(promotionView);

    LinearLayout moreLayout = new LinearLayout(context);
    moreLayout.setId(R.id.card_more_layout);
    moreLayout.setOrientation(HORIZONTAL);
    moreLayout.setGravity(Gravity.CENTER_VERTICAL);
    addView(moreLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    LinearLayout texts = new LinearLayout(context);
    texts.setOrientation(VERTICAL);
    // Zero width with weight 1 gives the text column all the width the more icon leaves over, so
    // long titles wrap or end in an ellipsis before reaching the icon.
    moreLayout.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    TextView title = createText(context, R.id.video_title, 14, Color.BLACK);
    title.setMaxLines(2);
    title.setEllipsize(TextUtils.TruncateAt.END);
    texts.addView(title);
    TextView subTitle = createText(context, R.id.video_sub_title, 12, Color.GRAY);
    // The subtitle stays on one line and is cut with an ellipsis; the title above may take two
    // lines.
    subTitle.setSingleLine();
    subTitle.setEllipsize(TextUtils.TruncateAt.END);
    texts.addView(subTitle);
    ImageView more = new ImageView(context);
    more.setId(R.id.card_more_img);
    more.setImageResource(R.drawable.ic_action_more_grey);
    more.setVisibility(GONE);
    moreLayout.addView(more);
  }

  private static TextView createText(Context context, int id, int sizeDp, int color) {
    TextView textView = new TextView(context);
    textView.setId(id);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    textView.setTextColor(color);
    int padding = CommonUtils.dpToPx(4);
    // Padding goes on left, top and right only, so stacked texts are spaced by their top padding.
    textView.setPadding(padding, padding, padding, 0);
    return textView;
  }

  /**
   * Rounds the cover's corners (4 dp), or squares them when turned off.
   */
  public void setUseCorner(boolean useCorner) {
    this.useCorner = useCorner;
    applyCorner();
  }

  private void applyCorner() {
    // A null RoundingParams gives square corners; otherwise every corner gets a 4 dp radius.
    cover.getHierarchy().setRoundingParams(
        useCorner ? RoundingParams.fromCornersRadius(CommonUtils.dpToPx(4)) : null);
  }

  public void bindVideo(VideoModel video, View.OnClickListener listener) {
    bindModel(video, listener);
    // This runs after bindModel, which clears the time stamp; a duration of 0 or less gives null,
    // and the stamp stays hidden.
    setText(timeStampView, video.getDuration() > 0 ? TextFormatUtils.formatClock(video.getDuration()) : null);
  }

  /**
   * A follow card shows the video it holds; pageContext is the page it is on.
   */
  public void bindFollowCard(Object pageContext, FollowCardModel card, VideoModel video,
      View.OnClickListener listener) {
    // Only the video is shown, so the card looks the same as a plain video card.
    bindVideo(video, listener);
  }

  public void bindCampaign(CampaignModel campaign, View.OnClickListener listener) {
    bindModel(campaign, listener);
  }

  /**
   * An ad campaign is marked "广告" on its cover; pageContext is the page it is on.
   */
  public void bindAdCampaign(Object pageContext, AdCampaignModel campaign, View.OnClickListener listener) {
    bindModel(campaign, listener);
    // Set after bindModel, since bindModel clears textLabel and would otherwise wipe the ad mark.
    setText(textLabel, "广告");
  }

  private void bindModel(Model model, View.OnClickListener listener) {
    String coverUrl = model.getCoverImageUrl();
    if (TextUtils.isEmpty(coverUrl)) {
      // An empty URL clears the cover so a reused card does not keep the previous image; the cast
      // picks the String overload of setImageURI for null.
      cover.setImageURI((String) null);
    } else {
      cover.setImageURI(coverUrl);
    }
    setText(videoTitle, model.getTitle());
    setText(videoSubTitle, model.getSubTitle());
    // Both cover labels are reset here so each binder starts from hidden labels and only sets the
    // ones it needs.
    setText(textLabel, null);
    setText(timeStampView, null);
    setOnClickListener(listener);
  }

  private static void setText(TextView view, CharSequence text) {
    view.setText(text);
    // Empty or null text makes the view GONE, so it takes no space in the layout instead of
    // leaving a blank gap.
    view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }
}
