/*
 * Fragment pager adapter over a fixed list that also fans a lock change out to every fragment
 * implementing LockableNested. The constructor keeps the caller's list and collects those
 * fragments once, so fragments added to the list later are still paged but do not receive
 * onLocked.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LockableFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter implements LockableNested {
    protected List<F> fragments = new ArrayList<>();
    protected List<LockableNested> lockables = new ArrayList<>();

    public LockableFragmentPagerAdapter(@NonNull FragmentManager fm, List<F> fragments) {
        super(fm);
        getClass().getSimpleName();
        this.fragments = fragments;

        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof LockableNested) {
                    lockables.add(((LockableNested) fragment));
                }
            }
        }
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public List<F> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Forwards the same flag to each collected fragment in list order.
     */
    @Override
    public void onLocked(boolean isLocked) {
        if (lockables != null && lockables.size() > 0) {
            for (int i = 0; i < lockables.size(); i++) {
                lockables.get(i).onLocked(isLocked);
            }
        }
    }
}
