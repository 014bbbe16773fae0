package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.CacheContainerFragment;

/**
 * Hosts the offline cache tabs (CacheContainerFragment), opened from the profile menu.
 */
public class CacheActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CacheActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has put the tabs back already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CacheContainerFragment())
                    .commit();
        }
    }
}
