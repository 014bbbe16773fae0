/*
 * Presents a ShareView for one content item, whose id arrives as the "pgc_id" long extra.
 * Launching through start() turns off the transition animations. A missing intent or a negative id
 * closes the screen at once. Dismissing the share view behaves like a back press.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class PgcShareActivity extends BaseActivity {

    @BindView(R.id.shareview) ShareView shareView;

    private long pgcId;

    /**
     * The context must be an Activity, because it is cast to one to turn off the transition.
     */
    public static void start(Context context, long pgcId) {
        Intent intent = new Intent();
        intent.setClass(context, PgcShareActivity.class);
        intent.putExtra("pgc_id", pgcId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc_share);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The default is -1, so a missing extra lands in the negative check below and closes the
        // screen.
        this.pgcId = intent.getLongExtra("pgc_id", -1);
        if (pgcId < 0) {
            finish();
            return;
        }
        shareView.setShareObject(pgcId);
        shareView.setShareViewListener(new ShareView.ShareViewListener() {
            @Override public void onShared() {

            }

            @Override
            public void onDismissed() {
                // Dismissing the share view is routed through the normal back handling, which
                // closes the activity.
                onBackPressed();
            }
        });
    }

    /**
     * For pgcId 42 this returns "pgc_share?id=42".
     */
    @Override public String pageUrl() {
        return new StringBuilder().append("pgc_share").append("?id=").append(pgcId).toString();
    }
}
