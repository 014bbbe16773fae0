package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.ContributeFragment;

/**
 * Hosts the feedback form (ContributeFragment), opened by eyepetizer://contribute. Text shared
 * into the intent's extras prefills the form.
 */
public class ContributeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContributeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has put the form back already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ContributeFragment())
                    .commit();
        }
    }
}
