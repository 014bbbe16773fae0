/*
 * Previews one captured AR file whose path comes from the path intent extra. A path ending in .mp4
 * plays in an APlayer with a play/pause button, a seek bar counted in seconds and a time label,
 * all kept up to date by the player's listener. Any other path is shown as an image through Glide.
 * Share passes the same path to ArShareActivity. Save copies the file to the gallery once storage
 * permissions are held. currentPath records where the file now lives, so a pre-Q save that has
 * already finished is not repeated.
 */
package com.brarofen.eyepetizerar;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListener;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.utils.FileNameUtil;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.MediaSaver;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizerar.share.ArShareActivity;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.io.File;
import java.util.Locale;

public class ARPreviewActivity extends BaseActivity {

  private SeekBar seekBar;
  /**
   * Set once from the intent and used for the file-type check, for sharing and for the name of the
   * saved copy.
   */
  private String path;
  /**
   * Starts equal to path and becomes the copy's path after a pre-Q save finishes.
   */
  private String currentPath;
  private ImageView playButton;
  private APlayer player;
  private TextView timeText;
  private TextView shareButton;
  private TextView saveTipText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ar_preview);
    ImmersionBar statusBarConfig = ImmersionBar.with(this);
    statusBarConfig.transparentNavigationBar();
    statusBarConfig.init();
    path = getIntent().getStringExtra("path");
    currentPath = path;
    seekBar = findViewById(R.id.sb_ar_preview);
    saveTipText = findViewById(R.id.tv_save_tip);
    ImageView image = findViewById(R.id.iv_ar_preview);
    timeText = findViewById(R.id.tv_time);
    player = findViewById(R.id.player);
    playButton = findViewById(R.id.ctrl_button);
    shareButton = findViewById(R.id.btn_share);

    playButton.setOnClickListener(view -> {
      if (player.isPlaying()) {
        player.pause();
        playButton.setImageResource(R.drawable.ic_play_bg);
      } else {
        player.start();
        playButton.setImageResource(R.drawable.ic_pause_bg);
      }
    });
    shareButton.setOnClickListener(view->{
      ArShareActivity.launch(this, path);
    });
    findViewById(R.id.close).setOnClickListener(v -> finish());

    // The file type is chosen only by a case-sensitive .mp4 suffix, so a.MP4 or a .mov file goes
    // to the image branch.
    if (path.endsWith(".mp4")) {
      player.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.VISIBLE);
      timeText.setVisibility(View.VISIBLE);
      seekBar.setVisibility(View.VISIBLE);
      image.setVisibility(View.GONE);

      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // The label shows the progress seconds modulo 60 after a fixed 00 minute field, so
          // progress 75 shows 00:15.
          int time = progress % 60;
          String s = String.format(Locale.CHINA, "00:%02d", time);
          timeText.setText(s);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
          // While the user drags, the thumb grows, the bar's top margin is set to 88.5dp and
          // playback pauses, so onProgress stops moving the bar under the finger.
          ARPreviewActivity.this.seekBar
              .setThumb(ContextCompat.getDrawable(ARPreviewActivity.this,
                  R.drawable.ic_ar_seek_bar_big));
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ARPreviewActivity.this.seekBar.getLayoutParams();
          lp.topMargin = CommonUtils.dpToPx(88.5f);
          ARPreviewActivity.this.seekBar.setLayoutParams(lp);
          if (player.isPlaying()) {
            player.pause();
          }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
          ARPreviewActivity.this.seekBar.setThumb(ContextCompat.getDrawable(ARPreviewActivity.this,
              R.drawable.ic_ar_seek_bar));
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ARPreviewActivity.this.seekBar.getLayoutParams();
          lp.bottomMargin = CommonUtils.dpToPx(93.5f);
          ARPreviewActivity.this.seekBar.setLayoutParams(lp);

          // Progress is in seconds and seekTo takes milliseconds, so progress 12 seeks to 12000;
          // playback then resumes if it is not running.
          player.seekTo(seekBar.getProgress() * 1000);
          if (!player.isPlaying()) {
            player.resume();
          }
        }
      });

      player.setUrl(path);
      player.setClipEnabled(false);
      player.setVolume(1f);
      player.start();
      // The listener is attached after start(); the bar's maximum is set only when onReady
      // arrives.
      player.setListener(new PlaybackListener() {
        @Override
        public void onEnded() {
          playButton.setImageResource(R.drawable.ic_pause_bg);
          // At the end the player is rewound to 0 and the bar is reset, so the next start plays
          // from the beginning.
          player.seekTo(0);
          seekBar.setProgress(0);
        }

        @Override
        public void onReady(boolean b) {
          // 时长以毫秒计，进度条以秒为单位
          seekBar.setMax((int) Math.ceil(player.getPosition().duration / 1000f));
        }

        @Override
        public void onStay() {

        }

        @Override
        public void onPause() {
          playButton.setImageResource(R.drawable.ic_pause_bg);
        }

        @Override
        public void onBuffer() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onVolume() {

        }

        @Override
        public void onPlaying() {
          playButton.setImageResource(R.drawable.ic_play_bg);
        }

        @Override
        public void onProgress(long p) {
          // The position arrives in milliseconds and becomes whole seconds for the bar, so 12750
          // gives 12.
          seekBar.setProgress((int) p / 1000);
        }
      });
    } else {
      seekBar.setVisibility(View.GONE);
      image.setVisibility(View.VISIBLE);
      // Memory and disk caching are both skipped, so Glide reads the file at path fresh on each
      // load.
      Glide.with(EyepetizerApplication.getInstance())
          .load(path)
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .transform(new CenterCrop())
          .into(image);
    }

    findViewById(R.id.btn_save).setOnClickListener(v -> {
      // saveMedia runs at once if both storage permissions are held; otherwise they are requested,
      // and it runs only when all are granted, with nothing done on denial.
      if (PermissionXUtil.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
          "android.permission.READ_EXTERNAL_STORAGE")) {
        saveMedia();
      } else {
        PermissionXUtil requester = new PermissionXUtil();
        requester.fromActivity(this);
        requester.setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE");
        requester.requestWithAgreement((allGranted, grantedList, deniedList) -> {
          if (allGranted) {
            saveMedia();
          }
        });
      }
    });
  }

  private void saveMedia() {
    try {
      // From Android Q on, MediaSaver puts the file into the gallery on the calling thread, with
      // the .mp4 check flagging it as video.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaSaver.saveToGallery(this, path, path.endsWith(".mp4"));
        this.saveTipText.setText(path.endsWith(".mp4") ? "视频已保存" : "图片已保存");
        this.saveTipText.setVisibility(View.VISIBLE);
      } else {
        // Before Q the file is copied into the app's storage directory under its own file name; if
        // currentPath already equals that target, a copy has finished and nothing is done.
        String outMediaPath = StoragePaths.getEyepetizerDir() + File.separator +
            FileNameUtil.getFileName(path);
        if (currentPath.equals(outMediaPath)) {
          return;
        }
        // The copy and the media scan run off the UI thread, only the tip update is posted back to
        // it, and currentPath moves to the copy afterwards.
        ThreadHelper.execute(() -> {
          FileUtil.copyFile(currentPath, outMediaPath);
          ManagerUtils.scanMediaFile(outMediaPath);
          runOnUiThread(() -> {
            this.saveTipText.setText(path.endsWith(".mp4") ? "视频已保存" : "图片已保存");
            this.saveTipText.setVisibility(View.VISIBLE);
          });
          currentPath = outMediaPath;
        });
      }
    } catch (Exception e) {
      // An exception thrown on this thread is only printed, and no tip is shown.
      e.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Playback pauses when the page goes to the background.
    if (player.isPlaying()) player.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume restarts any stopped player, including a video the user paused with the button.
    if (!player.isPlaying()) player.resume();
  }
}
