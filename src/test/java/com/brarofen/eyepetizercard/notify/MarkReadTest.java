/*
 * Checks that opening the notification tab marks both loaded lists read on the server. No read
 * request may go out before the tab is tapped. After tab 3 shows the push title and a reply
 * notice, the test waits for exactly two reads. It then compares their types, collected in a
 * sorted set, with message and replyMessage.
 */
package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Marking read: once the push box and the interaction notices have loaded, the
 * server is told that the signed-in user has seen each kind (messages/read, type message and
 * replyMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class MarkReadTest {

    @Test
    public void loadedListsAreMarkedReadOnTheServer() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        NotifyDriver.serveLists(backend);
        backend.put("/api/v7/messages/read", "{\"errorCode\": 0}");
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        Activity home = NotifyDriver.homePage(main);
        // Before the tab opens, nothing has been marked read.
        assertEquals(0, backend.requests("/api/v7/messages/read").size());

        NotifyDriver.tapTab(home, 3);
        BrowseDriver.waitForTexts(home, NotifyDriver.PUSH_TITLE, "晚风回复了你");
        StartDriver.runUntil("both reads", () -> backend.requests("/api/v7/messages/read").size() == 2, 10_000);
        // A TreeSet sorts the types and merges duplicates, so two reads of one type print a single
        // entry and fail the check.
        java.util.Set<String> types = new java.util.TreeSet<>();
        backend.requests("/api/v7/messages/read").forEach(read -> types.add(read.form.get("type")));
        assertEquals("[message, replyMessage]", types.toString());
    }
}
