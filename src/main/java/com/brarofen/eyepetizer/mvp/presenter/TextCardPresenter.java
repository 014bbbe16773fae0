/*
 * Binds a TextCardModel to a card row by setting the title, right-hand text container, tag area,
 * divider, follow button, action icon and refresh icon according to the model's type. bind first
 * sets the right text and wires the refresh icon. A switch on getType() then sets sizes, fonts,
 * colours and visibilities for each type. Last, for every type except HEADER7 and HEADER8, which
 * return early, the action view and icon are shown or hidden from the action URL. A refresh tap
 * posts the model on RxBus, and a tap on the right container logs the click and runs the model's
 * action.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.aliyun.common.utils.DensityUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.TextCardModel;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;

import common.logger.Logger;

public class TextCardPresenter extends BasePresenter {

  private static final float LETTER_SPACING_DEFAULT = 0.0f;
  private static final float LETTER_SPACING_BOLD_FONT = 0.4f;

  @TargetApi(21) private void setTextVIewLetterSpacing(TextView textView, float spacing) {
    if (SystemUtil.aboveApiLevel(21)) {
      textView.setLetterSpacing(spacing);
    }
  }

  /**
   * Any model that is not a TextCardModel is ignored, so the casts to TextCardModel here and
   * inside the click listeners cannot fail.
   */
  @Override protected void bind(Model model) {
    if (!(model instanceof TextCardModel)) {
      return;
    }
    final Context context = context();
    final TextCardModel textCardModel = (TextCardModel) model;
    CustomFontTextView title = (CustomFontTextView) view().findViewById(R.id.title);
    // A new WRAP_CONTENT params object is made on each bind. Only HEADER2 and HEADER4 give it
    // margins and assign it to the tag view, replacing that view's current params.
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    final View view = view().findViewById(R.id.layout_tag);
    final View rightContainer = view().findViewById((R.id.right_container));
    final FollowButton followButton = (FollowButton) view().findViewById(R.id.follow);
    final View actionView = view().findViewById(R.id.view_action);
    final ImageView imageView = (ImageView) view().findViewById(R.id.imgActionIcon);
    View divider = view().findViewById(com.igexin.hwp.R.id.divider);
    // One TypedValue is reused by every header case. resolveAttribute is called with resolveRefs
    // true, so references are followed and typedValue.data holds the final colour passed to
    // setTextColor.
    TypedValue typedValue = new TypedValue();
    Resources.Theme theme = context.getTheme();
    TextView searchView;
    final CustomFontTextView tvRight = (CustomFontTextView) view().findViewById(R.id.tvRight);
    // tvRight gets the card's main text first. HEADER7 and HEADER8 replace it with getRightText()
    // when that text is non-empty.
    tvRight.setText(textCardModel.getText());
    ImageView refreshView = (ImageView) view().findViewById(R.id.img_refresh);
    // The refresh icon shows if either flag is set. Otherwise it is INVISIBLE rather than GONE, so
    // it keeps its space in the row.
    if (textCardModel.isShowingRefreshView() || textCardModel.isShowImmediately()) {
      refreshView.setVisibility(View.VISIBLE);
      refreshView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The tap is logged with the refresh URL first. The model is then posted on the RxBus
          // singleton as an RxEvent with code 134, which reaches any subscriber to that code.
          ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
              SensorsLogConst.ClickAction.REDIRECT, "刷新推荐",
              ((TextCardModel) model).getRefreshUrl(), model);
          RxBus.getInstance().post(new RxEvent(134, model));
        }
      });
    } else {
      refreshView.setVisibility(View.INVISIBLE);
    }

    // A null type skips all styling and only logs a message. The action-URL block after the switch
    // still runs for it.
    if (textCardModel.getType() != null) {
      switch (textCardModel.getType()) {
        // Each header case sets the title's size, font and themed colour, and sets the visibility
        // of the divider, tag view, right container and follow button itself, so those views do
        // not keep whatever state they had before.
        case HEADER1:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165977));
          title.setFontType(TypefaceManager.FontType.AG_MC);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          followButton.setVisibility(View.GONE);
          break;
        case HEADER2:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165981));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          // HEADER2 and HEADER4 differ from the other headers by giving the tag view top and
          // bottom margins, read as pixel sizes from dimension resources.
          layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(
              2131165545), 0,
              context.getResources().getDimensionPixelSize(2131165533));
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          view.setLayoutParams(layoutParams);
          rightContainer.setVisibility(View.GONE);
          followButton.setVisibility(View.GONE);
          break;
        case HEADER3:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165979));
          title.setFontType(TypefaceManager.FontType.HS_REGULAR);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.VISIBLE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          followButton.setVisibility(View.GONE);
          break;
        case HEADER4:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165980));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          layoutParams.setMargins(0,
              context.getResources().getDimensionPixelSize(2131165544), 0,
              context.getResources().getDimensionPixelSize(2131165538));
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          view.setLayoutParams(layoutParams);
          rightContainer.setVisibility(View.GONE);
          followButton.setVisibility(View.GONE);
          break;
        case HEADER5:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165981));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          // searchView is looked up only in this case. The search label shows only when the model
          // has an action and its action URL contains "search".
          searchView = (TextView) view().findViewById(R.id.txt_search);
          if (textCardModel.getAction() != null) {
            // When an action is present, the action view and icon are hidden here, but the block
            // after the switch sets them again from the action URL.
            actionView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            if (textCardModel.getActionUrl().contains("search")) {
              searchView.setVisibility(View.VISIBLE);
            } else {
              searchView.setVisibility(View.GONE);
            }
          } else {
            searchView.setVisibility(View.GONE);
          }
          // The follow button is shown and bound only when the model carries follow data;
          // otherwise it is GONE.
          if (textCardModel.getFollow() == null) {
            followButton.setVisibility(View.GONE);
          } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.bindFollow(textCardModel.getFollow());
          }
          break;
        // HEADER7 styles tvRight as a blue medium-weight label and, when right text exists, makes
        // the right container clickable. It returns before the action-URL block, so the
        // visibilities set here are the final ones.
        case HEADER7:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165981));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          actionView.setVisibility(View.GONE);
          if (TextUtils.isEmpty(textCardModel.getText())) {
            title.setText(textCardModel.getText());
          }
          tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165980));
          tvRight.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          tvRight.setTextColor(Color.parseColor("#4687D7"));
          if (textCardModel.getFollow() == null) {
            followButton.setVisibility(View.GONE);
          } else {
            followButton.setVisibility(View.VISIBLE);
            followButton.bindFollow(textCardModel.getFollow());
          }
          //action
          if (!TextUtils.isEmpty(textCardModel.getRightText())) {
            LinearLayout linearLayout = (LinearLayout) view().findViewById(R.id.view_root);
            linearLayout.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams layoutParams2 =
                (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams2.setMargins(0, DensityUtil.dip2px(context(), 8), 0, 0);
            layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            rightContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rightLayoutParams =
                (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
            rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightLayoutParams.height = DensityUtil.dip2px(context(), 40);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(textCardModel.getRightText());
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131231212);
            LinearLayout.LayoutParams layoutParams3 =
                (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The left margin is 15 raw pixels, while the right margin is 15 converted by
            // DensityUtil.dip2px. The 15-pixel top and bottom padding shrinks the image inside its
            // height of 20 (also converted by dip2px).
            layoutParams3.setMargins(15, 0, DensityUtil.dip2px(context(), 15), 0);
            layoutParams3.gravity = Gravity.BOTTOM;
            layoutParams3.height = DensityUtil.dip2px(context(), 20);
            imageView.setPadding(0, 15, 0, 15);
            // The click logs the right text and action URL, then runs the model's action only when
            // one is set.
            rightContainer.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.REDIRECT, textCardModel.getRightText(),
                    ((TextCardModel) model).getActionUrl(), model);
                if (model.getAction() != null) {
                  model.getAction().run(v);
                }
              }
            });
          } else {
            // Without right text the label and icon are hidden, and the right container stays GONE
            // as set above.
            tvRight.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
          }
          return;
        // HEADER8 follows HEADER7 but leaves the follow button untouched. It adds no
        // vertical-centre rule or fixed height to the right container, and it also returns early.
        case HEADER8:
          actionView.setVisibility(View.VISIBLE);
          imageView.setVisibility(View.VISIBLE);
          imageView.setImageResource(2131231211);
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165981));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          actionView.setVisibility(View.GONE);
          if (TextUtils.isEmpty(textCardModel.getText())) {
            title.setText(textCardModel.getText());
          }
          //action
          if (TextUtils.isEmpty(textCardModel.getRightText())) {
            tvRight.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
          } else {
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(2131165980));
            tvRight.setFontType(TypefaceManager.FontType.HS_MEDIUM);
            tvRight.setTextColor(Color.parseColor("#4687D7"));
            LinearLayout linearLayout = (LinearLayout) view().findViewById(R.id.view_root);
            linearLayout.setGravity(Gravity.BOTTOM);
            LinearLayout.LayoutParams layoutParams2 =
                (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams2.setMargins(0, DensityUtil.dip2px(context(), 8), 0, 0);
            layoutParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
            rightContainer.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(textCardModel.getRightText());
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(2131231212);
            LinearLayout.LayoutParams layoutParams3 =
                (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams3.setMargins(15, 0, DensityUtil.dip2px(context(), 15), 0);
            layoutParams3.gravity = Gravity.BOTTOM;
            layoutParams3.height = DensityUtil.dip2px(context(), 20);
            imageView.setPadding(0, 15, 0, 15);
            rightContainer.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.REDIRECT, textCardModel.getRightText(),
                    ((TextCardModel) model).getActionUrl(), model);
                if (model.getAction() != null) {
                  model.getAction().run(v);
                }
              }
            });
          }
          return;
        // Each footer hides the tag view and divider, shows the right container, and styles
        // tvRight as a blue medium-weight label with the card text set at the top of bind.
        case FOOTER1:
          tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165980));
          tvRight.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          tvRight.setTextColor(Color.parseColor("#4687D7"));
          divider.setVisibility(View.GONE);
          view.setVisibility(View.GONE);
          rightContainer.setVisibility(View.VISIBLE);
          followButton.setVisibility(View.GONE);
          break;
        case FOOTER2:
          tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165980));
          tvRight.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          tvRight.setTextColor(Color.parseColor("#4687D7"));
          // The icon is shown here, but the block after the switch hides it again whenever the
          // action URL is empty or contains "search".
          imageView.setVisibility(View.VISIBLE);
          imageView.setImageResource(2131231212);
          LinearLayout.LayoutParams layoutParams2 =
              (LinearLayout.LayoutParams) imageView.getLayoutParams();
          // As in the header cases, the left margin is raw pixels and the right margin and height
          // go through dip2px. Here the icon is centred rather than bottom-aligned.
          layoutParams2.setMargins(15, 0, DensityUtil.dip2px(context(), 15), 0);
          layoutParams2.gravity = Gravity.CENTER;
          layoutParams2.height = DensityUtil.dip2px(context(), 20);
          imageView.setPadding(0, 15, 0, 15);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.GONE);
          rightContainer.setVisibility(View.VISIBLE);
          rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                  SensorsLogConst.ClickAction.REDIRECT, textCardModel.getRightText(),
                  ((TextCardModel) model).getActionUrl(), model);
              if (model.getAction() != null) {
                model.getAction().run(v);
              }
            }
          });
          followButton.setVisibility(View.GONE);
          break;
        // FOOTER3 applies the same listener, visibilities and icon layout as FOOTER2, only setting
        // the listener before configuring the icon.
        case FOOTER3:
          tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165980));
          tvRight.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          tvRight.setTextColor(Color.parseColor("#4687D7"));
          divider.setVisibility(View.GONE);
          view.setVisibility(View.GONE);
          rightContainer.setVisibility(View.VISIBLE);
          rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON,
                  SensorsLogConst.ClickAction.REDIRECT, textCardModel.getRightText(),
                  ((TextCardModel) model).getActionUrl(), model);
              if (model.getAction() != null) {
                model.getAction().run(v);
              }
            }
          });
          followButton.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
          imageView.setImageResource(2131231212);
          LinearLayout.LayoutParams layoutParams3 =
              (LinearLayout.LayoutParams) imageView.getLayoutParams();
          layoutParams3.setMargins(15, 0, DensityUtil.dip2px(context(), 15), 0);
          layoutParams3.gravity = Gravity.CENTER;
          layoutParams3.height = DensityUtil.dip2px(context(), 20);
          imageView.setPadding(0, 15, 0, 15);
          break;
        // Shows and binds the follow button with whatever getFollow() returns. HEADER5 and HEADER7
        // instead hide it when there is no follow data.
        case HEADERLEFTWITHFOLLOW:
          title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              context.getResources().getDimension(2131165981));
          title.setFontType(TypefaceManager.FontType.HS_MEDIUM);
          theme.resolveAttribute(2130968869, typedValue, true);
          title.setTextColor(typedValue.data);
          divider.setVisibility(View.GONE);
          view.setVisibility(View.VISIBLE);
          rightContainer.setVisibility(View.GONE);
          followButton.setVisibility(View.VISIBLE);
          followButton.bindFollow(textCardModel.getFollow());
          break;
        // Any other type changes no styling and goes on to the action-URL block.
        default:
          break;
      }
    } else {
      Logger.log("Morgan", "This data of Server is not supported type! ");
    }
    // Runs for every type except HEADER7 and HEADER8, and also for a null type. The action view
    // and icon appear only when the action URL is non-empty and does not contain "search". For
    // example, a URL containing "search" hides both, leaving the search label that HEADER5 may
    // show.
    if (TextUtils.isEmpty(textCardModel.getActionUrl())) {
      actionView.setVisibility(View.GONE);
      imageView.setVisibility(View.GONE);
    } else {
      if (textCardModel.getActionUrl().contains("search")) {
        actionView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
      } else {
        actionView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
      }
    }
  }
}
