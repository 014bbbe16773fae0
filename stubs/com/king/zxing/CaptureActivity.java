// Stand-in for ZXing-lite's scanner screen (com.king.zxing), whose CameraX no registry here
// serves: written from the app's callers. There is no camera to scan with: the screen closes at
// once as cancelled, with no SCAN_RESULT.
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("CaptureActivity", "no camera: QR scanning is not available in this build");
        setResult(RESULT_CANCELED);
        finish();
    }
}
