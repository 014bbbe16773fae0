/*
 * Opens the main page, switches to tab 0 and waits until the current fragment is the AR fragment,
 * then clicks its permission text. It waits for the latest dialog to be showing with both expected
 * texts among its visible texts. It then clicks the positive button and checks that the system was
 * asked for the camera permission.
 */
package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.MainActivity;

/**
 * The AR camera: on the AR page without the camera permission, "点击开启" fetches the
 * permission info (server-data's, encrypted), shows the server's camera details and, agreed to,
 * asks the system for the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ArCameraRequestTest {

    @Test
    public void theCameraHintShowsTheServedDetailsThenAsksTheSystem() throws Exception {
        BrowseDriver.startedBackend();
        MainActivity main = (MainActivity) BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> main.getCurrentFragment() != null, 10_000);
        main.selectTab(0);
        StartDriver.runUntil("the AR page", () -> main.getCurrentFragment() instanceof ArFragment, 5_000);

        main.getCurrentFragment().getView().findViewById(R.id.permission_text).performClick();
        StartDriver.runUntil("the camera details", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The title and the detail sentence must both be visible in the dialog at once, so a
            // dialog that is not yet filled, or a different dialog, does not pass.
            return dialog != null && dialog.isShowing() && StartDriver.visibleTexts(dialog.getWindow().getDecorView())
                    .containsAll(Arrays.asList("相机权限使用说明", "用于 AR 识别和扫一扫，开启后可使用相机拍摄画面。"));
        }, 10_000);
        View agree = ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive);
        agree.performClick();

        StartDriver.runUntil("the system's permission request",
                () -> shadowOf(main).getLastRequestedPermission() != null, 5_000);
        // Robolectric records the request instead of showing a system prompt, and the requested
        // names must include android.permission.CAMERA.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.CAMERA"));
    }
}
