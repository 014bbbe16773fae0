/*
 * Maps each card template to its server type name and divider group, and turns templates into
 * adapter view types and back. A server name is resolved through a lazily built name-to-template
 * map. The template's divider group is passed to CardDividerType.needDivider together with its
 * neighbour's group. Its ordinal, alone or folded with a position, becomes the view type. Every
 * conversion depends on values() keeping its order and length, so the ordinal, the positioned id
 * and its decoding stay in step only while no constant is moved or removed.
 */
package com.brarofen.eyepetizer.mvp.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Every card template a list can show. Each template has the type name the server uses for it
 * (the constant's name in lower camel case; a plain video is "video") and the divider group that
 * decides where section dividers go. Adapters use the ordinal as view type, and the card holders
 * switch on ordinals (VIDEO_COLLECTION_MORE_ITEM 39, VERTICAL_AD_CARD 59, VERTICAL_VIDEO_AD_CARD 60,
 * AUTO_PLAY_VIDEO_AD 63), so constants are only ever added at the end.
 */
public enum TemplateType {
  /**
   * Ordinal 0; every ordinal is the constant's offset from this one, so moving or deleting any
   * line here shifts the view type of every constant below it.
   */
  VIDEO_CARD("video", CardDividerType.ITEM),
  DETAIL_VIDEO_CARD("detailVideoCard", CardDividerType.ITEM),
  VIDEO_CARD_WITH_DOWNLOAD_STATUS("videoCardWithDownloadStatus", CardDividerType.ITEM),
  VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS("videoCardWithAutoDownloadStatus", CardDividerType.ITEM),
  VIDEO_CARD_WITH_RANKING_TEXT("videoCardWithRankingText", CardDividerType.ITEM),
  VIDEO_CARD_WITH_SELECT("videoCardWithSelect", CardDividerType.ITEM),
  VIDEO_CARD_WITH_PLAYED_STATUS("videoCardWithPlayedStatus", CardDividerType.ITEM),
  VIDEO_SMALL_CARD("videoSmallCard", CardDividerType.ITEM),
  /**
   * TEXT_CARD opens the run of NONE templates: needDivider returns false on either side of these,
   * whatever their neighbour is.
   */
  TEXT_CARD("textCard", CardDividerType.NONE),
  TEXT_HEADER("textHeader", CardDividerType.NONE),
  LEFT_ALIGN_TEXT_HEADER("leftAlignTextHeader", CardDividerType.NONE),
  IMAGE_HEADER("imageHeader", CardDividerType.NONE),
  IMAGE_ITEM("imageItem", CardDividerType.NONE),
  /**
   * First SECTION template, ordinal 13: needDivider puts a divider between it and any ITEM or
   * SECTION neighbour.
   */
  BANNER("banner", CardDividerType.SECTION),
  BANNER2("banner2", CardDividerType.SECTION),
  AD_BANNER("adBanner", CardDividerType.SECTION),
  THIRD_PARTY_AD_CARD("thirdPartyAdCard", CardDividerType.SECTION),
  HORIZONTAL_SCROLL_CARD("horizontalScrollCard", CardDividerType.SECTION),
  VIDEO_COLLECTION_WITH_BRIEF("videoCollectionWithBrief", CardDividerType.SECTION),
  VIDEO_COLLECTION_OF_HORIZONTAL_SCROLL_CARD("videoCollectionOfHorizontalScrollCard", CardDividerType.SECTION),
  SQUARE_CARD_COLLECTION("squareCardCollection", CardDividerType.SECTION),
  VIDEO_REPLY("videoReply", CardDividerType.ITEM),
  VIDEO_REPLY_NEW("videoReplyNew", CardDividerType.ITEM),
  TOPIC_REPLY("topicReply", CardDividerType.ITEM),
  REPLY_MESSAGE("replyMessage", CardDividerType.ITEM),
  MESSAGE("message", CardDividerType.ITEM),
  DYNAMIC_INFO("dynamicInfo", CardDividerType.ITEM),
  SQUARE_CARD("squareCard", CardDividerType.ITEM),
  SQUARE_CARD_OF_AUTHOR("squareCardOfAuthor", CardDividerType.ITEM),
  RECTANGLE_CARD("rectangleCard", CardDividerType.ITEM),
  ISSUE_NAVIGATION_CARD("issueNavigationCard", CardDividerType.ITEM),
  PGC_INFO("pgcInfo", CardDividerType.ITEM),
  BRIEF_CARD("briefCard", CardDividerType.ITEM),
  INVITE_CARD("inviteCard", CardDividerType.ITEM),
  FOLLOW_CARD("followCard", CardDividerType.SECTION),
  COMMUNITY_COLLUMNS_CARD("communityCollumnsCard", CardDividerType.SECTION),
  VIDEO_COLLECTION_WITH_TITLE("videoCollectionWithTitle", CardDividerType.SECTION),
  VIDEO_COLLECTION_WITH_COVER("videoCollectionWithCover", CardDividerType.SECTION),
  VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER("videoCollectionOfAuthorWithCover", CardDividerType.SECTION),
  /**
   * Ordinal 39; unlike the collections around it this row is NONE, so it never gets a divider even
   * beside a SECTION card.
   */
  VIDEO_COLLECTION_MORE_ITEM("videoCollectionMoreItem", CardDividerType.NONE),
  VIDEO_COLLECTION_OF_FOLLOW("videoCollectionOfFollow", CardDividerType.SECTION),
  BANNER_COLLECTION("bannerCollection", CardDividerType.SECTION),
  TAG_SQUARE_CARD_COLLECTION("tagSquareCardCollection", CardDividerType.SECTION),
  SPECIAL_SQUARE_CARD_COLLECTION("specialSquareCardCollection", CardDividerType.SECTION),
  COLUMN_CARD_COLLECTION("columnCardCollection", CardDividerType.SECTION),
  UGC_SELECTED_CARD_COLLECTION("ugcSelectedCardCollection", CardDividerType.SECTION),
  COMMUNITY_CARD_COLLECTION("communityCardCollection", CardDividerType.SECTION),
  VERTICAL_AD_COLLECTION("verticalAdCollection", CardDividerType.SECTION),
  END_CARD("endCard", CardDividerType.NONE),
  END_CARD_DARK("endCardDark", CardDividerType.NONE),
  EMPTY_CARD("emptyCard", CardDividerType.NONE),
  PGC_DETAIL_HEADER_CARD("pgcDetailHeaderCard", CardDividerType.NONE),
  SHOW_MORE_CARD("showMoreCard", CardDividerType.NONE),
  BLANK_CARD("blankCard", CardDividerType.NONE),
  DIVIDER_CARD("dividerCard", CardDividerType.NONE),
  AUTO_PLAY_AD("autoPlayAd", CardDividerType.SECTION),
  AUTO_PLAY_FOLLOW_CARD("autoPlayFollowCard", CardDividerType.SECTION),
  USER_LIST_CARD("userListCard", CardDividerType.ITEM),
  PICTURE_FOLLOW_CARD("pictureFollowCard", CardDividerType.SECTION),
  VERTICAL_AD_CARD("verticalAdCard", CardDividerType.SECTION),
  VERTICAL_VIDEO_AD_CARD("verticalVideoAdCard", CardDividerType.SECTION),
  SMALL_CARD_BANNER("smallCardBanner", CardDividerType.SECTION),
  UGC_UPLOAD_CARD("ugcUploadCard", CardDividerType.SECTION),
  AUTO_PLAY_VIDEO_AD("autoPlayVideoAd", CardDividerType.SECTION),
  MEDAL_CARD("medalCard", CardDividerType.SECTION),
  TOPIC_SMALL_CARD("topicSmallCard", CardDividerType.ITEM),
  SECTION_AD_BIG_CARD("sectionAdBigCard", CardDividerType.SECTION),
  SECTION_AD_AUTO_BIG_CARD("sectionAdAutoBigCard", CardDividerType.SECTION),
  SECTION_AD_SMALL_CARD("sectionAdSmallCard", CardDividerType.ITEM),
  UGC_SMALL_CARD("ugcSmallCard", CardDividerType.ITEM),
  UGC_BIG_CARD("ugcBigCard", CardDividerType.SECTION),
  UGC_BIG_CARD_VIDEO("ugcBigCardVideo", CardDividerType.SECTION),
  UGC_BIG_CARD_PIC("ugcBigCardPic", CardDividerType.SECTION),
  UGC_PICTURE_MODEL("ugcPictureModel", CardDividerType.ITEM),
  TOPIC_CARD("topicCard", CardDividerType.SECTION),
  CONVERSATION_CARD("conversationCard", CardDividerType.ITEM),
  MSG_TEXT_LEFT_CARD("msgTextLeftCard", CardDividerType.ITEM),
  MSG_TEXT_RIGHT_CARD("msgTextRightCard", CardDividerType.ITEM),
  MSG_IMAGE_LEFT_CARD("msgImageLeftCard", CardDividerType.ITEM),
  MSG_IMAGE_RIGHT_CARD("msgImageRightCard", CardDividerType.ITEM),
  MSG_PGC_LEFT_CARD("msgPgcLeftCard", CardDividerType.ITEM),
  MSG_PGC_RIGHT_CARD("msgPgcRightCard", CardDividerType.ITEM),
  MSG_UGC_VIDEO_LEFT_CARD("msgUgcVideoLeftCard", CardDividerType.ITEM),
  MSG_UGC_PIC_LEFT_CARD("msgUgcPicLeftCard", CardDividerType.ITEM),
  MSG_UGC_VIDEO_RIGHT_CARD("msgUgcVideoRightCard", CardDividerType.ITEM),
  MSG_UGC_PIC_RIGHT_CARD("msgUgcPicRightCard", CardDividerType.ITEM),
  MSG_TOPIC_LEFT_CARD("msgTopicLeftCard", CardDividerType.ITEM),
  MSG_TOPIC_RIGHT_CARD("msgTopicRightCard", CardDividerType.ITEM),
  MSG_TAG_LEFT_CARD("msgTagLeftCard", CardDividerType.ITEM),
  MSG_TAG_RIGHT_CARD("msgTagRightCard", CardDividerType.ITEM),
  COMMUNITY_TOPIC_CARD("communityTopicCard", CardDividerType.SECTION),
  INFORMATION_CARD("informationCard", CardDividerType.SECTION),
  ROAMING_CALENDAR_WEEKLY_CARD("roamingCalendarWeeklyCard", CardDividerType.SECTION),
  ROAMING_CALENDAR_DAILY_SMALL_CARD("roamingCalendarDailySmallCard", CardDividerType.ITEM),
  ROAMING_CALENDAR_DAILY_CARD("roamingCalendarDailyCard", CardDividerType.SECTION),
  HOT_REPLY_CARD("hotReplyCard", CardDividerType.ITEM),
  HOT_REPLY_SCROLL_CARD("hotReplyScrollCard", CardDividerType.SECTION),
  SQUARE_CATEGORY_CARD("squareCategoryCard", CardDividerType.ITEM),
  SQUARE_CONTENT_CARD("squareContentCard", CardDividerType.ITEM),
  SQUARE_TAG_CARD("squareTagCard", CardDividerType.ITEM),
  SQUARE_COLUMN_CARD("squareColumnCard", CardDividerType.ITEM),
  TOP_PGC("topPgc", CardDividerType.ITEM),
  /**
   * The last two constants, ordinals 102 and 103; with them values().length is 104, the multiplier
   * getPostionedTypeId uses.
   */
  Metro_video_ad("metroVideoAd", CardDividerType.NONE),
  MetroImageSubItem("metroimagesubitem", CardDividerType.NONE);

  /**
   * Filled once, on the first call to getTemplateTypeFromType, and only read or written inside
   * that synchronized method, so the class lock guards it.
   */
  private static Map<String, TemplateType> typesByApiName;

  /**
   * Key into typesByApiName; lookups match it exactly and case-sensitively.
   */
  private final String apiTypeName;
  /**
   * Always one of CardDividerType.NONE, ITEM or SECTION, as passed by each constant.
   */
  private final int dividerType;

  TemplateType(String apiTypeName, int dividerType) {
    this.apiTypeName = apiTypeName;
    this.dividerType = dividerType;
  }

  /**
   * The name the server sends for this template; getTemplateTypeFromType maps it back to this
   * constant.
   */
  public String getApiTypeName() {
    return apiTypeName;
  }

  /**
   * One of the CardDividerType groups.
   */
  public int getDividerType() {
    // Example: BANNER then VIDEO_CARD gives SECTION and ITEM, so needDivider is true; two
    // VIDEO_CARD rows give ITEM and ITEM, so false; TEXT_HEADER gives NONE, so false next to
    // anything.
    return dividerType;
  }

  /**
   * View type that also carries the item position, for adapters that need a distinct view type per
   * position: position times the number of templates, plus the ordinal. parsePostionedType undoes
   * it.
   */
  public int getPostionedTypeId(int position) {
    // With 104 templates, BANNER (ordinal 13) at position 3 gives 3 * 104 + 13 = 325. The position
    // must not be negative, and positions above about twenty million overflow int.
    return position * values().length + ordinal();
  }

  public static TemplateType parsePostionedType(int postionedTypeId) {
    // Drops the position by taking the remainder: 325 % 104 = 13, which is BANNER. A negative id
    // gives a negative remainder, and the array index then throws.
    return values()[postionedTypeId % values().length];
  }

  /**
   * The template for a server type name, or null for a name no template has.
   */
  public static synchronized TemplateType getTemplateTypeFromType(String apiTypeName) {
    // Built lazily on first use; the method's synchronized lock keeps two threads from building
    // the map at once or reading a half-filled one.
    if (typesByApiName == null) {
      typesByApiName = new HashMap<>();
      for (TemplateType type : values()) {
        // Each apiTypeName is put once; if two constants shared a name, the later one would win
        // the lookup.
        typesByApiName.put(type.apiTypeName, type);
      }
    }
    // A null name returns null without touching the map, and an unknown name returns null from
    // get, so callers must handle null in both cases.
    return apiTypeName == null ? null : typesByApiName.get(apiTypeName);
  }
}
