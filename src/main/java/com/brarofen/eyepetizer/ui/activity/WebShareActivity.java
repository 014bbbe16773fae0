/*
 * Share screen for a web page URL. startWebShare fills in web-page item and source types and an
 * empty origin, then defers to startWebShareWithDetail, which stores the URL under "identity" with
 * the other three values as extras. onCreate closes when the intent or URL is missing. Otherwise
 * it passes each extra to the WebShareView and finishes once that view reports it was dismissed.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.share.ShareView;
import com.brarofen.eyepetizer.ui.view.share.WebShareView;

public class WebShareActivity extends BaseActivity {

  private String identity;

  @BindView(R.id.web_share_view)
  WebShareView shareView;

  public static void startWebShare(Context activity, String url) {
    WebShareActivity.startWebShareWithDetail(activity, url,
        ShareModel.ShareDetail.ItemType.WEB_PAGE, ShareModel.ShareDetail.SourceType.WEB_PAGE(), "");
  }

  public static void startWebShareWithDetail(Context context, String url,
      ShareModel.ShareDetail.ItemType itemType,
      ShareModel.ShareDetail.SourceType sourceType, String from) {
    Intent intent = new Intent(context, WebShareActivity.class);
    intent.putExtra("identity", url);
    intent.putExtra("itemType", itemType);
    intent.putExtra("sourceType", sourceType);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624084);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    identity = intent.getStringExtra("identity");
    // Without a URL there is nothing to share, so the screen closes before any view is configured.
    if (identity == null) {
      finish();
      return;
    }

    shareView.findViewById(R.id.share_divider).setVisibility(View.GONE);
    // Reading with getSerializableExtra requires both types to have been stored as Serializable;
    // an absent extra yields null, which is passed on to the view as is.
    ShareModel.ShareDetail.ItemType itemType =
        (ShareModel.ShareDetail.ItemType) intent.getSerializableExtra("itemType");
    shareView.setShareItemType(itemType);
    ShareModel.ShareDetail.SourceType sourceType =
        (ShareModel.ShareDetail.SourceType) intent.getSerializableExtra("sourceType");
    shareView.setShareSourceType(sourceType);
    String from = intent.getStringExtra("from");
    shareView.setShareFrom(from);
    shareView.setShareObject(identity);
    shareView.setShareViewListener(new ShareView.ShareViewListener() {
      @Override public void onShared() {

      }

      // Dismissing the share view ends the activity, so no empty screen is left behind.
      @Override public void onDismissed() {
        finish();
      }
    });
  }


  @Override public String pageUrl() {
    return "web_share";
  }
}
