package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Locale;

/**
 * Loads the app's fonts from assets/fonts and keeps each one once loaded. The cache is static, so
 * every manager, view and paint that asks for the same FontType shares one Typeface.
 */
public class TypefaceManager {

  /**
   * Each constant loads assets/fonts/&lt;lower-case name&gt;.ttf. The declaration order counts:
   * the first constant is the default font, and index 2 (HS_REGULAR) is the default of the
   * index-based lookups.
   */
  public enum FontType {
    HS_NORMAL,
    HS_MEDIUM,
    HS_REGULAR,
    BOLD,
    AG_MC,
    AG_Light;

    private String getAssetPath() {
      return "fonts/" + name().toLowerCase(Locale.US) + ".ttf";
    }

    /**
     * Matches the constant name without regard to case, so "bold" gives BOLD. An unknown or null
     * name gives null.
     */
    public static FontType getFontTypeByName(String name) {
      if (name == null) {
        return null;
      }
      for (FontType type : values()) {
        if (type.name().equalsIgnoreCase(name)) {
          return type;
        }
      }
      return null;
    }
  }

  private static final EnumMap<FontType, Typeface> typefaces = new EnumMap<>(FontType.class);

  private final Context context;

  public TypefaceManager(Context context) {
    this.context = context;
  }

  /**
   * The first request for a type reads its asset; later ones get the cached Typeface.
   */
  public Typeface getTypeface(FontType fontType) {
    synchronized (typefaces) {
      Typeface typeface = typefaces.get(fontType);
      if (typeface == null) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontType.getAssetPath());
        typefaces.put(fontType, typeface);
      }
      return typeface;
    }
  }

  public void applyTypeface(TextView textView, FontType fontType) {
    textView.setTypeface(getTypeface(fontType));
  }

  public void setTypeface(TextView textView, FontType fontType) {
    applyTypeface(textView, fontType);
  }

  public void applyFont(TextView textView, FontType fontType) {
    applyTypeface(textView, fontType);
  }
}
