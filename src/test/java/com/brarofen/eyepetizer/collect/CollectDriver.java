package com.brarofen.eyepetizer.collect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.videolist.VideoFavouriteListFragment;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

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
        // A mounted card with 2 GB free: the download helper asks for 100 MB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        Activity main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        BrowseDriver.waitForTexts(main, "缓存", "收藏");
        return main;
    }

    /**
     * The detail page of a video the backend holds (its file served at /video/{id}.mp4), opened by
     * its link from the main page.
     */
    static Activity detail(Activity main, BackendServer backend, int id, String title) throws Exception {
        return detail(main, backend, id, title, backend.baseUrl() + "/video/" + id + ".mp4");
    }

    /** The same, for a video whose file is served at the given url. */
    static Activity detail(Activity main, BackendServer backend, int id, String title, String url) throws Exception {
        backend.put("/v1/content/item/get_single_item?id=" + id, "{\"id\": " + id + ", \"title\": \"" + title
                + "\", \"category\": \"旅行\", \"play_url\": \"" + url + "\"}");
        DeepLinkHandler.openLink(main, "eyepetizer://detail/" + id);
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, title);
        return detail;
    }

    /**
     * Taps the detail page's offline button, answers the mobile data question with its download
     * button and waits until the video's task reaches the status.
     */
    static void download(Activity detail, int id, DownloadInfo.Status status) throws Exception {
        detail.findViewById(R.id.txt_action_offline).performClick();
        StartDriver.runUntil("the mobile data question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_text).performClick();
        StartDriver.runUntil("the download to end " + status, () -> {
            DownloadInfo info = DownloadHelper.getInstance().findVideoInfo(id);
            return info != null && info.getStatus() == status;
        }, 40_000);
    }

    /**
     * The collection page opened from the personal page on its favourites tab ("我的喜欢", the
     * server's default tab after an empty "我的收藏") listing the given favourites document (the
     * server's /collection/list answer); returns the favourites tab's page once it shows the title.
     */
    static View favourites(Activity main, BackendServer backend, String list, String title) throws Exception {
        backend.put("/api/v7/collection/tabList", "{\"tabInfo\": {\"defaultIdx\": 1, \"tabList\": ["
                + "{\"id\": 2, \"name\": \"我的收藏\", \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/collection/mine\"},"
                + "{\"id\": 1, \"name\": \"我的喜欢\", \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/collection/list\"}]}}");
        backend.put("/api/v7/collection/mine", "{\"itemList\": []}");
        // The favourites list reads the server's /collection/list, whatever the tab names.
        backend.put("/api/v7/collection/list", list);
        // The device's task list, which the list asks for its top page: the collection page.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, "com.brarofen.eyepetizer.ui.activity.CollectActivity");
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        main.findViewById(R.id.tv_collection).performClick();
        FragmentActivity collection = (FragmentActivity) BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(collection, "我的喜欢", title);
        Fragment tabs = collection.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof VideoFavouriteListFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no favourites page");
    }
}
