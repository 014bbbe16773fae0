package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;

/**
 * A profile's avatar shown large on its own screen (ActivityNavigator.openAvatar passes its url
 * as "argu_avatar_icon"). A tap anywhere closes it.
 */
public class AvatarActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_avatar);
    ImageView avatar = findViewById(R.id.avatar_image);
    String url = getIntent().getStringExtra("argu_avatar_icon");
    Glide.with(this).load(url).into(avatar);
    findViewById(R.id.avatar_root).setOnClickListener(new AvatarCloseListener(this));
  }

  /**
   * The screen opened without animation, and it closes the same way.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }
}
