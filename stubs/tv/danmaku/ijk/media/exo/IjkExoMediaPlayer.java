// Stand-in for ijkplayer's ExoPlayer-backed player (tv.danmaku.ijk.media.exo), which no registry
// here serves: written from the app's callers.
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * The player used on devices whose CPU the native player does not support.
 */
public class IjkExoMediaPlayer extends AbstractMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
    }
}
