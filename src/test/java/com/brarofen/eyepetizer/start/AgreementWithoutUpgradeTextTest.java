/*
 * A first launch accepts the agreement and waits for the main page to be started. The server's
 * permission info is then replaced by an encrypted document that raises latest_version to 2 with
 * no upgrade_modal. A second launch must show the dialog with its built-in title, and no visible
 * text may be the word null.
 */
package com.brarofen.eyepetizer.start;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.util.encrypt.AesCrypto;

import backend.BackendServer;

/**
 * A new policy without upgrade text: the server raises the version the user agreed to
 * but gives no upgrade modal, so the agreement shows its built-in text.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementWithoutUpgradeTextTest {

    @Test
    public void aRaisedPolicyVersionWithoutUpgradeTextShowsTheBuiltInAgreement() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        Activity first = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(first).peekNextStartedActivity() != null, 15_000);

        String info = "{\"privacy_policy\": {\"latest_version\": 2}, \"sdk_list_init_on_launch\": []}";
        // Encrypted with the key from the permission.info.key system property, the same AesCrypto
        // the app uses for this document.
        String data = new AesCrypto(System.getProperty("permission.info.key")).encrypt(info);
        // Line breaks are removed because a JSON string cannot hold raw newlines.
        backend.put("/v1/config/app/get_privacy_protection",
                "{\"code\": 0, \"result\": {\"data\": \"" + data.replace("\n", "") + "\"}}");

        StartDriver.launch();
        StartDriver.runUntil("the built-in agreement", () -> StartDriver.shownDialog() != null
                && StartDriver.visibleTexts(StartDriver.shownDialog().getWindow().getDecorView())
                        .contains("服务协议及隐私政策提示"), 10_000);
        // Guards against a missing modal title or content being shown as the literal text null.
        assertFalse(StartDriver.visibleTexts(StartDriver.shownDialog().getWindow().getDecorView()).contains("null"));
    }
}
