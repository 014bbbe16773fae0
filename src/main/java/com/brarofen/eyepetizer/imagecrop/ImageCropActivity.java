/*
 * Bridges ImageCropHelper and uCrop. onCreate reads the source, destination, aspect and circle
 * extras and opens uCrop with request code UCrop.REQUEST_CROP. onActivityResult turns uCrop's
 * answer into this activity's own result and finishes.
 */
package com.brarofen.eyepetizer.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

/**
 * Crops with uCrop (bundled with PictureSelector) and answers its caller the way ImageCropHelper
 * promises: on success the destination Uri in the "output" extra; otherwise RESULT_CANCELED. It
 * shows nothing of its own.
 */
public class ImageCropActivity extends Activity {
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_DESTINATION = "crop_destination";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_CIRCLE = "crop_circle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening uCrop again here would stack a second crop screen over the one still running.
        if (savedInstanceState != null) {
            // uCrop is already open; its result comes to onActivityResult
            return;
        }
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(EXTRA_SOURCE);
        Uri destination = intent.getParcelableExtra(EXTRA_DESTINATION);
        // Either Uri missing ends at once with a cancel, so the caller still gets an answer.
        if (source == null || destination == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(intent.getBooleanExtra(EXTRA_CIRCLE, false));
        options.setHideBottomControls(true);
        // A missing aspect extra counts as 1, so with neither extra the frame is square, while the
        // cover's 5 and 2 give a 5:2 frame.
        UCrop.of(source, destination)
                .withAspectRatio(intent.getFloatExtra(EXTRA_ASPECT_X, 1), intent.getFloatExtra(EXTRA_ASPECT_Y, 1))
                .withOptions(options)
                .start(this, UCrop.REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and leave this activity open.
        if (requestCode != UCrop.REQUEST_CROP) {
            return;
        }
        // A cancel, a null Intent or no output Uri from uCrop all become RESULT_CANCELED.
        Uri output = resultCode == RESULT_OK && data != null ? UCrop.getOutput(data) : null;
        if (output != null) {
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
