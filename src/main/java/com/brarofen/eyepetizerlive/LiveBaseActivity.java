/*
 * Base activity for the live pages. It sends a user who is not logged in to the account screen
 * when a page needs login, and it names itself live_play for page logging. When it is the root of
 * its task, a back press opens the main page. The View-taking helpers set visibility or a click
 * listener, ignore a null view and return the activity so calls can be chained. The id-taking
 * helpers look the view up first.
 */
package com.brarofen.eyepetizerlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;
import com.brarofen.eyepetizer.ui.activity.LandingActivity;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class LiveBaseActivity extends BaseActivity implements PageLoggable {
    public LiveBaseActivity() {
    }

    /**
     * This defaults to true, so a live page requires login unless a subclass returns false.
     */
    protected boolean needLogin() {
        return true;
    }

    public LiveBaseActivity bindClicker(@IdRes int id, View.OnClickListener clicker) {
        return this.bindClicker(this.findViewById(id), clicker);
    }

    protected void gotoProfilePage(String author) {
        String params = "eyepetizer://pgc/detail/" + author + "/?userType=" + "PGC" + "&tabIndex=" + 1;
        DeepLinkHandler.openLink(this, params);
    }

    protected String generatePageLabelUrl(String pageLabel) {
        // Returns only a query string, not a full URL, e.g. label home gives
        // ?page_label=home&page_type=card.
        String params = "?page_label=" + pageLabel + "&page_type=card";
        return params;
    }

    public String pageUrl() {
        return "live_play";
    }

    /**
     * Holds the room name under $title when a room is given, and the role under status unless the
     * role is -1. On a JSONException the fields added so far are still returned, so the result is
     * never null.
     */
    protected JSONObject getPageShowParams(RoomInfo roomInfo, int role) {
        JSONObject property = new JSONObject();

        try {
            if (roomInfo != null) {
                property.put("$title", roomInfo.roomName);
            }

            if (role != -1) {
                property.put("status", role);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return property;
    }

    public LiveBaseActivity goneIfShow(@IdRes int id) {
        return this.goneIfShow(this.findViewById(id));
    }

    public LiveBaseActivity goneView(@IdRes int id) {
        this.goneView(this.findViewById(id));
        return this;
    }

    public LiveBaseActivity invisible(@IdRes int id) {
        this.invisible(this.findViewById(id));
        return this;
    }

    public LiveBaseActivity showIfHide(@IdRes int id) {
        View view = this.findViewById(id);
        // Shows the view only when it is GONE or INVISIBLE; a visible view is left as it is.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            this.showView(view);
        }

        return this;
    }

    public LiveBaseActivity showView(@IdRes int id) {
        this.showView(this.findViewById(id));
        return this;
    }

    /**
     * Hides only a visible view; an INVISIBLE view keeps its state.
     */
    public LiveBaseActivity goneIfShow(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

        return this;
    }

    public LiveBaseActivity bindClicker(View view, View.OnClickListener clicker) {
        if (view != null) {
            view.setOnClickListener(clicker);
        }

        return this;
    }

    public LiveBaseActivity goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        return this;
    }

    public LiveBaseActivity invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        return this;
    }

    public LiveBaseActivity showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public void onBackPressed() {
        try {
            // A root activity other than the landing or home page opens the main page and
            // finishes, instead of using the default back handling.
            if (this.isTaskRoot() && !this.getClass().equals(LandingActivity.class) && !this.getClass().equals(HomePageActivity.class) && (this.getIntent() == null || this.getIntent().getAction() != "android.intent.action.SEND")) {
                DeepLinkHandler.openMainDetailPage(EyepetizerApplication.getInstance(), false);
                this.finish();
                return;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.finish();
        }

    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CameraValidator.reportActivityCreated(this, this.getIntent(), savedInstanceState);
        // pages that need an account send the user to login and close
        if (this.needLogin() && !AccountManager2.getInstance().isLoggedIn()) {
            // finish does not return from onCreate, so a subclass's code after super.onCreate
            // still runs for a user who is not logged in.
            AccountHelper.startAccountActivity(this, false, null, null, null);
            this.finish();
        }

    }
}
