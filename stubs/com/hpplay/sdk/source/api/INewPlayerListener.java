// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

/**
 * Hears the player on the cast device.
 */
public interface INewPlayerListener {
    void onLoading(CastBean castBean);

    void onStart(CastBean castBean);

    void onPause(CastBean castBean);

    void onStop(CastBean castBean);

    void onCompletion(CastBean castBean, int category);

    void onError(CastBean castBean, int category, int what);

    void onInfo(CastBean castBean, int category, int what);

    void onInfo(CastBean castBean, int category, String msg);

    void onPositionUpdate(CastBean castBean, long position, long duration);

    void onSeekComplete(CastBean castBean, int position);

    void onVolumeChanged(CastBean castBean, float volume);
}
