/*
 * Shows a screen whose close button starts the password activity in close-teens mode. When that
 * activity returns RESULT_OK, the code it sends back goes to TeensModeUtils.closeTeensMode, and
 * CodeVerifyCallback reports the outcome. The launcher is created in a field initializer because
 * the Activity Result API needs registration to happen before the fragment is created.
 */
package com.brarofen.eyepetizer.ui.fragment.teens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.activity.teens.TeensPasswordSetActivity;
import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;

public class TeensAccountEmptyFragment extends BaseTrackingFragment {

    ActivityResultLauncher<Intent> accountLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Any other result code, such as a cancelled password screen, leaves teens mode as
                // it is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    TeensModeUtils.closeTeensMode(result.getData().getStringExtra("code"),
                            new CodeVerifyCallback(TeensAccountEmptyFragment.this));
                }
            });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.i("cxtest", "AdvertiseLandingFragment onCreateView");

        View root = inflater.inflate(2131624263, container, false);

        ButterKnife.bind(this, root);

        return root;
    }

    @OnClick(2131427612)
    public void onCloseTeensMode() {
        // Passing the launcher routes the password activity's result back to the callback
        // registered above.
        TeensPasswordSetActivity.launch(accountLauncher, getActivity(), "MODE_CLOSE_TEENS");
    }
}
