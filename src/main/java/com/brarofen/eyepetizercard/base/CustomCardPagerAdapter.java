/*
 * Pager adapter over CustomCardFragment pages built on the lockable base adapter. It adds
 * getFragment, which returns the page's fragment already typed as CustomCardFragment, so callers
 * need no cast.
 */
package com.brarofen.eyepetizercard.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;

import java.util.List;

public class CustomCardPagerAdapter extends LockableFragmentPagerAdapter<CustomCardFragment> {

  public CustomCardPagerAdapter(@NonNull FragmentManager fm, List<CustomCardFragment> fragments) {
    super(fm, fragments);
  }

  /**
   * The page at position, the same fragment getItem gives.
   */
  public CustomCardFragment getFragment(int position) {
    return getItem(position);
  }

}
