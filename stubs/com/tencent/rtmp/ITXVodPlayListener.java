// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    /**
     * event is one of the PLAY_ values of TXLiveConstants.
     */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
