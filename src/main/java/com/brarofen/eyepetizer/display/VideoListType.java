package com.brarofen.eyepetizer.display;

/**
 * The kinds of video lists. DataListRegistry picks the list class by ordinal (for example 12 is
 * COMMON, 13 and 29 the recommendation and reply lists, 30 the new search results), so constants
 * are only ever added at the end. DISCOVERY_TAB and TAB name the registry slots no screen asks for
 * by type; SELECTED has no slot of its own and gets a typed list.
 */
public enum VideoListType {
  FEED,
  DISCOVERY_TAB,
  DISCOVERY,
  TAB,
  FAVORITES,
  OLD_FAVORITES,
  COLLECT,
  FOLLOW,
  MESSAGE_BOX,
  SINGLE,
  LOCAL_VIDEO_LIST,
  RANK,
  COMMON,
  VIDEO_REC_AND_REPLAY,
  HISTORY,
  AUTO_CACHE,
  CACHED,
  CATEGORY,
  FEED_ISSUE,
  PGC_FEATURE,
  SEARCH,
  TAG_SEARCH,
  LIKE,
  REPLY_MESSAGE,
  LIGHT_TOPIC,
  PGC_DETAIL,
  FRIEND_CONTACT,
  CALENDAR_LIST,
  CHAT_MESSAGE,
  VIDEO_REPLY,
  NEW_SEARCH_RESULT,
  SELECTED
}
