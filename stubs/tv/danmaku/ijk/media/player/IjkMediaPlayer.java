// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry here serves: written from
// the app's callers.
// This build has no native ijkplayer libraries, so the loader is never asked for them and the
// options are only kept.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    // The values are this stand-in's own; the app only passes them back in.
    public static final int IJK_LOG_ERROR = 1;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 3;

    /**
     * The 32-bit RGB overlay format, as its four characters "RV32".
     */
    public static final int SDL_FCC_RV32 = 'R' | 'V' << 8 | '3' << 16 | '2' << 24;

    private static int logLevel;

    /**
     * Options by category, then by name.
     */
    private final Map<Integer, Map<String, Long>> options = new HashMap<>();

    public IjkMediaPlayer(IjkLibLoader libLoader) {
    }

    /**
     * Only native log messages at this level or above would be written.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, long value) {
        Map<String, Long> categoryOptions = options.get(category);
        if (categoryOptions == null) {
            categoryOptions = new HashMap<>();
            options.put(category, categoryOptions);
        }
        categoryOptions.put(name, value);
    }

    /**
     * The index of the selected track of the type, -1 when none is: no media is loaded, so none is.
     */
    public int getSelectedTrack(int trackType) {
        return -1;
    }
}
