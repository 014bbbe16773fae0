/*
 * Shows cached videos as cards, each with a status button and an inverted progress bar that follow
 * the video's DownloadInfo. bind looks up the download by play URL: when one is found it sets the
 * bar and calls updateStatus, and otherwise it asks the download manager to query that URL and
 * hides the bar. updateStatus picks the button image and role (a delete button in manageMode,
 * otherwise one matching the status), animates the bar and writes the status line. A button click
 * deletes the download and its card when the role is DELETE, and otherwise requests a download by
 * network type.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.event.DatabaseChangedEvent;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.ui.view.font.CustomClickableImageView;

import common.PreferenceUtils;
import common.VideoCardAdapter;
import common.VideoDownloadManager;
import common.VideoTextUtils;
import common.ViewUtils;

public class CacheListAdapter extends VideoCardAdapter {

  /**
   * Role of a card's status button, held in buttonStatus. Only DELETE changes what a click does;
   * every other value leads to a download request.
   */
  public static enum ButtonStatus {
    PLAY, PAUSE, CONTINUE, RETRY, DELETE, MOVE_TO_CACHE,
  }

  /**
   * When true, cards lose their click listener, touch handling skips the button and bar hiding,
   * and status updates show the delete button.
   */
  public boolean manageMode;

  @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new CacheViewHolder(ViewUtils.inflate(parent, R.layout.list_item_video_card),
        context);
  }

  /**
   * Matches by play URL, not object identity, so another Video instance with the same URL is
   * found. Returns a list index, not an adapter position, or -1 when there is no match.
   */
  public int indexOfVideo(Video video) {
    for (int i = 0; i < videos.size(); i++) {
      if (video.getPlayUrl().equals(videos.get(i).getPlayUrl())) {
        return i;
      }
    }

    return -1;
  }

  public void removeVideo(Video video) {
    final int position = indexOfVideo(video);
    if (position == -1) {
      return;
    }

    videos.remove(position);
    // RecyclerView expects an adapter position, which toAdapterPosition derives from the list
    // index.
    notifyItemRemoved(toAdapterPosition(position));
    // The cache event is posted only when the last card goes, so removals that leave cards post
    // nothing.
    if (videos.isEmpty()) {
      postCacheChanged();
    }
  }

  protected void postCacheChanged() {
    EyepetizerApplication.getInstance().getEventBus()
        .post(new DatabaseChangedEvent(DatabaseChangedEvent.DataType.CACHE));
  }

  public class CacheViewHolder extends VideoCardAdapter.VideoCardViewHolder {

    CustomClickableImageView statusButton;
    ProgressBar progressBar;
    public ButtonStatus buttonStatus;

    public CacheViewHolder(View itemView, Context context) {
      super(itemView, context);
      statusButton = (CustomClickableImageView) itemView.findViewById(R.id.cache_status);
      statusButton.setVisibility(View.VISIBLE);
      statusButton.setOnClickListener(createClickListener());

      progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
      // The bar spans 0 to 1000, which makes each unit a tenth of a percent.
      progressBar.setMax(1000);
    }

    protected View.OnClickListener createClickListener() {
      return new View.OnClickListener() {
        @Override public void onClick(View v) {
          // In manage mode the button deletes the cached video and its card.
          if (buttonStatus == ButtonStatus.DELETE) {
            EyepetizerApplication.getInstance().getDownloadManager().deleteDownload(video.getPlayUrl());
            removeVideo(video);
            return;
          }
          // Every other role, PAUSE and CONTINUE included, goes to the network-dependent download
          // request.
          handleDownloadClick(v, EyepetizerApplication.getInstance().getDownloadManager());
        }
      };
    }

    private void handleDownloadClick(View v, final VideoDownloadManager manager) {
      // Mobile data is checked before Wi-Fi. With the cellular prompt preference on (default
      // true), the mobile download starts only after the user confirms the dialog; with it off, it
      // starts at once. On Wi-Fi the plain download runs, and with no connection a toast asks the
      // user to wait for a network.
      if (NetworkUtil.isMobileNetworkConnected(v.getContext())) {
        if (PreferenceUtils.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
          ViewUtils.showConfirmDialog(v.getContext(),
              v.getResources().getString(R.string.cellular_download_alert_title),
              null,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  manager.downloadOverMobile(video.getPlayUrl());
                }
              }, null);
        } else {
          manager.downloadOverMobile(video.getPlayUrl());
        }
      } else if (NetworkUtil.isWifiConnected(v.getContext())) {
        manager.download(video.getPlayUrl());
      } else {
        Toast.makeText(v.getContext(), R.string.cache_wait_network, Toast.LENGTH_LONG).show();
      }
    }

    @Override public void onClick(View v) {
      // Stores the card's current list index on the video before the base handler runs. If the
      // video is not found, its earlier index stays.
      int videoItemIndex = CacheListAdapter.this.indexOfVideo(video);
      if (videoItemIndex != -1) {
        video.setItemIndex(videoItemIndex);
      }

      super.onClick(v);

      EyepetizerLogger.logClick(v.getContext(), "cache_item", v);
    }

    @Override public void bind(final Video video) {
      super.bind(video);
      // The status is looked up on every bind.
      DownloadInfo info = DownloadInfo.getByUrl(video.getPlayUrl());
      if (info != null) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(getProgressValue(info));
        updateStatus(info);
      } else {
        EyepetizerApplication.getInstance().getDownloadManager().queryDownload(video.getPlayUrl());
        progressBar.setVisibility(View.GONE);
      }

      // In manage mode only the status button reacts, and it deletes.
      cardView.setOnClickListener(manageMode ? null : this);

      EyepetizerLogger.logShow(context, cardView, "cache_item");
    }

    /**
     * While a card is pressed, the button and bar are hidden, and they reappear on release or
     * cancel. In manage mode, or when there is no DownloadInfo, the method returns false without
     * calling the base handler.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
      if (CacheListAdapter.this.manageMode) {
        return false;
      }

      DownloadInfo info = DownloadInfo.getByUrl(video.getPlayUrl());
      if (info == null) {
        return false;
      }

      // SUCCESS is tested first, so a finished download keeps both hidden, even on ACTION_UP.
      if (info.status == DownloadInfo.Status.SUCCESS || event.getAction() == MotionEvent.ACTION_DOWN) {
        statusButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
      } else if (event.getAction() == MotionEvent.ACTION_UP ||
          event.getAction() == MotionEvent.ACTION_CANCEL) {
        statusButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
      }

      return super.onTouch(v, event);
    }

    @Override public void updateStatus(DownloadInfo downloadInfo) {
      if (CacheListAdapter.this.manageMode) {
        showCancelButton(downloadInfo.status);
      } else {
        updateButton(downloadInfo.status);
      }

      // Runs after the button update and before the text update, for every status.
      animateProgress(downloadInfo);

      switch (downloadInfo.status) {
        case SUCCESS:
          infoText.setText(
              EyepetizerApplication.getInstance().getApplicationContext().getResources().getString(
                  R.string.cache_finished));
          break;
        case DELETED:
          infoText.setText(
              VideoTextUtils.formatVideoInfo(video.getCategory(), video.getDuration(), video.getPlayUrl()));
          break;
        case FAILED:
          infoText.setText(
              getStatusText(downloadInfo, R.string.cache_failed));
          break;
        case CREATED:
        case PENDING:
        case DOWNLOADING:
          // For in-progress statuses the text changes only once totalBytes is nonzero; until then
          // the previous text stays.
          if (downloadInfo.totalBytes != 0) {
            infoText.setText(getStatusText(downloadInfo, R.string.caching));
          }
          break;
        case CANCELED:
          infoText.setText(
              getStatusText(downloadInfo, R.string.cache_canceled));
          break;
        case PAUSED:
          infoText.setText(
              getStatusText(downloadInfo, R.string.cache_pause));
          break;
        case WAIT_FOR_WIFI:
          infoText.setText(
              getStatusText(downloadInfo, R.string.cache_wait_wifi));
          break;
        case WAIT_FOR_NETWORK:
          infoText.setText(getStatusText(downloadInfo, R.string.cache_wait_network));
          break;
        default:
          throw new IllegalArgumentException("unexcept status");
      }
    }

    String getStatusText(DownloadInfo info, int statusStringId) {
      return VideoTextUtils.formatDownloadStatus(info, statusStringId);
    }

    void showCancelButton(DownloadInfo.Status status) {
      // The status is not consulted: in manage mode every card, finished ones included, shows the
      // cancel image.
      statusButton.setVisibility(View.VISIBLE);
      buttonStatus = ButtonStatus.DELETE;
      statusButton.setImageResource(R.drawable.action_cancel);
    }

    void updateButton(DownloadInfo.Status status) {
      // Visibility is reset first because a recycled holder may have hidden it; only SUCCESS hides
      // it again.
      statusButton.setVisibility(View.VISIBLE);
      switch (status) {
        case SUCCESS:
          buttonStatus = ButtonStatus.PLAY;
          statusButton.setVisibility(View.GONE);
          break;
        case FAILED:
          buttonStatus = ButtonStatus.RETRY;
          statusButton.setImageResource(R.drawable.action_reload);
          break;
        case WAIT_FOR_WIFI:
        case WAIT_FOR_NETWORK:
        case CANCELED:
          buttonStatus = ButtonStatus.RETRY;
          statusButton.setImageResource(R.drawable.action_start);
          break;
        case PAUSED:
          buttonStatus = ButtonStatus.CONTINUE;
          statusButton.setImageResource(R.drawable.action_start);
          break;
        case CREATED:
        case PENDING:
        case DOWNLOADING:
          buttonStatus = ButtonStatus.PAUSE;
          statusButton.setImageResource(R.drawable.action_pause);
          break;
        case DELETED:
          // A deleted download rebinds every card instead of setting a role, so buttonStatus keeps
          // its previous value.
          CacheListAdapter.this.notifyDataSetChanged();
          break;
        default:
          throw new IllegalArgumentException("unexcept status");
      }
    }

    // Progress is drawn inverted: the bar shows the remaining part
    int getProgressValue(DownloadInfo info) {
      int progressValue = 0;
      if (info != null) {
        // Example: 300 of 1200 bytes gives 300*1000/1200 = 250, so the bar is set to 1000-250 =
        // 750. SUCCESS gives 0, and an unknown total of 0 bytes gives a full bar of 1000.
        // Multiplying before dividing keeps partial progress from truncating to 0.
        if (DownloadInfo.Status.SUCCESS.equals(info.status)) {
          progressValue = 1000;
        } else if (info.totalBytes == 0) {
          progressValue = 0;
        } else {
          progressValue = (int) (info.downloadedBytes * 1000 / info.totalBytes);
        }
      }

      return progressBar.getMax() - progressValue;
    }

    void animateProgress(DownloadInfo info) {
      final int current = progressBar.getProgress();
      final int target = getProgressValue(info);

      // Animates only when the value drops, which means the download advanced. Right after bind
      // has set the value directly, current equals target and nothing runs.
      if (current > target) {
        ObjectAnimator animation =
            ObjectAnimator.ofInt(progressBar, "progress", current, target);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
      }
    }
  }
}
