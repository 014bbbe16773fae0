/*
 * Static playback helpers that choose between a readable downloaded file and a network URL, check
 * download state, build the remaining-size hint, format times and create an IMediaPlayer.
 * createPlayer picks one of three implementations from a one-shot skip flag, the CPU ABI, a list
 * of device models and a stored setting. markSkipPlayerCheck sets that flag so only the next
 * createPlayer call uses the fallback player.
 */
package com.brarofen.eyepetizer.player.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brarofen.base.utils.LibraryLoaderHelper;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AbiUtils;
import com.brarofen.eyepetizer.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import common.logger.Logger;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;

public class PlayerUtils {
    private static boolean skipPlayerCheck = false;
    /**
     * Compared against the trimmed Build.MODEL, ignoring case; a match keeps createPlayer on
     * IjkMediaPlayer even when the Exo setting is on.
     */
    private static final List<String> unsupportedModels = new ArrayList();
    static {
        unsupportedModels.add("GT-S7572");
        unsupportedModels.add("GT-S7562");
        unsupportedModels.add("GT-I8262D");
        unsupportedModels.add("GT-I8552");
        unsupportedModels.add("SCH-I679");
        unsupportedModels.add("SCH-I739");
        unsupportedModels.add("SM-G3509I");
    }

    /**
     * Backup switching needs a play info, a video that is not downloaded, a network type other
     * than -1, and a next backup URL in the play info.
     */
    public static boolean canSwitchToBackupUrl(VideoModel model) {
        return model != null && model.getSuitablePlayInfo() != null && !isDownloaded(model)
                && NetworkUtil.getNetworkType() != -1
                && model.getSuitablePlayInfo().canSwitchToNextBackupUrl();
    }

    /**
     * A null model gives an empty string. The local file path is returned only for a successful,
     * non-photo-album download whose file exists and is readable; otherwise the suitable play
     * info's URL goes through UrlUtils.buildNestedUrl.
     */
    public static String getPlayUrl(VideoModel model) {
        if(model == null) return "";
        // isDownloaded may delete a stale download record before this lookup.
        if(isDownloaded(model)) {
            DownloadInfo info = DownloadHelper.getInstance().findVideoInfo(model.getId());
            if(info != null && info.getStatus() == DownloadInfo.Status.SUCCESS && info.type != DownloadInfo.Type.FILE_PHOTO_ALBUM) {
                File file = new File(info.filePath);
                if(file.exists() && file.canRead()) return info.filePath;
            }
        }
        return UrlUtils.buildNestedUrl(model.getSuitablePlayInfo().getUrl(), true, false);
    }

    /**
     * Not a pure check: a successful download record whose file is missing or unreadable is
     * deleted, so the next call returns false without it.
     */
    public static boolean isDownloaded(VideoModel model) {
        if(model == null) return false;
        DownloadInfo info = DownloadHelper.getInstance().findVideoInfo(model.getId());
        if(info != null && info.getStatus() == DownloadInfo.Status.SUCCESS) {
            File file = new File(info.filePath);
            if(file.exists() && file.canRead()) {
                return true;
            } else {
                DownloadHelper.getInstance().deleteVideo(model.getId());
            }
        }
        return false;
    }

    /**
     * Returns empty unless the network type is not 1 and the play info size is positive. The size
     * is divided by 1024 twice and scaled by the part left: a size of 52428800 with 1 of 5 parts
     * completed gives 50 × 0.8 = 40 for the format string. A zero total leaves the full size.
     */
    public static String getSizeLabel(VideoModel model, long completedSize, long totalSize) {
        String value = "";
        if (NetworkUtil.getNetworkType() != 1) {
            float size = model.getSuitablePlayInfo().getSize();
            float complete = 0;
            // Clamped to 1 so a completed count above the total never makes the remaining size
            // negative.
            if (completedSize > 0 && totalSize > 0) complete = Math.min(completedSize * 1f / totalSize, 1);
            if (size > 0) value = String.format(EyepetizerApplication.getResString(R.string.player_hint_title), (size * (1 - complete) / 1024 / 1024));
        }
        return value;
    }

    public static void markSkipPlayerCheck() {
        skipPlayerCheck = true;
    }

    public static tv.danmaku.ijk.media.player.IMediaPlayer createPlayer() {
        Context context = EyepetizerApplication.getInstance();
        int playerType = 0;
        // 1: fallback player, 2: IjkMediaPlayer, 3: IjkExoMediaPlayer
        if(skipPlayerCheck) {
            playerType = 1;
            skipPlayerCheck = false;
        } else {
            if(!AbiUtils.isArmV7()) {
                String cpu = Build.CPU_ABI;
                try {
                    Class cls = Class.forName("android.os.SystemProperties");
                    // Reads ro.product.cpu.abi through the hidden SystemProperties.get by
                    // reflection; on any failure cpu keeps Build.CPU_ABI.
                    cpu = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.product.cpu.abi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("CPU_ABI", "arch " + cpu);
                if(!cpu.equals("arm64-v8a")) {
                    playerType = 3;
                }
            }
            if(playerType != 3) {
                String model = Build.MODEL.trim();
                boolean unsupported = false;
                Iterator<String> iterator = unsupportedModels.iterator();
                while (iterator.hasNext()) {
                    String val = iterator.next();
                    if(val.equalsIgnoreCase(model)) {
                        unsupported = true;
                        break;
                    }
                }
                if(!unsupported && ManagerUtils.getBooleanSetting("pre_use_exo_player", false)) {
                    playerType = 3;
                } else {
                    playerType = 2;
                }
            }

        }

        Logger.log("player_debug", "player_type:" + playerType);
        tv.danmaku.ijk.media.player.AbstractMediaPlayer player;
        switch (playerType) {
            case 2:
                // Native libraries are loaded through LibraryLoaderHelper with the application
                // context rather than the default loader.
                IjkMediaPlayer mediaPlayer = new IjkMediaPlayer(new IjkLibLoader() {
                    @Override
                    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
                        LibraryLoaderHelper.loadLibrarySafety(context, libName);
                    }
                });
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
                // Setting mediacodec and opensles to 0 keeps decoding and audio output on
                // ijkplayer's software paths. start-on-prepared 0 means playback does not begin on
                // its own after preparing.
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);

                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

                player = mediaPlayer;
                break;
            case 3:
                player = new IjkExoMediaPlayer(context);
                break;
            case 1:
            default:
                // Type 1 and any unexpected value fall back to the platform-backed
                // AndroidMediaPlayer.
                player = new tv.danmaku.ijk.media.player.AndroidMediaPlayer();
        }
        return player;
    }

    /**
     * Truncates to whole seconds and omits hours when zero: 3725000 ms gives "1:02:05", and 65000
     * ms gives "01:05".
     */
    public static String formatTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());  //$NON-NLS-1$

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        mFormatBuilder.setLength(0);

        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();//$NON-NLS-1$
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();//$NON-NLS-1$
        }
    }
}
