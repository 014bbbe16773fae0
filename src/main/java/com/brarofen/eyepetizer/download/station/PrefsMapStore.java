/*
 * Stores Java-serialized maps as Base64 text in the private SharedPreferences file named SpTool.
 * putMap writes the map with ObjectOutputStream, Base64-encodes the bytes and commits them under
 * the key. getMap reverses those steps and returns null when the key is absent or decoding fails.
 * Keys and values must be Serializable so the whole map can be written.
 */
package com.brarofen.eyepetizer.download.station;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.brarofen.eyepetizer.EyepetizerApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class PrefsMapStore {

  /**
   * 从私有配置中取出Map对象，请确保当初put时是Map<K,V>类型
   */
  public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(String key) {
    Map<K, V> map = null;
    try {
      // A missing key yields the empty default, which is returned as null rather than as an empty
      // map.
      String objStr = getPrefs().getString(key, "");
      if (TextUtils.isEmpty(objStr)) {
        return null;
      }
      byte[] base64Byte = Base64.decode(objStr.getBytes(), Base64.DEFAULT);
      ByteArrayInputStream bis = new ByteArrayInputStream(base64Byte);
      ObjectInputStream ois = new ObjectInputStream(bis);
      // Unchecked cast: the stored object's type is not checked against K and V here, so a
      // mismatch shows up later where entries are used.
      map = (Map<K, V>) ois.readObject();
      bis.close();
      ois.close();
    } catch (Exception e) {
      // Any decode or class error is printed, and map stays null.
      e.printStackTrace();
    }

    return map;
  }

  private static SharedPreferences prefs;


  private static SharedPreferences getPrefs() {
    // Created on first use and cached in the static field for later calls.
    if (prefs == null) {
      prefs = EyepetizerApplication.getInstance().getSharedPreferences("SpTool", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  private static void putObject(String key, Object value) throws IOException {
    if (value == null) {
      // A null map writes nothing, so any earlier value under the key stays in place.
      return;
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(value);
    String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    baos.close();
    oos.close();
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, oAuth_Base64);
    // commit writes synchronously, blocking the calling thread until the file is saved.
    editor.commit();
  }

  public static <K extends Serializable, V extends Serializable> void putMap(String key, Map<K, V> t) {
    try {
      putObject(key, t);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
