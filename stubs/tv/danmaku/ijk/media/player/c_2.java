// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers, under the obfuscated names they use.
package tv.danmaku.ijk.media.player;

/**
 * IMediaPlayer under the name part of the app uses for it.
 */
public interface c_2 extends IMediaPlayer {
}
