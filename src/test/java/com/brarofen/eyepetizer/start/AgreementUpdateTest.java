package com.brarofen.eyepetizer.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.util.encrypt.AesCrypto;

import backend.BackendServer;

/**
 * A new policy: a user who agreed to the policy of server-data's permission info
 * (version 1) starts the app again after the server has raised it to version 2. The agreement
 * shows what the server's permission info tells of the change, not the built-in text.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementUpdateTest {

    @Test
    public void aRaisedPolicyVersionShowsTheServedAgreement() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        Activity first = StartDriver.launch();
        StartDriver.acceptAgreement();
        StartDriver.runUntil("the main page to be started",
                () -> shadowOf(first).peekNextStartedActivity() != null, 15_000);

        // The server encrypts its permission info with the key the app holds, as it does for
        // server-data's document.
        String info = "{\"privacy_policy\": {\"latest_version\": 2, \"upgrade_modal\": {\"title\": \"隐私政策更新\","
                + " \"content\": \"新版<a href=\\\"eyepetizer://webview?url=privacy\\\">隐私政策</a>说明了头像的用途。\"}},"
                + " \"sdk_list_init_on_launch\": []}";
        String data = new AesCrypto(System.getProperty("permission.info.key")).encrypt(info);
        backend.put("/v1/config/app/get_privacy_protection",
                "{\"code\": 0, \"result\": {\"data\": \"" + data.replace("\n", "") + "\"}}");

        StartDriver.launch();
        StartDriver.runUntil("the served agreement", () -> StartDriver.shownDialog() != null
                && StartDriver.visibleTexts(StartDriver.shownDialog().getWindow().getDecorView())
                        .containsAll(Arrays.asList("隐私政策更新", "新版隐私政策说明了头像的用途。")), 10_000);
    }
}
