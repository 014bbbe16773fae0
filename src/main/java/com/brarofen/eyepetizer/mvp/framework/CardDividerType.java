package com.brarofen.eyepetizer.mvp.framework;

/**
 * Divider groups of the card templates. Rows of a plain list (ITEM) run together; a full-width
 * card (SECTION) is set apart from whatever card is next to it; headers, footers and markers
 * (NONE) never take a divider.
 */
public final class CardDividerType {
  public static final int NONE = 0;
  public static final int ITEM = 1;
  public static final int SECTION = 2;

  private CardDividerType() {
  }

  /**
   * Whether a divider goes between a card of the first group and the card of the second group that
   * follows it.
   */
  public static boolean needDivider(int previousType, int currentType) {
    if (previousType == NONE || currentType == NONE) {
      return false;
    }
    return previousType == SECTION || currentType == SECTION;
  }
}
