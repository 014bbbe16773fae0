/*
 * Checks the report flow. Video 1006 opens and is put into full screen by hand. The more menu's
 * report entry opens a sheet, and the test waits for its four reason rows. It taps the third row
 * through the list's item click. Then it waits for the report request and checks its form carries
 * the video id and that reason.
 */
package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Reporting a video: in full screen the player's more menu opens the report sheet,
 * which lays out the four reasons on the screen; the chosen one goes to the server with the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReportTest {

    @Test
    public void theReportSheetListsTheFourReasonsAndSendsTheChosenOne() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // resource_type is given with the item, as a report may need it alongside the id.
        backend.put("/v1/content/item/get_single_item?id=1006", "{\"id\": 1006, \"title\": \"灯塔\","
                + " \"category\": \"城市\", \"resource_type\": \"pgc_video\"}");
        // Any report post gets a code-0 answer; requests are recorded so the form can be read
        // back.
        backend.put("/v1/content/item/report", "{\"code\": 0, \"result\": {}}");
        Activity main = BrowseDriver.mainPage();
        Activity detail = DetailDriver.openDetail(main, 1006);
        BrowseDriver.waitForTexts(detail, "灯塔");
        // As in the cache test, the device turn to landscape is set by hand after the full-screen
        // tap.
        detail.findViewById(R.id.full_screen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        detail.onConfigurationChanged(detail.getResources().getConfiguration());
        StartDriver.runUntil("the full-screen controls",
                () -> detail.findViewById(R.id.small_screen).getVisibility() == View.VISIBLE, 5_000);

        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_action_report).performClick();
        // The report sheet is taken as the latest dialog right after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The reasons come from string resources, so the check follows whatever text the app
        // ships.
        String[] reasons = {detail.getString(R.string.card_report_reason_1), detail.getString(R.string.card_report_reason_2),
                detail.getString(R.string.card_report_reason_3), detail.getString(R.string.card_report_reason_4)};
        // waitForRows makes sure all four rows are laid out before one is looked up.
        BrowseDriver.waitForRows(sheet.getWindow().getDecorView(), reasons);

        // A tap on a row is the list's item click.
        ListView list = (ListView) row(sheet.getWindow().getDecorView(), reasons[2]).getParent();
        // Position 2 and id 2 match reasons[2], the third row. The row view is found by its text,
        // and its parent is taken as the list.
        list.performItemClick(row(list, reasons[2]), 2, 2);
        // Requests are recorded by path; the first report sent is checked.
        StartDriver.runUntil("the report", () -> !backend.requests("/v1/content/item/report").isEmpty(), 10_000);
        BackendServer.RecordedRequest sent = backend.requests("/v1/content/item/report").get(0);
        // resource_id must be "1006" and reason the exact text of the chosen row.
        assertEquals("1006", sent.form.get("resource_id"));
        assertEquals(reasons[2], sent.form.get("reason"));
    }

    /**
     * Searches depth first, in child order, and returns the first TextView whose text equals the
     * given one, or null if none matches.
     */
    private static View row(View view, String text) {
        // contentEquals compares a CharSequence, so styled text such as a Spanned still matches by
        // its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
