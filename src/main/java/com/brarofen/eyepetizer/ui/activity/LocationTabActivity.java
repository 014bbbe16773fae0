/*
 * Shows location-based content for a city and coordinate pair by hosting a VideoListFragment that
 * loads the near-resources endpoint. launch packs area, city, longitude and latitude into extras.
 * handleIntent reads them on create and on every new intent, builds the query URL and replaces the
 * fragment in the container; without extras the screen just finishes. Entry and exit use custom
 * slide animations.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.VideoListFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ApiConfig;

public class LocationTabActivity extends BaseActivity {

    private static final String nearResourcesUrl = ApiConfig.BASE_URL + "/location/near/resources";

    @BindView(R.id.title)
    CustomFontTextView title;
    @BindView(R.id.left)
    ImageView left;
    private String area;
    private String city;
    private double longitude;
    private double latitude;

    VideoListFragment webFragment;

    /**
     * NEW_TASK allows starting from a non-activity context, and the entry animation is overridden
     * only when the context is an Activity. longitude and latitude are unboxed, so both must be
     * non-null.
     */
    public static void launch(Context context, String title, String city, Double longitude, Double latitude) {
        Intent intent = new Intent(context, LocationTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("extra_data_area", title);
        bundle.putString("extra_data_city", city);
        bundle.putDouble("extra_data_longitude", (double) longitude);
        bundle.putDouble("extra_data_latitude", (double) latitude);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_right_to_left, R.anim.slide_exit);
        }
    }

    /**
     * Joins city and area into a page label, e.g. city X and area Y give "title=定位?city=Xarea=Y".
     */
    @Override
    public String pageUrl() {
        return "title=定位?city=" + city + "area=" + area;
    }

    /**
     * Plays the left-to-right exit that mirrors the right-to-left entry set in launch.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_left_to_right, R.anim.activity_out_left_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_result);
        ButterKnife.bind(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            area = intent.getStringExtra("extra_data_area");
            city = intent.getStringExtra("extra_data_city");
            longitude = intent.getDoubleExtra("extra_data_longitude", 0);
            latitude = intent.getDoubleExtra("extra_data_latitude", 0);
        } else {
            finish();
            return;
        }
        // City X, longitude 1.5 and latitude 2.5 give BASE_URL +
        // "/location/near/resources?city=X&longitude=1.5&latitude=2.5"; missing coordinates
        // default to 0.
        String formatUrl = nearResourcesUrl + "?city=" + city + "&longitude=" + longitude + "&latitude=" + latitude;
        title.setText("定位");
        left.setOnClickListener(v -> finish());
        webFragment = VideoListFragment.newInstance(formatUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, webFragment, null);
        fragmentTransaction.commit();
        // Marks the new fragment visible right after the commit.
        webFragment.setUserVisibleHint(true);
    }
}
