/*
 * Sets up the more button of a card. For a video model in an activity context, the button shows
 * and a tap builds a one-entry menu dialog; otherwise the button is hidden. The dialog's item
 * listener compares the picked label with the cache label, starts caching on a match, then
 * dismisses. unbind removes the button's listener.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

import java.util.ArrayList;

/**
 * The "more" button of a video card opens a menu for the video; its entry caches the video for
 * offline viewing. Cards that are not videos hide the button.
 */
public class MoreActionPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    View more = view().findViewById(R.id.more);
    if (more == null) {
      return;
    }
    // The dialog and the cache call both need an Activity, so any other context hides the button.
    if (!(model instanceof VideoModel) || !(context() instanceof Activity)) {
      more.setVisibility(View.GONE);
      return;
    }
    final VideoModel video = (VideoModel) model;
    more.setVisibility(View.VISIBLE);
    more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The list is rebuilt on each tap. The entry is matched by its text, not its position, so
        // added entries keep the cache entry working.
        final ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.cache_video));
        final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
        dialog.setItems(items, new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getString(R.string.cache_video).equals(items.get(position))) {
              VideoCacheHelper.cacheVideo(video, (Activity) context());
            }
            // Any pick, even one that is not the cache entry, dismisses the dialog.
            dialog.dismiss();
          }
        });
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setTitleText(getString(R.string.detail));
        dialog.setVideo(video);
        dialog.show();
      }
    });
  }

  @Override
  public void unbind() {
    View more = view().findViewById(R.id.more);
    if (more != null) {
      more.setOnClickListener(null);
    }
    super.unbind();
  }
}
