package com.brarofen.eyepetizer.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;

import backend.BackendServer;

/**
 * The publish part's driver: a signed-in user with two pictures in the media library picks both
 * from the publish tab and lands in the post editor (the path PickPicturesTest checks).
 */
final class PickedPictures {
    /** An upload token as the storage service signs it: key:signature:policy (URL-safe Base64). */
    static final String UP_TOKEN = "ak:c2lnbg==:" + Base64.getUrlEncoder().encodeToString(
            "{\"scope\": \"ugc\", \"deadline\": 4102444800}".getBytes(StandardCharsets.UTF_8));
    static Activity main;

    /** The post editor holding the two picked pictures; main is the page it was opened from. */
    static Activity editor(BackendServer backend) throws Exception {
        signedIn(backend);
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(2).performClick();
        StartDriver.runUntil("the picker", () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        return picked(main);
    }

    /** The main page (also kept in main) of the signed-in user with the two pictures in the library. */
    static Activity signedIn(BackendServer backend) throws Exception {
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\": {\"control_list\":"
                + " {\"copyright_control\": {\"show\": true, \"text\": \"《原创声明》\"}}}}");
        for (String name : new String[] {"beach.png", "tide.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", file);
            MediaRows.PICTURES.add(file);
        }
        Robolectric.setupContentProvider(MediaRows.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");
        return main;
    }

    /** The post editor holding the two pictures picked in the picker the page opened. */
    static Activity picked(Activity page) throws Exception {
        Activity picker = BrowseDriver.follow(page);
        RecyclerView list = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        StartDriver.runUntil("the two pictures", () -> list.findViewHolderForAdapterPosition(1) != null, 20_000);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        picker.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        return Robolectric.buildActivity(MediaInfoEditorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for a page opened from the editor to finish and, as the system does, hands its result
     * back parcelled and ends it.
     */
    static void returned(Activity page, Activity editor) throws Exception {
        StartDriver.runUntil("the page to close", page::isFinishing, 5_000);
        Parcel parcel = Parcel.obtain();
        shadowOf(page).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(editor).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.runOnMainSync(() -> {
            system.callActivityOnPause(page);
            system.callActivityOnStop(page);
            system.callActivityOnDestroy(page);
        });
    }

    /** The shown text view of exactly this text. */
    static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
