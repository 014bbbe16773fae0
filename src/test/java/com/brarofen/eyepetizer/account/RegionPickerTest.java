/*
 * Checks the region picker's search and choice. The test serves a region list grouped under the
 * letters R and Z, opens the picker from the login page's country code and types a fragment of one
 * name. Once a single row is left it taps that row, waits for the picker to close, hands its
 * result to the login page and checks that the code shows the region's value with a plus sign.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The region picker: the login page's country code opens the server's region list;
 * typed text leaves only the regions whose names hold it, and the one tapped sets the login
 * page's code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerTest {

    @Test
    public void typedTextFiltersTheRegionsAndTheTappedOneSetsTheCode() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/api/account/get_region_list", "{\"code\": 0, \"result\": {\"itemList\": ["
                + "{\"key\": \"R\", \"items\": [{\"name\": \"日本\", \"value\": \"81\"}]},"
                + "{\"key\": \"Z\", \"items\": [{\"name\": \"中国大陆\", \"value\": \"86\"},"
                + " {\"name\": \"中国香港\", \"value\": \"852\"}]}]}}");
        Activity login = PhoneLoginTest.loginPageFromMeTab(BrowseDriver.mainPage());
        login.findViewById(R.id.tv_country_code).performClick();
        Activity regions = BrowseDriver.follow(login);
        BrowseDriver.waitForTexts(regions, "R", "日本", "Z", "中国大陆", "中国香港");

        ((EditText) regions.findViewById(R.id.search_et)).setText("香港");
        // Only 中国香港 holds the typed text, and the wait needs exactly one child, so no header row
        // or other region may stay laid out.
        StartDriver.runUntil("the filtered list", () -> rows(regions).getChildCount() == 1, 5_000);
        BrowseDriver.waitForTexts(regions, "中国香港");
        rows(regions).getChildAt(0).performClick();

        StartDriver.runUntil("the list to close", regions::isFinishing, 5_000);
        // The login page gets the picker's result through PhoneLoginTest.returnResult; the
        // region's value 852 then shows as +852.
        PhoneLoginTest.returnResult(regions, login);
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
    }

    /**
     * Looked up anew on each call, so the wait above sees the rows the filter leaves.
     */
    private static ViewGroup rows(Activity regions) {
        return regions.findViewById(R.id.recyclerView);
    }
}
