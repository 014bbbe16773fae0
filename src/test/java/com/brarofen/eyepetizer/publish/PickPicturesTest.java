package com.brarofen.eyepetizer.publish;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;

import backend.BackendServer;

/**
 * Job PUBLISH, picking: with two pictures in the device's media library, the publish tab's picker
 * lists them; ticking both and "done" opens the post editor with the two files.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest {

    @Test
    public void twoPicturesPickedOpenTheEditor() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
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
        Activity main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");

        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(2).performClick();
        StartDriver.runUntil("the picker", () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        Activity picker = BrowseDriver.follow(main);
        RecyclerView list = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        StartDriver.runUntil("the two pictures", () -> list.findViewHolderForAdapterPosition(1) != null, 20_000);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        }
        picker.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaInfoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new HashSet<>(MediaRows.PICTURES.stream().map(File::getAbsolutePath).collect(Collectors.toList())),
                new HashSet<>((List<?>) next.getSerializableExtra(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH)));
        Activity editor = Robolectric.buildActivity(MediaInfoEditorActivity.class, next).setup().get();
        assertFalse(editor.isFinishing());
    }
}
