package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A brand card on the home feed shows its title; signed in, a tap on its follow icon whose request
 * fails (the backend does not serve the follow path) leaves the icon at follow.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBrandFollowTest {

    static final String FOLLOW = "/v1/card/brand/follow";
    static final String UNFOLLOW = "/v1/card/brand/cancel_follow";

    @Test
    public void aFailedFollowLeavesTheIconAtFollow() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        backend.put(PAGE, page(null, "{\"type\": \"set_metro_list\", \"card_data\": {\"body\": {\"metroList\": "
                + "[{\"style\": {\"tplLabel\": \"brand_intro\"}, \"metroData\": {\"title\": \"山野品牌\", \"avatar\": {}, "
                + "\"background\": {}, \"followInfo\": {\"followed\": false, \"link\": {\"followApi\": {\"url\": \""
                + FOLLOW + "\"}, \"unfollowApi\": {\"url\": \"" + UNFOLLOW + "\"}}}}}]}}}"));
        Activity main = HomeDriver.mainPage();
        HomeDriver.waitForText(main, "山野品牌");
        ImageView follow = CommunityDriver.rowShowing(main.getWindow().getDecorView(), "山野品牌")
                .findViewById(R.id.v_follow);
        CommunityDriver.signIn(backend, main);

        // A tap while the request runs is dropped, so a second request is sent once the first has completed.
        StartDriver.runUntil("the follow request to complete", () -> {
            follow.performClick();
            return backend.requests(FOLLOW).size() + backend.requests(UNFOLLOW).size() > 1;
        }, 10_000);
        assertEquals(R.drawable.ic_user_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
    }
}
