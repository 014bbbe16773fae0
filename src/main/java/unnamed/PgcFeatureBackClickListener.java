package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The back icon of the PGC feature page's toolbar: goes back as the back key does.
 */
public class PgcFeatureBackClickListener implements View.OnClickListener {
    final Activity activity;

    public PgcFeatureBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
