// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    /**
     * event is one of the PLAY_ values of TXLiveConstants.
     */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
