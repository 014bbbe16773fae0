/*
 * Base dialog fragment that reports page start and end to EyepetizerLogger under the class's
 * simple name. It does this on resume and pause, and only when the dialog is not nested in another
 * fragment. Once the activity is created it passes the page name to ViewUtils.logPageCreated. On
 * attach it writes a lifecycle log line using the tag each subclass supplies. Both show overloads
 * catch IllegalStateException and NullPointerException from the framework and print the stack
 * trace.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.toolbox.ViewUtils;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLogger;

public abstract class BaseLoggerDialogFragment extends DialogFragment implements PageLogger {

    @Override
    public void logPageStart() {
        getActivity();
        EyepetizerLogger.pageStart(getPageName());
    }

    @Override
    public void logPageEnd() {
        getActivity();
        EyepetizerLogger.pageEnd(getPageName());
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * A subclass that overrides getPageName to return null gets no page-created record.
     */
    protected void logPageCreated() {
        String pageName = getPageName();
        if (pageName == null) {
            return;
        }
        ViewUtils.logPageCreated(pageName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
        // Only a dialog with no parent fragment records page end; resume uses the same test, so
        // start and end stay paired.
        if (getParentFragment() == null) {
            logPageEnd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() == null) {
            logPageStart();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // -1 takes the place of the back-stack id that super.show returns when the show succeeds.
        return -1;
    }

    protected abstract String getLogTag();
}
