/*
 * Pager adapter over BaseTrackingFragment pages; it passes the FragmentManager and fragment list
 * straight to the lockable base adapter and adds no behaviour of its own.
 */
package com.brarofen.eyepetizercard.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;

import java.util.List;

public class ContentPagerAdapter extends LockableFragmentPagerAdapter<BaseTrackingFragment> {

  public ContentPagerAdapter(@NonNull FragmentManager fm, List<BaseTrackingFragment> fragments) {
    super(fm, fragments);
  }

}
