/*
 * Declares one hook per fragment lifecycle stage, plus one for hidden-state changes. Each hook
 * receives the fragment, and some also receive the host activity, the created view or the
 * saved-state bundle, which may be null.
 */
package com.brarofen.eyepetizer.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public interface FragmentCallbacks {

    void onFragmentAttached(Fragment f, Activity a);
    void onFragmentPreAttached(Fragment f);
    void onFragmentPreCreated(Fragment f);
    void onFragmentCreated(Fragment f, @Nullable Bundle savedInstanceState);
    void onFragmentActivityCreated(Fragment f);
    void onFragmentViewCreated(Fragment f, View v, @Nullable Bundle savedInstanceState);
    void onFragmentResumed(Fragment f);
    /**
     * The flag gives the fragment's new hidden state, not the previous one.
     */
    void onFragmentHiddenChanged(Fragment fragment, boolean hidden);
    void onFragmentStarted(Fragment f);
    void onFragmentPaused(Fragment f);
    void onFragmentDetached(Fragment f);

}
