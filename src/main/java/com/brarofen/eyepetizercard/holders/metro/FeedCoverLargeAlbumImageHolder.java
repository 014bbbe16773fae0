/*
 * Shows a large album card from a Card's body: a cover image sized to its stored ratio, the album
 * name, the publish time and a more button. The more button opens a bottom list built from the
 * item's delete options. Picking one asks for confirmation and then calls doDelete. A tap on the
 * card reports click tracking and opens the item's deep link. All binding happens in onBindBody
 * and only when body, metro and metroData are all present.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioImageView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedCoverLargeAlbumImageHolder extends CardHolder {

  public FeedCoverLargeAlbumImageHolder(ViewGroup parent) {
    super(parent);
  }

  @Override
  protected int layout() {
    return 2131624307;
  }


  private ImageView iv_more;

  private TextView tv_album_name;

  private TextView tv_album_time;

  private FixRatioImageView iv_cover;

  @Override
  protected void initView() {
    super.initView();
    iv_cover = findView(R.id.iv_cover);
    iv_more = findView(2131428397);
    tv_album_name = findView(R.id.tv_album_name);
    tv_album_time = findView(R.id.tv_album_time);
  }

  @Override
  protected void onBindBody(Card.CardBody body) {
    super.onBindBody(body);

    // When any part is missing nothing is bound, so views and listeners from an earlier bind stay
    // in place.
    if (body != null && body.metro != null && body.metro.metroData != null) {

      final Metro.MetroData md = body.metro.metroData;

      iv_more.setVisibility(body.metro.metroData.showMoreBtn ? View.VISIBLE : View.GONE);

      // Sets the ratio before loading so the view's size follows the image's scale; without
      // imgInfo the cover is not loaded at all.
      if (md.cover != null && md.cover.imgInfo != null) {
        iv_cover.setViewRatio(md.cover.imgInfo.scale);
        Glide.with(iv_cover).load(md.cover.url).into(iv_cover);
      }

      tv_album_name.setText(md.title);
      tv_album_time.setText(md.publishTime);

      iv_more.setOnClickListener(v -> {
        // Nothing opens when moreOption is empty or missing.
        if (ManagerUtils.isNotEmptyCollection(md.moreOption)) {
          List<Metro.Option> moreOption = md.moreOption;

          List<String> titleList = new ArrayList<>();
          List<Metro.Option> shownOptions = new ArrayList<>();
          // Only options of type delete_item become rows, and null entries are skipped.
          // shownOptions keeps the same order as titleList, so a row's position maps straight to
          // its option: options [share, delete_item] give one row, at position 0, for the delete
          // option.
          for (Metro.Option option : moreOption) {
            if (option == null) {
              continue;
            }
            if ("delete_item".equals(option.type)) {
              titleList.add(option.title);
              shownOptions.add(option);
            }
          }
          BottomListDialog dialog = new BottomListDialog(getContext());
          dialog.setItems(titleList, (parent, position) -> {
            Metro.Option option = shownOptions.get(position);
            if ("delete_item".equals(option.type)) {
              // Asks 确定删除相册？ (delete the album?) with 删除 (delete) and 取消 (cancel) buttons; only
              // the delete button runs doDelete, and cancel does nothing.
              UiUtils.showDialog(getContext(), "确定删除相册？", "", "删除", "取消", v1 -> {

                doDelete();

              }, v1 -> {

              });
              // The list is hidden right after the confirm dialog opens, before the user answers
              // it.
              dialog.hide();
            }
          });
          dialog.setConfirmListener(null);
          dialog.show();
        }
      });

      itemView.setOnClickListener(v -> {
        // Click tracking is reported even when there is no link to open.
        if (md.trackingData != null) {
          TrackingManager.getInstance()
              .reportClick(getContext(), md.trackingData.click);
        }
        if (!TextUtils.isEmpty(md.link)) {
          DeepLinkHandler.openLinkFromApp(md.link);
        }
      });
    }
  }

}
