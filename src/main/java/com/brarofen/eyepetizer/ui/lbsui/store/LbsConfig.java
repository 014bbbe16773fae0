/*
 * Holds process-wide settings for location-based albums: a table ranking POI category codes, the
 * same codes joined into one string, distance ranges, a read count and an album title. Every field
 * starts with a built-in default. applySettings overwrites a field from a server setting object
 * only where that object supplies a usable value.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import android.text.TextUtils;

import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LbsConfig {

  // POI 类别代码与关联度等级
  public static final Map<String, Integer> poiCodeLevels =
      new HashMap<String, Integer>() {
        {
          put("11", 1);
          put("05", 2);
          put("06", 3);
          put("07", 4);
          put("10", 5);
          put("17", 6);
          put("08", 7);
          put("12", 8);
          put("13", 9);
          put("14", 10);
          put("09", 11);
          put("15", 12);
          put("16", 13);
          put("20", 14);
          put("19", 15);
          put("18", 16);
          put("02", 17);
        }
      };

  /**
   * Built at class load from the default codes, in HashMap iteration order rather than level
   * order. applySettings rebuilds it when it replaces the codes.
   */
  public static String poiCodes = TextUtils.join("|", poiCodeLevels.keySet());
  // POI 分组的范围
  public static int poiGroupRange = 100;

  // POI 的范围
  public static int poiRange = 200;

  public static String albumName = "一日游";

  // 日期Formatter
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  static {
    new SimpleDateFormat("yyyy年M月d日");
  }

  public static int readNum = 300;

  public static void applySettings(CommonInitBean.PhotoAlbumSetting photoAlbumSetting) {
    if (photoAlbumSetting.poiCode != null && photoAlbumSetting.poiCode.size() > 0) {
      // Clearing first means the server list fully replaces the defaults; if a code appears twice,
      // the later level wins.
      poiCodeLevels.clear();
      for (int i = 0; i < photoAlbumSetting.poiCode.size(); i++) {
        poiCodeLevels.put(
            photoAlbumSetting.poiCode.get(i).code, photoAlbumSetting.poiCode.get(i).level);
      }
      // Recomputed so the joined string always matches the new keys.
      poiCodes = TextUtils.join("|", poiCodeLevels.keySet());
    }

    if (photoAlbumSetting.poiRange != null && photoAlbumSetting.poiRange.size() > 0) {
      // The widest range wins: a list of 100, 300 and 200 sets poiRange to 300.
      poiRange = Collections.max(photoAlbumSetting.poiRange);
    }

    // Zero or negative values keep the current read count.
    if (photoAlbumSetting.readNum > 0) {
      readNum = photoAlbumSetting.readNum;
    }

    if (photoAlbumSetting.poiGroupRange != null && photoAlbumSetting.poiGroupRange.size() > 0) {
      poiGroupRange = Collections.max(photoAlbumSetting.poiGroupRange);
    }

    if (photoAlbumSetting.albumNameShuffle != null && photoAlbumSetting.albumNameShuffle.size() > 0) {
      // Picks one name uniformly at random, so each call to applySettings can yield a different
      // album name.
      albumName =
          photoAlbumSetting.albumNameShuffle.get(
              new Random().nextInt(photoAlbumSetting.albumNameShuffle.size()));
    }
  }
}
