package com.brarofen.eyepetizerlive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The live tests' way from the main page to the screen a live link opens.
 */
final class LiveDriver {

    private LiveDriver() {
    }

    /** Starts the screen the main page opens next, passing over the teens-mode alert it may open first. */
    static Activity follow(Activity main) throws Exception {
        StartDriver.runUntil("the live screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(main).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10_000);
        return StartDriver.followStarted(main);
    }

    /**
     * Signs in from the main page's "me" tab with a phone and SMS code, the way a user does (see
     * PhoneLoginTest); the live room is behind this login.
     */
    static void signIn(BackendServer backend, Activity main) throws Exception {
        String login = "/v1/api/account/sms_login";
        backend.put(login, "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3001\", \"nick\": \"山间小鹿\"}}}");
        backend.putHeader(login, "Set-Cookie", "ky_auth=token-3001; Path=/");
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity page = BrowseDriver.follow(main);
        ((TextView) page.findViewById(R.id.username_txt)).setText("13800000000");
        ((TextView) page.findViewById(R.id.verify_code_txt)).setText("246810");
        ((CheckBox) page.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        StartDriver.runUntil("the login page to close", page::isFinishing, 10_000);
    }

    /** Follows a link from the main page with the app's link handler. */
    static void openLink(Activity main, String link) throws Exception {
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, link);
    }
}
