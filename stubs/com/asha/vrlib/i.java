// Stand-in for MD360Player (com.asha.vrlib), which no registry here serves: written from the app's
// callers, under the names they use.
package com.asha.vrlib;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * MDVRLibrary under the name part of the app uses for it; b_2 is its builder.
 */
public class i extends MDVRLibrary {
    protected i(b_2 builder) {
        super(builder);
    }

    public static b_2 l(Activity activity) {
        return new b_2(activity);
    }

    public static class b_2 extends MDVRLibrary.Builder {
        protected b_2(Activity activity) {
            super(activity);
        }

        @Override
        public i u(GLSurfaceView view) {
            return new i(this);
        }
    }
}
