// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers.
package tv.danmaku.ijk.media.player;

/**
 * The fallback player, for devices the native player does not suit.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
