package com.brarofen.eyepetizer.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import backend.BackendServer;

/**
 * The share tests' way in: the app started to its main page, the detail link of video 1001
 * ("海边的清晨", with the given extra fields) followed, and the detail page's share button tapped,
 * which opens the video share sheet.
 */
final class ShareDriver {

    private ShareDriver() {
    }

    /** The share sheet of video 1001; extraFields are more JSON fields of the video ("" for none). */
    static Activity sheet(BackendServer backend, String extraFields) throws Exception {
        return sheet(backend, extraFields, BrowseDriver.mainPage());
    }

    /** The same, from a main page already started (signed in, for one). */
    static Activity sheet(BackendServer backend, String extraFields, Activity main) throws Exception {
        backend.put("/v1/content/item/get_single_item?id=1001", "{\"id\": 1001, \"title\": \"海边的清晨\","
                + " \"category\": \"旅行\", \"play_url\": \"" + backend.baseUrl() + "/video/1001.mp4\"" + extraFields + "}");
        DeepLinkHandler.openLink(main, "eyepetizer://detail/1001");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "海边的清晨");
        detail.findViewById(R.id.txt_action_share).performClick();
        Activity sheet = BrowseDriver.follow(detail);
        BrowseDriver.waitForTexts(sheet, "「海边的清晨」");
        return sheet;
    }

    /** Swipes the sheet's board to its page (row of platforms) and lets it lay out. */
    static void page(Activity sheet, int page) throws Exception {
        RecyclerView board = sheet.findViewById(R.id.share_rv);
        board.scrollToPosition(page);
        StartDriver.runUntil("the board's page " + page,
                () -> board.findViewHolderForAdapterPosition(page) != null, 3_000);
    }

    /**
     * Robolectric has no native libraries, so Fresco (which the app starts with native memory)
     * never answers: this starts it again keeping its bytes in Java buffers. Fresco's own decoder
     * has BitmapFactory decode into a pooled bitmap and fails on any other, which Robolectric's
     * (legacy) BitmapFactory never reuses; so a picture is decoded by BitmapFactory alone, into a
     * bitmap of the picture's size.
     */
    static void javaImagePipeline() {
        Fresco.shutDown();
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), SimpleBitmapReleaser.getInstance(),
                        quality, encoded.getRotationAngle()));
        config.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(RuntimeEnvironment.getApplication(), config.build());
    }

    /** Signs in from the main page's "me" tab with a phone and SMS code, as PhoneLoginTest does. */
    static void signIn(BackendServer backend, Activity main) throws Exception {
        String login = "/v1/api/account/sms_login";
        backend.put(login, "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3001\", \"nick\": \"山间小鹿\"}}}");
        backend.putHeader(login, "Set-Cookie", "ky_auth=token-3001; Path=/");
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity page = BrowseDriver.follow(main);
        ((TextView) page.findViewById(R.id.username_txt)).setText("13800000000");
        ((TextView) page.findViewById(R.id.verify_code_txt)).setText("246810");
        ((CheckBox) page.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        StartDriver.runUntil("the login page to close", page::isFinishing, 10_000);
    }

    /** Starts the screen the page opens next, passing over the teens-mode alert it may open first. */
    static Activity followPastTeens(Activity from) throws Exception {
        StartDriver.runUntil("the next screen", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("TeensAlertActivity")) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        }, 10_000);
        return StartDriver.followStarted(from);
    }

    /** The video's share info as the server answers it: the link of the "others" platforms. */
    static void serveShareInfo(BackendServer backend, String link) {
        backend.put("/v1/content/item/get_item_share_info_v2?resource_id=1001",
                "{\"code\": \"0\", \"result\": {\"OTHERS\": {\"title\": \"海边的清晨\", \"link\": \"" + link + "\"}}}");
    }
}
