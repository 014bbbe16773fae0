package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.util.DateUtils;

/**
 * The whole profile of an author or user from the older profile page: name, description and the
 * details the header shortens (place, school, job, gender, zodiac). The owner of the profile gets
 * an edit button that opens ProfileDetailActivity.
 */
public class MoreProfileInfoActivity extends BaseActivity {

  boolean isAuthor;
  PGCInfoModel accountInfo;

  /**
   * Does nothing without an activity or a profile, since the page shows only what it is given.
   */
  public static void launch(Activity activity, PGCInfoModel accountInfo, boolean isAuthor) {
    if (activity == null || accountInfo == null) {
      return;
    }
    Intent intent = new Intent(activity, MoreProfileInfoActivity.class);
    intent.putExtra("accountInfo", accountInfo);
    intent.putExtra("isAuthor", isAuthor);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_profile_info);
    accountInfo = (PGCInfoModel) getIntent().getSerializableExtra("accountInfo");
    isAuthor = getIntent().getBooleanExtra("isAuthor", false);
    if (accountInfo == null) {
      finish();
      return;
    }
    findViewById(R.id.more_profile_close).setOnClickListener(new MoreProfileCloseListener(this));
    View edit = findViewById(R.id.more_profile_edit);
    edit.setVisibility(accountInfo.isSelf() ? View.VISIBLE : View.GONE);
    edit.setOnClickListener(new ProfileEditClickListener(this));

    ((TextView) findViewById(R.id.more_profile_name)).setText(accountInfo.getName());
    ((TextView) findViewById(R.id.more_profile_description)).setText(accountInfo.getDescription());
    // The city stands for the place when there is one, as on the profile header.
    showRow(R.id.more_profile_area, getString(R.string.more_profile_area),
        !TextUtils.isEmpty(accountInfo.getCity()) ? accountInfo.getCity() : accountInfo.getCountry());
    showRow(R.id.more_profile_school, getString(R.string.more_profile_school), accountInfo.getUniversity());
    showRow(R.id.more_profile_job, getString(R.string.more_profile_job), accountInfo.getJob());
    String gender = null;
    if (!TextUtils.isEmpty(accountInfo.getGender())) {
      gender = "male".equals(accountInfo.getGender()) || "男".equals(accountInfo.getGender())
          ? getString(R.string.user_gender_male) : getString(R.string.user_gender_female);
    }
    showRow(R.id.more_profile_gender, getString(R.string.more_profile_gender), gender);
    // A birthday of 0 counts as unset.
    showRow(R.id.more_profile_zodiac, getString(R.string.more_profile_zodiac),
        accountInfo.getBirthday() != 0 ? DateUtils.getZodiacSign(accountInfo.getBirthday()) : null);
  }

  /**
   * "label: value", or the row hidden when there is no value.
   */
  private void showRow(int viewId, String label, String value) {
    TextView row = findViewById(viewId);
    if (TextUtils.isEmpty(value)) {
      row.setVisibility(View.GONE);
    } else {
      row.setVisibility(View.VISIBLE);
      row.setText(label + "：" + value);
    }
  }
}
