/*
 * Shows a calendar fragment driven by the data URI of the launching intent, and it is reached
 * again with new intents through onNewIntent. showCalendar reads date, tagId and tagName from the
 * URI and replaces the content container with a new StaggeredCalendarFragment. selectedDate keeps
 * the date from the first URI and is handed to every later fragment along with the current date.
 * dispatchTouchEvent passes each touch-down to the shown calendar fragment before normal dispatch.
 * onResume skips logging a page show when fromCreate is set.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.StaggeredCalendarFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import common.logger.Logger;

public class TravelCalendarActivity extends BaseActivity {

    /**
     * Set only once, from the first intent that has a data URI, and kept for later intents. It can
     * stay null if that first URI has no date parameter.
     */
    String selectedDate = null;

    @Override
    public String pageUrl() {
        return "calendar";
    }




    /**
     * An intent without a data URI changes nothing, so the fragment already shown stays. Example:
     * a first URI with date=A builds newInstance(A, A, …), and a later one with date=B builds
     * newInstance(A, B, …).
     */
    private void showCalendar(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String date = uri.getQueryParameter("date");
        if (selectedDate == null) {
            selectedDate = date;
        }

        String tagId = uri.getQueryParameter("tagId");
        String tagName = uri.getQueryParameter("tagName");
        StaggeredCalendarFragment fragment = StaggeredCalendarFragment.newInstance(selectedDate, date, tagId, tagName);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses the same container id that dispatchTouchEvent looks up, so the touch forwarding
        // finds this fragment.
        transaction.replace(2131429263, fragment, null);
        transaction.commit();
        fragment.setUserVisibleHint(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a StaggeredCalendarFragment shown in the content container is told about the
            // touch; without one the touch is simply dispatched.
            Fragment fragment = getSupportFragmentManager().findFragmentById(2131429263);
            if (fragment instanceof StaggeredCalendarFragment) {
                ((StaggeredCalendarFragment) fragment).onTouchDown();
            }
            Logger.log("Morgan", "dispatchTouchEvent");
        }
        // The touch is only observed, and the result of normal dispatch is returned unchanged.
        return super.dispatchTouchEvent(ev);
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment);
        ButterKnife.bind(this);

        ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar_view);
        toolbarView.setCenterText("漫游历");
        toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A data URI is required; otherwise the activity shows only the toolbar.
        Intent intent = getIntent();
        showCalendar(intent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showCalendar(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!fromCreate) {
            logPageShow();
        }
        fromCreate = false;
    }
}
