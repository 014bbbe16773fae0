package com.brarofen.eyepetizer.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The collect tests' way in: the app started to its main page with a signed-in user (uid 42),
 * storage permission granted, then the bottom tab "my" tapped, which shows the personal page
 * (its own profile from get_user_info) with the cache, collection and history entries.
 */
final class CollectDriver {

    private CollectDriver() {
    }

    /** The backend with the plain start's documents and the signed-in user's profile. */
    static BackendServer backend() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"42\","
                + " \"nick\": \"小明\", \"isMine\": true}}");
        return backend;
    }

    /** The main page, signed in, with the personal page shown. */
    static Activity personalPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        BrowseDriver.waitForTexts(main, "缓存", "收藏");
        return main;
    }
}
