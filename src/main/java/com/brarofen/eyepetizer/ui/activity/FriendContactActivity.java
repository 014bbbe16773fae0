package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.SecurityHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.FriendContactFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds phone contacts who are friends. It reads the contacts, encrypts them as JSON into the
 * request URL, and shows the returned list.
 */
public class FriendContactActivity extends BaseActivity {
  private static final String friendApiUrl =
      CommonUtils.getBaseUrl() + "/api/telephone/friend";
  /**
   * Holds {"name","telephone"} objects. loadContacts appends to it, and fetchContacts may replace
   * it with the cached array.
   */
  private JSONArray contactsJson = new JSONArray();
  @BindView(R.id.rl_loading) RelativeLayout rlLoading;

  /**
   * Returns one line per contact with a non-empty name: the id, the name and each normalized
   * number. The array is sized by the full count, so skipped contacts leave null slots at the end.
   * For example, 5 contacts with 1 unnamed fill slots 0–3 and leave slot 4 null.
   */
  static String[] loadContacts(FriendContactActivity activity) {
    Uri phoneUri = ContactsContract.Contacts.CONTENT_URI;
    String[] projection_phone =
        { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
    String[] projection_phoneNum = { ContactsContract.CommonDataKinds.Phone.NUMBER };
    Uri phoneNumUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    Cursor phone =
        activity.getContentResolver().query(phoneUri, projection_phone, null, null, null);
    String[] retvals = new String[phone.getCount()];
    int i = 0;
    if (phone.moveToFirst()) {
      do {
        Long contactId = phone.getLong(0);
        String name = phone.getString(1);
        // contactId comes from a long column, so the concatenated selection holds only digits.
        String whereClauseForName = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId;
        if (!TextUtils.isEmpty(name)) {
          retvals[i] = contactId + " , " + "姓名：" + name;
          Cursor c_phone =
              activity.getContentResolver().query(phoneNumUri, projection_phoneNum, whereClauseForName, null, null);
          // Each number becomes its own JSON entry. A contact with two numbers gives two objects
          // with the same name.
          if (c_phone != null && c_phone.moveToFirst()) {
            do {
              String phoneNum = c_phone.getString(0);
              // Blank numbers are left out of both the JSON and the summary line.
              if (!TextUtils.isEmpty(phoneNum)) {
                JSONObject jsonObject = new JSONObject();
                try {
                  jsonObject.put("name", name);
                  jsonObject.put("telephone", SecurityHelper.getInstance()
                      .normalizePhoneNumber(phoneNum));
                  activity.contactsJson.put(jsonObject);
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                retvals[i] = retvals[i]
                    + " , "
                    + "电话号码："
                    + SecurityHelper.getInstance().normalizePhoneNumber(phoneNum);
              }
            } while (c_phone.moveToNext());
            c_phone.close();
          }
          i++;
        }
      } while (phone.moveToNext());
      phone.close();
    }
    // Cached so a later fetchContacts reuses the list without querying the contacts again.
    SecurityHelper.getInstance().setCachedArray(activity.contactsJson);
    Logger.log("Robin", "xxxx:" + retvals.length);
    for (int j = 0; j < retvals.length; j++) {
      Logger.log("Robin", "xxxx:" + (retvals[j] != null));
    }
    return retvals;
  }

  final void fetchContacts() {
    if (rlLoading != null) {
      rlLoading.setVisibility(View.VISIBLE);
    }
    // A cached array skips the contacts query entirely.
    if (SecurityHelper.getInstance().getCachedArray() != null) {
      contactsJson = SecurityHelper.getInstance().getCachedArray();
      showContactList();
    } else {
      // Loading and showing happen in order inside one runnable, so showContactList only runs
      // after contactsJson has been filled.
      ManagerUtils.postToExecutor(new Runnable() {
        @Override
        public void run() {
          FriendContactActivity.loadContacts(FriendContactActivity.this);
          FriendContactActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              FriendContactActivity.this.showContactList();
            }
          });
        }
      });
    }
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, FriendContactActivity.class));
    // The transition animations apply only when the caller is an Activity.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in,
          R.anim.slide_left_out);
    }
  }

  /**
   * contactsJson is encrypted and sent as the telephoneNameInfo query parameter. If encryption
   * throws, requestUrl stays null and no fragment is added.
   */
  private void showContactList() {
    FriendContactFragment friendContactFragment = null;
    String requestUrl = null;
    try {
      requestUrl = friendApiUrl + "?telephoneNameInfo=" + SecurityHelper.getInstance()
              .encrypt(contactsJson.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!TextUtils.isEmpty(requestUrl)) {
      friendContactFragment = new FriendContactFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper",
          new DataListHelper(VideoListType.FRIEND_CONTACT, requestUrl));
      friendContactFragment.setArguments(bundle);
      FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
      trasaction.replace(R.id.content_friend_contact, friendContactFragment, null);
      trasaction.commit();
      friendContactFragment.setUserVisibleHint(true);
    }
  }

  @Override
  public void finish() {
    // overridePendingTransition is called right after super.finish, so this exit animation
    // replaces the default one.
    super.finish();
    overridePendingTransition(R.anim.slide_left_in,
        R.anim.slide_right_out);
  }

  public void hideLoading() {
    if (rlLoading != null) {
      rlLoading.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624012);
    ButterKnife.bind(this);
    ToolbarView toolbar = (ToolbarView) findViewById(R.id.toolbar_home_new);
    toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
    toolbar.setCenterText("通讯录好友");
    toolbar.getCenterTextView().setTextSize(14.0F);
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // When the READ_CONTACTS check fails, a PermissionXUtil is set up with this activity and
    // FriendContactPermissionCallback instead of fetching now.
    if (!PermissionXUtil.hasPermissions("android.permission.READ_CONTACTS")) {
      PermissionXUtil util = new PermissionXUtil();
      util.fromActivity(this);
      util.setPermissions("android.permission.READ_CONTACTS");
      util.requestWithAgreement(new FriendContactPermissionCallback(this));
    } else {
      fetchContacts();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // fromCreate is cleared after the first resume. The page show is logged only when the user
    // returns, not on first display.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }

  @Override
  public String pageUrl() {
    return "common?title=通讯录";
  }
}
