/*
 * Checks that in the region picker a tap on a letter header row, unlike a tap on a region, leaves
 * the picker open. The test serves a region list grouped by letter, opens the picker from the
 * login page's country code, taps the list's first row, lets a second of wall time pass and then
 * requires that the picker is not finishing.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** The region picker: a tapped letter header chooses no region; the list stays open. */
@RunWith(RobolectricTestRunner.class)
public class RegionHeaderTapTest {

    @Test
    public void aTappedLetterHeaderChoosesNoRegion() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Two letter groups, R with one region and Z with two, so the first row laid out is the
        // header R rather than a region.
        backend.put("/v1/api/account/get_region_list", "{\"code\": 0, \"result\": {\"itemList\": ["
                + "{\"key\": \"R\", \"items\": [{\"name\": \"日本\", \"value\": \"81\"}]},"
                + "{\"key\": \"Z\", \"items\": [{\"name\": \"中国大陆\", \"value\": \"86\"},"
                + " {\"name\": \"中国香港\", \"value\": \"852\"}]}]}}");
        Activity login = PhoneLoginTest.loginPageFromMeTab(BrowseDriver.mainPage());
        login.findViewById(R.id.tv_country_code).performClick();
        Activity regions = BrowseDriver.follow(login);
        BrowseDriver.waitForTexts(regions, "R", "日本", "Z", "中国大陆", "中国香港");

        ((ViewGroup) regions.findViewById(R.id.recyclerView)).getChildAt(0).performClick(); // "R"
        // The wait runs on wall time, not on a condition, so a tap that wrongly chose a region has
        // a full second to close the picker before the check below.
        long later = System.currentTimeMillis() + 1_000;
        StartDriver.runUntil("a second", () -> System.currentTimeMillis() > later, 5_000);
        assertFalse(regions.isFinishing());
    }
}
