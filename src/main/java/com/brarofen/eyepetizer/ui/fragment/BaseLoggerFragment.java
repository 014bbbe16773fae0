/*
 * Base fragment that tracks page views through EyepetizerLogger and remembers which page name it
 * last started. The page name is the custom name set by the caller, or else the class's simple
 * name. Resume and pause start and end the page only for top-level fragments outside a
 * BaseLoggerTabActivity. setUserVisibleHint records when the fragment became visible. Pausing or
 * hiding passes that start time to onVisibleDurationReported, which does nothing here and is meant
 * for subclasses. The class also holds ad-tracking models and a page source for subclasses.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.toolbox.ViewUtils;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.ui.activity.BaseLoggerTabActivity;

import java.util.List;

public abstract class BaseLoggerFragment extends RxFragment implements PageLogger {

    /**
     * Must be true for logPageStart to skip a repeated name or to end the previously started page
     * first.
     */
    protected boolean hasLogged = false;
    protected boolean logEnabled = true;
    protected String pageSource;
    /**
     * Name given to the last pageStart; any page end clears it to null.
     */
    private String loggedPageName;
    private String customPageName;
    private List<AdTrackModel> adTrackModels;
    /**
     * Wall-clock milliseconds at which the fragment last became visible; 0 means no visible span
     * is open.
     */
    private long visibleStartTime;

    
    public void setCustomPageName(String customPageName) {
        this.customPageName = customPageName;
    }

    @Override
    public void logPageStart() {
        String pageName = getPageName();
        // Example: with hasLogged true and loggedPageName "A", a call while getPageName returns
        // "A" does nothing. If it returns "B", "A" is ended, then "B" is started and stored.
        if (hasLogged && loggedPageName != null && loggedPageName.equals(pageName)) {
            return;
        }
        if (hasLogged && !TextUtils.isEmpty(loggedPageName)) {
            getActivity();
            EyepetizerLogger.pageEnd(loggedPageName);
            loggedPageName = null;
        }
        if (!TextUtils.isEmpty(pageName)) {
            getActivity();
            EyepetizerLogger.pageStart(pageName);
            loggedPageName = pageName;
        }
    }

    @Override
    public void logPageEnd() {
        String pageName = getPageName();
        // Ends whatever name getPageName returns now, which differs from the started name if the
        // custom name changed in between.
        if (!TextUtils.isEmpty(pageName)) {
            getActivity();
            EyepetizerLogger.pageEnd(pageName);
            loggedPageName = null;
        }
    }

    @Override
    public String getPageName() {
        // An empty custom name counts as unset, so setCustomPageName("") falls back to the class
        // name.
        if (!TextUtils.isEmpty(getCustomPageName())) {
            return getCustomPageName();
        }
        return this.getClass().getSimpleName();
    }

    public List<AdTrackModel> getAdTrackModels() {
        return adTrackModels;
    }

    public String getCustomPageName() {
        return customPageName;
    }

    protected void logPageCreated() {
        String pageName = getPageName();
        if (pageName == null) {
            return;
        }
        ViewUtils.logPageCreated(pageName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logPageCreated();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.i("Fragment_Lifecycle", getLogTag() + " onAttach");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nested fragments and fragments in a BaseLoggerTabActivity skip page end here; onResume
        // applies the same test to page start.
        if (getParentFragment() == null && !(getActivity() instanceof BaseLoggerTabActivity)) {
            logPageEnd();
        }
        // A visible span is closed on pause as well as on hide, and zeroing it keeps the same span
        // from being reported twice.
        if (visibleStartTime != 0) {
            // The argument is the start timestamp, not an elapsed time, so an override must
            // subtract it from the current time itself.
            onVisibleDurationReported(visibleStartTime);
            visibleStartTime = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() == null && !(getActivity() instanceof BaseLoggerTabActivity)) {
            logPageStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (visibleStartTime != 0) {
                onVisibleDurationReported(visibleStartTime);
                visibleStartTime = 0;
            }
        } else {
            // Each visible hint restarts the span and replaces any start time not yet reported.
            visibleStartTime = System.currentTimeMillis();
        }
    }

    protected void onVisibleDurationReported(long duration) {

    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setAdTrackModels(List<AdTrackModel> adTrackModels) {
        this.adTrackModels = adTrackModels;
    }

    public void setPageSource(String source) {
        this.pageSource = source;
    }

    protected abstract String getLogTag();
}
