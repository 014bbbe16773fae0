/*
 * Opens the signed-in user's collection through a deep link. It then hosts a CollectTabFragment
 * that fills the whole content area. The launching URI's last path segment is taken as the
 * collection id.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.fragment.CollectTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class CollectActivity extends BaseLoggerTabActivity {
	CollectTabFragment tabFragment;
	
	/**
	 * A logged-out user gets the login dialog instead of navigation. The slide animation is
	 * applied right after the link opens.
	 */
	public static void openCollection(Activity activity) {
		if (AccountManager2.getInstance().isLoggedIn()) {
			DeepLinkHandler.openLink(activity, "eyepetizer://userNewCollection/"
					+ AccountManager2.getInstance().getUserId());
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
			AccountHelper.showLoginDialog(activity, -1);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	String collectionId;

	/**
	 * Returns null until tabFragment exists and has a pager, so callers must handle null.
	 */
	@Override
	protected CustomViewPager getPager() {
		if (tabFragment != null && tabFragment.getViewPager() != null) {
			return (CustomViewPager) tabFragment.getViewPager();
		}
		return  null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		collectionId = getIntent().getData().getLastPathSegment();
		// An empty segment or one equal to "0" closes the screen before any fragment is added.
		if (TextUtils.isEmpty(collectionId) || "0".equals(collectionId)) {
			finish();
			return;
		}
		if (collectionId.equals(AccountManager2.getInstance().getUserId())) {
		}

		tabFragment = CollectTabFragment.newInstance();
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
		ts.replace(android.R.id.content, tabFragment, null);
		ts.commit();

	}

	@Override
	public String pageUrl() {
		return "collect";
	}
}
