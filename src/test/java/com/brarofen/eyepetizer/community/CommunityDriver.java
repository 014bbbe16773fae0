/*
 * Builds the JSON a test puts on the backend for the community tab: a nav answer, post entries
 * wrapped in one waterfall card, and a single item answer for detail pages. It also opens the main
 * page on that tab, signs in through the login page, and finds the clickable view around a shown
 * text, which tests use to tap rows and dialog entries known only by their text.
 */
package com.brarofen.eyepetizer.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** The community tests' data and way in: the main page's community tab on the test's posts. */
public final class CommunityDriver {

    private CommunityDriver() {
    }

    /**
     * One tab whose pageLabel community_rec and url lead the tab to the
     * get_page?page_label=community_rec path, where the tests serve their posts.
     */
    static final String NAV = "{\"code\": 0, \"result\": {\"defaultIndex\": 0, \"navList\": [{\"title\": \"广场\","
            + " \"pageLabel\": \"community_rec\", \"pageType\": \"normal\","
            + " \"url\": \"eyepetizer://cardlist?page_label=community_rec\", \"defaultDisplay\": true}]}}";

    /**
     * The type picks the link: "video" gives a ugcResourceDetail/video link and any other type a
     * picture link; the id fills both the link and the resourceId.
     */
    static String post(String type, String id, String resourceType, String title, String nick) {
        return "{\"type\": \"" + type + "\", \"link\": \"eyepetizer://ugcResourceDetail/"
                + ("video".equals(type) ? "video" : "picture") + "?id=" + id + "\", \"style\": {\"tplLabel\":"
                + " \"waterfall_cover_small_image\"}, \"metroData\": {\"resourceId\": \"" + id + "\","
                + " \"resourceType\": \"" + resourceType + "\", \"title\": \"" + title + "\", \"imageCount\": \"1\","
                + " \"cover\": {\"url\": \"\"}, \"author\": {\"nick\": \"" + nick + "\", \"avatar\": {\"url\": \"\"}}}}";
    }

    /** The single item answer the detail pages read (VideoModel), with an owner to follow. */
    static String item(String id, String resourceType, String description, String nick) {
        return "{\"id\": " + id + ", \"resource_type\": \"" + resourceType + "\", \"consumption\": {\"collection_count\": 3,"
                + " \"reply_count\": 1, \"real_collection_count\": 3}, \"description\": \"" + description + "\","
                + " \"urls\": [\"http://127.0.0.1:1/a.jpg\"], \"owner\": {\"uid\": 77, \"nickname\": \"" + nick + "\","
                + " \"resourceId\": \"77\", \"resourceType\": \"user\"}}";
    }

    /**
     * All posts go into one set_waterfall_metro_list card, joined by ", " into its metroList; with
     * no posts the list is empty.
     */
    static String page(String... posts) {
        return "{\"code\": 0, \"result\": {\"cardList\": [{\"type\": \"set_waterfall_metro_list\", \"card_data\":"
                + " {\"body\": {\"metroList\": [" + String.join(", ", posts) + "]}}}]}}";
    }

    /** The main page with its community tab tapped. */
    static Activity communityTab(BackendServer backend) throws Exception {
        // Registered before the main page opens so the tab finds its nav answer.
        backend.put("/v1/card/nav/get_nav?page_label=community", NAV);
        Activity main = BrowseDriver.mainPage();
        ViewGroup tabs = main.findViewById(R.id.nav);
        // Child 1 of the nav bar is the community tab.
        tabs.getChildAt(1).performClick();
        return main;
    }

    /** Signs in from the main page's "me" tab the way PhoneLoginTest does; back on the main page. */
    public static void signIn(BackendServer backend, Activity main) throws Exception {
        backend.put("/v1/api/account/sms_login", "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3001\", \"nick\": \"山间小鹿\"}}}");
        backend.putHeader("/v1/api/account/sms_login", "Set-Cookie", "ky_auth=token-3001; Path=/");
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = BrowseDriver.follow(main);
        ((TextView) login.findViewById(R.id.username_txt)).setText("13800000000");
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText("246810");
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Returns once the login page is finishing; the login result is not passed back to the
        // main page here.
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
    }

    /** The clickable view nearest above the text view showing the text. */
    public static View rowShowing(View view, String text) {
        // contentEquals compares the shown CharSequence, styled or not, with the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Walks up to the nearest view with a click listener; if there is none, it stops at
            // the top view and returns that.
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row;
        }
        // Searches depth-first over the children in order, so the first matching text view wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no text view in the tree shows the text.
        return null;
    }
}
