/*
 * ViewPager that passes lock changes to its LockableFragmentPagerAdapter, which relays them to the
 * fragments that implement LockableNested. It also offers a reflective reset that clears a
 * FragmentManager's added and active fragment collections.
 */
package com.brarofen.eyepetizercard.widget.lockablescroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LockableNestedFragmentPager extends ViewPager implements LockableNested {
    
    LockableFragmentPagerAdapter adapter;
    
    public LockableNestedFragmentPager(@NonNull Context context) {
        super(context);
    }
    
    public LockableNestedFragmentPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearFragmentManagerState(FragmentManager fm) {
        if (adapter != null && fm != null) {
            Class fmClass = fm.getClass();
            try {
                // Both fields are looked up with getDeclaredField on the manager's runtime class;
                // a missing field or a different type only logs the exception, and any field not
                // yet cleared stays as it was.
                Field fields = fmClass.getDeclaredField("mAdded");
                fields.setAccessible(true);
                ((ArrayList) fields.get(fm)).clear();
                fields = fmClass.getDeclaredField("mActive");
                fields.setAccessible(true);
                ((SparseArray) fields.get(fm)).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
  
        }
    }
    
    @Override
    public void onLocked(boolean isLocked) {
        if (adapter != null) {
            adapter.onLocked(isLocked);
        }
    }

    /**
     * This is an overload, not an override: setting the adapter through ViewPager.setAdapter with
     * a PagerAdapter type skips it, leaving adapter null so onLocked is not forwarded.
     */
    public void setAdapter(LockableFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }
}
