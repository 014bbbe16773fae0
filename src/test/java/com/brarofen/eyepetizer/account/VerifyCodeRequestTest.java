/*
 * Checks the verification code request sent from the login page. With the default region +86
 * shown, the test types a phone number, taps the get-code button, waits until a request reaches
 * the served path and reads its form fields.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The SMS code: on the login page, a typed phone number and the region shown (+86) ask
 * the server for a code, the number as phone and the region as country_code.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRequestTest {

    /**
     * Package-visible, so other tests in this package can serve or inspect the same path.
     */
    static final String REQUEST_CODE = "/v1/api/account/request_verify_code";

    @Test
    public void theCodeRequestSendsThePhoneAndTheRegion() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(REQUEST_CODE, "{\"code\": 0, \"result\": {\"status\": true, \"verifyType\": \"sms\"}}");
        Activity login = PhoneLoginTest.loginPageFromMeTab(BrowseDriver.mainPage());
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());

        ((TextView) login.findViewById(R.id.username_txt)).setText("13912345678");
        login.findViewById(R.id.account_tv_get_verify_code).performClick();
        StartDriver.runUntil("the code request", () -> !backend.requests(REQUEST_CODE).isEmpty(), 10_000);

        BackendServer.RecordedRequest sent = backend.requests(REQUEST_CODE).get(0);
        assertEquals("13912345678", sent.form.get("phone"));
        // The region goes out without its plus sign: the shown +86 is sent as 86.
        assertEquals("86", sent.form.get("country_code"));
    }
}
