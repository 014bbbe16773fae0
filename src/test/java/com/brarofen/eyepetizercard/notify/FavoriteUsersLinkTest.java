/*
 * Opens the favorite/users link through DeepLinkHandler.openLinkFromAppWithExtras with a Bundle
 * holding id 88. It takes the intent the application started and resolves it to
 * FavoriteUsersActivity. It then builds that activity from the intent and waits for both users of
 * notice 88 to show.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The favorite/users link a liked notice opens (with the notice's id, as
 * NotifyFavoriteHolder sends it) lists the users the server holds for that notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteUsersLinkTest {

    @Test
    public void theLikedNoticeLinkListsItsUsers() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The path carries notice_id=88, the value of the id extra. One user is followed and one
        // is not.
        backend.put("/v1/message/notify/get_favorite_users?notice_id=88", "{\"code\": 0, \"result\": {\"itemList\": ["
                + "{\"uid\": \"11\", \"nick\": \"晚风\", \"type\": \"user\", \"followed\": false},"
                + " {\"uid\": \"12\", \"nick\": \"青柠\", \"type\": \"user\", \"followed\": true}], \"lastItemId\": \"\"}}");
        // Opened first; its returned activity is not used.
        BrowseDriver.mainPage();
        Bundle extras = new Bundle();
        extras.putString("id", "88");
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLinkFromAppWithExtras", String.class, Bundle.class)
                .invoke(null, "eyepetizer://favorite/users", extras);
        // Read from the application's shadow, since openLinkFromAppWithExtras takes no Context and
        // so no activity started it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals("com.brarofen.eyepetizercard.notify.favorite.FavoriteUsersActivity", page.activityInfo.name);
        // The resolved class is set on the intent itself, so the built activity receives the
        // extras the link carried.
        Activity users = Robolectric.buildActivity(Class.forName(page.activityInfo.name).asSubclass(Activity.class),
                next.setClassName(page.activityInfo.packageName, page.activityInfo.name)).setup().get();
        BrowseDriver.waitForTexts(users, "晚风", "青柠");
    }
}
