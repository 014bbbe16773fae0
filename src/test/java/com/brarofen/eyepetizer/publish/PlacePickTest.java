/*
 * Stubs every server path the place flow touches, opens the post editor through PickedPictures,
 * then grants location permission and plants a GPS fix at 30.25, 120.15 that the place page reads.
 * The place page is opened three times from the editor, and each visit ends in
 * PickedPictures.returned, which hands the page's result back to the editor before the next tap.
 * Rows are found by their shown text and then climbing to the nearest clickable ancestor. The same
 * stubbed reverse geocode answers again on the profile's place page at the end.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.settings.SettingsDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A post's place: with the device's fix by the lake, "add place" in the post editor lists the
 * places the location server holds around it (the fix's city first); typed text narrows them, and
 * the tapped one shows in the editor. "No place" clears it again; a place picked after that is
 * posted with the work. The profile's place page then offers the fix's city, which sets the
 * profile's country and city.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePickTest {

    /**
     * The search path for the planted fix, longitude first and six decimals each, since the stub
     * is keyed by the whole path and query.
     */
    private static final String AROUND = "/v3/place/search?location=120.150000,30.250000&page=0";

    @Test
    public void placesAroundTheFixArePickedPostedAndOfferedToTheProfile() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The upload token the app asks for before sending the pictures.
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        // The root path answers the picture upload with a hash and key.
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"903\"}}");
        // The adCode 330106 given here reappears as the city parameter of the keyword search
        // below.
        backend.put("/v3/geocode/reverse?location=120.150000,30.250000", "{\"country\": \"中国\", \"province\": \"浙江省\","
                + " \"city\": \"杭州市\", \"district\": \"西湖区\", \"adCode\": \"330106\", \"address\": \"北山街\"}");
        backend.put(AROUND, "{\"pageCount\": 1, \"pois\": [" + place("p1", "断桥残雪", 30.259, 120.152) + ", "
                + place("p2", "苏堤春晓", 30.247, 120.141) + ", " + place("p3", "平湖秋月", 30.254, 120.147) + "]}");
        // Typing "苏堤" narrows the results to p2 alone.
        backend.put("/v3/place/search?keywords=苏堤&city=330106&page=0", "{\"pageCount\": 1, \"pois\": ["
                + place("p2", "苏堤春晓", 30.247, 120.141) + "]}");
        // A request for page 1 gets no places.
        backend.put("/v3/place/search?page=1", "{\"pageCount\": 1, \"pois\": []}");
        // Serves the "me" tab; get_edit_user_info serves the profile page's nick.
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"42\", \"nick\": \"小明\","
                + " \"isMine\": true, \"type\": \"ugc\", \"fansCount\": \"5\", \"followCount\": \"2\", \"medalCount\": \"0\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        backend.put("/v1/user/info/get_edit_user_info", "{\"code\": 0, \"result\": {\"uid\": \"42\", \"nick\": \"小明\","
                + " \"type\": \"ugc\", \"validate_label\": {\"isValidate\": true, \"nick\": {\"text\": \"小明\"}}}}");
        // Permissions and the fix are set only after the editor exists, but before "add place" is
        // tapped.
        Activity editor = PickedPictures.editor(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        editor.findViewById(R.id.locate_edit).performClick();
        Activity places = BrowseDriver.follow(editor);
        // The fix's city comes from the reverse geocode, the three places from AROUND.
        BrowseDriver.waitForTexts(places, "杭州市", "断桥残雪", "苏堤春晓", "平湖秋月");
        ((EditText) places.findViewById(R.id.edit_text)).setText("苏堤");
        // Two bound children with "苏堤春晓" shown mark the keyword result replacing the three places
        // around the fix.
        StartDriver.runUntil("the narrowed list", () -> rows(places) == 2
                && PickedPictures.shown(places.getWindow().getDecorView(), "苏堤春晓") != null, 30_000);
        row(places, "苏堤春晓").performClick();
        // Delivers the page's result to the editor and then pauses, stops and destroys the page.
        PickedPictures.returned(places, editor);
        BrowseDriver.waitForTexts(editor, "苏堤春晓");

        // Tapping the picked place's title reopens the place page.
        editor.findViewById(R.id.location_layout).findViewById(R.id.item_title).performClick();
        Activity again = BrowseDriver.follow(editor);
        again.findViewById(R.id.tv_no_location).performClick();
        PickedPictures.returned(again, editor);
        // After "no place", the place row hides and the "add place" entry shows again.
        assertEquals(View.GONE, editor.findViewById(R.id.location_layout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.locate_edit).getVisibility());

        editor.findViewById(R.id.locate_edit).performClick();
        Activity third = BrowseDriver.follow(editor);
        BrowseDriver.waitForTexts(third, "断桥残雪", "苏堤春晓", "平湖秋月");
        row(third, "断桥残雪").performClick();
        PickedPictures.returned(third, editor);
        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 20_000);
        BackendServer.RecordedRequest post = backend.requests("/v1/ugc/publish/publish_works").get(0);
        // The form carries the place picked last, p1, with its own coordinates 30.259, 120.152
        // rather than the fix's 30.25, 120.15; its city comes from the place JSON.
        assertEquals("断桥残雪", post.form.get("area"));
        assertEquals("杭州市", post.form.get("city"));
        assertEquals(30.259, Double.parseDouble(post.form.get("latitude")), 1e-9);
        assertEquals(120.152, Double.parseDouble(post.form.get("longitude")), 1e-9);

        Activity main = PickedPictures.main;
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        StartDriver.runUntil("the edit icon", () -> editIcon(main.getWindow().getDecorView()) != null, 10_000);
        editIcon(main.getWindow().getDecorView()).performClick();
        Activity profile = SettingsDriver.follow(main, "EditPersonalInfoActivity");
        // The profile is filled in only once the name field shows the nick from
        // get_edit_user_info.
        StartDriver.runUntil("the profile", () -> "小明".equals(((TextView) profile.findViewById(R.id.name_et)).getText().toString()), 10_000);
        profile.findViewById(R.id.set_address_tx_btn).performClick();
        Activity country = BrowseDriver.follow(profile);
        BrowseDriver.waitForTexts(country, "杭州市");
        row(country, "杭州市").performClick();
        PickedPictures.returned(country, profile);
        // The country from the reverse geocode and the picked city, joined by a space.
        assertEquals("中国 杭州市", ((TextView) profile.findViewById(R.id.set_address_tx)).getText().toString());
    }

    /** A place of the location server, in the fields of a place item. */
    private static String place(String id, String title, double latitude, double longitude) {
        // The snippet is the district name followed by the title, e.g. "西湖区断桥残雪".
        return "{\"poiId\": \"" + id + "\", \"title\": \"" + title + "\", \"snippet\": \"西湖区" + title + "\","
                + " \"latLonPoint\": {\"latitude\": " + latitude + ", \"longitude\": " + longitude + "},"
                + " \"provinceName\": \"浙江省\", \"cityName\": \"杭州市\", \"adName\": \"西湖区\", \"adCode\": \"330106\"}";
    }

    private static int rows(Activity places) {
        // Counts bound child views, not adapter items.
        return ((ViewGroup) places.findViewById(R.id.recycler)).getChildCount();
    }

    /** The clickable row that shows the text. */
    private static View row(Activity activity, String text) {
        // The text must be shown somewhere in the window, or row stays null and the loop throws.
        View row = PickedPictures.shown(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The personal page's edit icon on screen. */
    private static View editIcon(View view) {
        // Depth first: returns the first shown view with id iv_edit, or null when none is on
        // screen.
        if (view.getId() == R.id.iv_edit && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = editIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
