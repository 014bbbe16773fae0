/*
 * Turns cards described by server JSON into the flat list that is shown on screen, and builds the
 * view holder for each card. matchType reads a card's type and its body metro's style tplLabel to
 * pick an integer view type. create maps that integer to a BaseCardHolder subclass, so both
 * methods must agree on the codes declared at the top. covertCardData and covertCallMetros split a
 * card whose body holds several metros into one Card per metro; metroToCard re-parses each from
 * JSON and marks it as header, middle, footer or spanning so padding and separator lines join up.
 * The callback overloads run that splitting on the io scheduler and return the list on the Android
 * main thread, while the other helpers rebuild refreshed groups, copy page tracking fields and
 * pick autoplay videos for caching.
 */
package com.brarofen.eyepetizercard.holders;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.holders.card.BannerCardHolder;
import com.brarofen.eyepetizercard.holders.card.BrandFeedVideoHolder;
import com.brarofen.eyepetizercard.holders.card.BrandIntroHolder;
import com.brarofen.eyepetizercard.holders.card.CallMetroSpaceHolder;
import com.brarofen.eyepetizercard.holders.card.DefaultCardHolder;
import com.brarofen.eyepetizercard.holders.card.FeedUserHolder;
import com.brarofen.eyepetizercard.holders.card.HorizontalHolder;
import com.brarofen.eyepetizercard.holders.card.IconGridHolder;
import com.brarofen.eyepetizercard.holders.card.ItemDetailHolder;
import com.brarofen.eyepetizercard.holders.card.LargeImageHolder;
import com.brarofen.eyepetizercard.holders.card.LargeVideoHolder;
import com.brarofen.eyepetizercard.holders.card.RichTextDetail;
import com.brarofen.eyepetizercard.holders.card.SearchResultImage;
import com.brarofen.eyepetizercard.holders.card.SearchResultText;
import com.brarofen.eyepetizercard.holders.card.SetMetroSlotHolder;
import com.brarofen.eyepetizercard.holders.card.SmallImageMetroHolder;
import com.brarofen.eyepetizercard.holders.card.SmallVideoMetroHolder;
import com.brarofen.eyepetizercard.holders.card.SpaceHolder;
import com.brarofen.eyepetizercard.holders.card.StackSlideHolder;
import com.brarofen.eyepetizercard.holders.card.TextHolder;
import com.brarofen.eyepetizercard.holders.card.TopicCoverHolder;
import com.brarofen.eyepetizercard.holders.card.TopicIntroHolder;
import com.brarofen.eyepetizercard.holders.card.TopicIntroWithDescHolder;
import com.brarofen.eyepetizercard.holders.card.WaterFullCardHolder;
import com.brarofen.eyepetizercard.holders.footer.CardFooter;
import com.brarofen.eyepetizercard.holders.metro.FeedCoverLargeAlbumImageHolder;
import com.brarofen.eyepetizercard.holders.metro.FeedItemDetailWithHighlightTopicHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.Tracking;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static members and keeps no instance state, but the view type codes below are public,
 * non-final fields shared by matchType and create.
 */
public class CardCreator {
    /**
     * View type codes returned by matchType. create compares against these same fields with ==, so
     * each value must stay unique across the 1000-based group, the 101 to 104 group and the footer
     * codes 10000 and 10001 handled in create.
     */
    public static int FEED_COVER_LARGE_VIDEO = 1000;
    public static int FEED_COVER_LARGE_VIDEO_DETAIL = 1029;
    public static int FEED_COVER_LARGE_IMAGE = 1002;
    public static int FEED_COVER_SMALL_VIDEO = 1001;
    public static int FEED_COVER_SMALL_IMAGE = 1003;
    public static int TOPIC_COVER_SMALL_IMAGE = 1004;
    public static int TAG_COVER_SMALL_IMAGE = 1005;
    public static int SLIDE_COVER_IMAGE_WITH_TITLE = 1006;
    public static int BRAND_FEED_COVER_SMALL_VIDEO = 1007;
    public static int BRAND_INTRO = 1008;
    public static int WEB = 1009;
    public static int DESCRIPTION_TEXT = 1010;
    public static int TOPIC_INTRO = 1011;
    public static int FEED_ITEM_DETAIL = 1012;
    public static int SET_WATERFALL_METRO_LIST = 1013;
    public static int DEFAULT_CARD_LIST = 1014;
    public static int SET_BANNER_LIST = 1015;
    public static int SET_SLIDE_METRO_LIST = 1016;
    public static int FEED_COVER_DETAIL_TOPIC = 1017;
    public static int FEED_USER = 1018;
    public static int DEFAULT_WEB = 1019;
    public static int FEED_WEB = 1020;
    public static int SEARCH_RESULT_IMAGE = 1021;
    public static int SEARCH_RESULT_TEXT = 1022;
    public static int RICH_TEXT_DETAIL = 1023;
    public static int TOPIC_INTRO_WITH_DESC = 1024;
    public static int FEED_ITEM_DETAIL_WITH_HIGHLIGHT_TOPIC = 1025;
    public static int FEED_COVER_LARGE_ALBUM_IMAGE = 1026;
    public static int ICON_GRID = 1027;
    public static int STACKED_SLIDE_COVER_IMAGE = 1028;
    public static int STACKED_SLIDE_COVER_HYBRID = 1030;

    /**
     * Codes for list-level cards. matchType picks them from card.type or the set_banner template
     * rather than from the feed templates, and they sit in a lower range apart from the 1000-based
     * codes.
     */
    public static int SET_METRO_SLOT = 101;
    public static int SET_SLIDE_METRO = 102;
    public static int SET_BANNER = 103;
    public static int CALL_METRO_LIST = 104;

    /**
     * Checks run in a fixed order: the four set_* list types on card.type win first, then the
     * trimmed tplLabel of cardData.body.metro.style, then the call list types. Anything else,
     * including a null card, yields 0. For example, a card of type call_metro_list whose body
     * metro has tplLabel " feed_user " returns FEED_USER (1018), because the template check comes
     * before the call check.
     */
    public static int matchType(Card card) {
        int defaultType = 0;
        if (card == null) {
            return defaultType;
        }
        if ("set_banner_list".equals(card.type)) {
            return SET_BANNER_LIST;
        }
        if ("set_slide_metro_list".equals(card.type)) {
            return SET_SLIDE_METRO_LIST;
        }
        if ("set_metro_slot".equals(card.type)) {
            return SET_METRO_SLOT;
        }
        if ("set_waterfall_metro_list".equals(card.type)) {
            return SET_WATERFALL_METRO_LIST;
        }
        // Each link from cardData down to style may be null; any null link skips the template
        // lookup and falls through to the call type checks.
        if (card.cardData != null) {
            if (card.cardData.body != null && card.cardData.body.metro != null && card.cardData.body.metro.style != null) {
                String tplLabel = card.cardData.body.metro.style.tplLabel;
                if (!TextUtil.isEmpty(tplLabel)) {
                    // Trimming lets labels with surrounding spaces still match, but the comparison
                    // itself is case-sensitive.
                    String strTemp = tplLabel.trim();
                    if ("feed_cover_large_video".equals(strTemp)) {
                        return FEED_COVER_LARGE_VIDEO;
                    } else if ("feed_cover_large_video_detail".equals(strTemp)) {
                        return FEED_COVER_LARGE_VIDEO_DETAIL;
                    } else if ("feed_cover_large_image".equals(strTemp)) {
                        return FEED_COVER_LARGE_IMAGE;
                    } else if ("feed_cover_small_video".equals(strTemp)) {
                        return FEED_COVER_SMALL_VIDEO;
                    } else if ("feed_cover_small_image".equals(strTemp)) {
                        return FEED_COVER_SMALL_IMAGE;
                    } else if ("topic_cover_small_image".equals(strTemp)) {
                        return TOPIC_COVER_SMALL_IMAGE;
                    } else if ("tag_cover_small_image".equals(strTemp)) {
                        return TAG_COVER_SMALL_IMAGE;
                    } else if ("slide_cover_image_with_title".equals(strTemp)) {
                        return SLIDE_COVER_IMAGE_WITH_TITLE;
                    } else if ("brand_feed_cover_small_video".equals(strTemp)) {
                        return BRAND_FEED_COVER_SMALL_VIDEO;
                    } else if ("set_banner".equals(strTemp)) {
                        return SET_BANNER;
                    } else if ("brand_intro".equals(strTemp)) {
                        return BRAND_INTRO;
                    } else if ("description_text".equals(strTemp)) {
                        return DESCRIPTION_TEXT;
                    } else if ("topic_intro".equals(strTemp)) {
                        return TOPIC_INTRO;
                    } else if ("feed_item_detail".equals(strTemp)) {
                        return FEED_ITEM_DETAIL;
                    } else if ("default_card_list".equals(strTemp)) {
                        return DEFAULT_CARD_LIST;
                    } else if ("feed_cover_detail_topic".equals(strTemp)) {
                        return FEED_COVER_DETAIL_TOPIC;
                    } else if ("feed_user".equals(strTemp)) {
                        return FEED_USER;
                    } else if ("default_web".equals(strTemp)) {
                        return DEFAULT_WEB;
                    } else if ("web".equals(strTemp)) {
                        return DEFAULT_WEB;
                    } else if ("feed_web".equals(strTemp)) {
                        return FEED_WEB;
                    } else if ("search_result_image".equals(strTemp)) {
                        return SEARCH_RESULT_IMAGE;
                    } else if ("search_result_text".equals(strTemp)) {
                        return SEARCH_RESULT_TEXT;
                    } else if ("rich_text_detail".equals(strTemp)) {
                        return RICH_TEXT_DETAIL;
                    } else if ("topic_intro_with_desc".equals(strTemp)) {
                        return TOPIC_INTRO_WITH_DESC;
                    } else if ("feed_item_detail_with_highlight_topic".equals(strTemp)) {
                        return FEED_ITEM_DETAIL_WITH_HIGHLIGHT_TOPIC;
                    } else if ("feed_cover_large_album_image".equals(strTemp)) {
                        return FEED_COVER_LARGE_ALBUM_IMAGE;
                    } else if ("icon_grid".equals(strTemp)) {
                        return ICON_GRID;
                    } else if ("stacked_slide_cover_image".equals(strTemp)) {
                        return STACKED_SLIDE_COVER_IMAGE;
                    } else if ("stacked_slide_cover_hybrid".equals(strTemp)) {
                        return STACKED_SLIDE_COVER_HYBRID;
                    }
                }
            }
        }
        if ("call_metro_list".equals(card.type)) {
            return CALL_METRO_LIST;
        }
        // call_card_list shares CALL_METRO_LIST with call_metro_list, so create builds a
        // CallMetroSpaceHolder for both.
        if ("call_card_list".equals(card.type)) {
            return CALL_METRO_LIST;
        }
        return defaultType;
    }

    /**
     * Builds a new holder bound to parent for the given view type. Pairs such as 1000/1029 and
     * 1028/1030 share a holder class. Any code without a branch, such as 0, 1004, 1005, 1006,
     * 1009, 102 or 103, falls to SpaceHolder.
     */
    public static BaseCardHolder create(ViewGroup parent, int type) {
        if (type == FEED_COVER_LARGE_VIDEO) {
            return new LargeVideoHolder(parent);
        } else if (type == FEED_COVER_LARGE_VIDEO_DETAIL) {
            return new LargeVideoHolder(parent);
        } else if (type == FEED_COVER_LARGE_IMAGE) {
            return new LargeImageHolder(parent);
        } else if (type == FEED_COVER_SMALL_VIDEO) {
            return new SmallVideoMetroHolder(parent);
        } else if (type == FEED_COVER_SMALL_IMAGE) {
            return new SmallImageMetroHolder(parent);
        } else if (type == DESCRIPTION_TEXT) {
            return new TextHolder(parent);
        } else if (type == TOPIC_INTRO) {
            return new TopicIntroHolder(parent);
        } else if (type == FEED_ITEM_DETAIL) {
            return new ItemDetailHolder(parent);
        } else if (type == SET_BANNER_LIST) {
            return new BannerCardHolder(parent);
        } else if (type == SET_SLIDE_METRO_LIST) {
            return new HorizontalHolder(parent);
        } else if (type == SET_METRO_SLOT) {
            return new SetMetroSlotHolder(parent);
        } else if (type == SET_WATERFALL_METRO_LIST) {
            return new WaterFullCardHolder(parent);
        } else if (type == DEFAULT_CARD_LIST) {
            return new DefaultCardHolder(parent);
        } else if (type == CALL_METRO_LIST) {
            return new CallMetroSpaceHolder(parent);
        } else if (type == FEED_COVER_DETAIL_TOPIC) {
            return new TopicCoverHolder(parent);
        } else if (type == FEED_USER) {
            return new FeedUserHolder(parent);
        } else if (type == DEFAULT_WEB) {
            return new WebHolder(parent);
        } else if (type == FEED_WEB) {
            return new FeedWebHolder(parent);
        } else if (type == BRAND_FEED_COVER_SMALL_VIDEO) {
            return new BrandFeedVideoHolder(parent);
        } else if (type == BRAND_INTRO) {
            return new BrandIntroHolder(parent);
        } else if (type == SEARCH_RESULT_IMAGE) {
            return new SearchResultImage(parent);
        } else if (type == SEARCH_RESULT_TEXT) {
            return new SearchResultText(parent);
        } else if (type == RICH_TEXT_DETAIL) {
            return new RichTextDetail(parent);
        } else if (type == TOPIC_INTRO_WITH_DESC) {
            return new TopicIntroWithDescHolder(parent);
        } else if (type == FEED_ITEM_DETAIL_WITH_HIGHLIGHT_TOPIC) {
            return new FeedItemDetailWithHighlightTopicHolder(parent);
        } else if (type == FEED_COVER_LARGE_ALBUM_IMAGE) {
            return new FeedCoverLargeAlbumImageHolder(parent);
        } else if (type == ICON_GRID) {
            return new IconGridHolder(parent);
        } else if (type == STACKED_SLIDE_COVER_IMAGE) {
            return new StackSlideHolder(parent);
        } else if (type == STACKED_SLIDE_COVER_HYBRID) {
            return new StackSlideHolder(parent);
        } else if (type == 10000 || type == 10001) {
            // footer view types
            return new CardFooter(parent);
        } else {
            return new SpaceHolder(parent);
        }
    }

    /**
     * Builds one display card for a single metro out of a JSON snapshot of the parent card.
     * Parsing afresh gives every call its own Card and Style objects, so trimming one split card's
     * padding never touches its siblings. Returns null when the parsed card lacks cardData or
     * body. Shown callers pass gravity 0 for header, 1 for middle, 2 for footer and 4 for a
     * column-spanning metro.
     */
    static Card metroToCard(String originString, Metro metro, int gravity) {
        Card card = PARSE(originString, Card.class);
        if (card.cardData == null || card.cardData.body == null) {
            return null;
        }
        // Dropping metroList means each split card carries only its own metro, and the snapshot's
        // full list does not travel with every copy.
        card.cardData.body.metroList = null;
        card.cardData.body.metro = metro;


        // A header keeps its top padding and top separator but loses the bottom ones, so it joins
        // the card below it without a gap.
        if (gravity == 0) {
            card.cardType = Card.CARD_TYPE.HEADER;
            if (card.style != null) {
                if (card.style.padding != null) {
                    card.style.padding.bottom = 0f;
                }
                if (card.style.separatorLine != null) {
                    card.style.separatorLine.bottom = null;
                }
            }
        } else if (gravity == 2) {
            // A footer mirrors the header: its top padding and top separator are removed and the
            // bottom ones kept, which closes the visual group.
            card.cardType = Card.CARD_TYPE.FOOTER;
            if (card.style != null) {
                if (card.style.padding != null) {
                    card.style.padding.top = 0f;
                }

                if (card.style.separatorLine != null) {
                    card.style.separatorLine.top = null;
                }
            }
        } else if (gravity == 3) {
            // ALL and EXTRA keep the snapshot's style untouched, so a card that stands alone or
            // spans columns keeps all its padding and separators.
            card.cardType = Card.CARD_TYPE.ALL;
        } else if (gravity == 4) {
            card.cardType = Card.CARD_TYPE.EXTRA;
        } else {
            // Gravity 1, and any value not handled above, becomes a NORMAL middle card. Its
            // vertical padding is zeroed and every separator is removed, so it sits flush between
            // header and footer; left and right padding survive.
            card.cardType = Card.CARD_TYPE.NORMAL;
            if (card.style != null) {
                if (card.style.padding != null) {
                    card.style.padding.top = 0f;
                    card.style.padding.bottom = 0f;
                }
                card.style.separatorLine = null;
            }
        }
        return card;
    }

    /**
     * Cards of these types are passed through whole by covertCardData, keeping their metroList,
     * rather than split into one card per metro. The call list types are included here, so they
     * stay single cards in that path.
     */
    static boolean keepOrigin(Card card) {
        if ("set_slide_metro_list".equals(card.type)) return true;
        if ("set_banner_list".equals(card.type)) return true;
        if ("set_metro_slot".equals(card.type)) return true;
        if ("call_metro_list".equals(card.type)) return true;
        if ("call_card_list".equals(card.type)) return true;
        if ("set_waterfall_metro_list".equals(card.type)) return true;
        return false;
    }

    /**
     * Same set as keepOrigin minus call_metro_list and call_card_list, so covertCallMetros splits
     * a call card's metros into separate cards instead of keeping them as one.
     */
    static boolean keepOriginWithCall(Card card) {
        if ("set_slide_metro_list".equals(card.type)) return true;
        if ("set_banner_list".equals(card.type)) return true;
        if ("set_metro_slot".equals(card.type)) return true;
        if ("set_waterfall_metro_list".equals(card.type)) return true;
        return false;
    }

    /**
     * Rebuilds a refreshed group: findCard and lastCard are deep-copied and serve as header and
     * footer templates, while the metros in between get bare cards. For three metros the result is
     * the firstCard copy with metro 0, a new Card with metro 1, and the endCard copy with metro 2;
     * for two metros no middle card is built. A null or empty metroList returns an empty list
     * before either template is touched.
     */
    public static List<Card> covertRefreshData(List<Metro> metroList, Card findCard, Card lastCard) {
        List<Card> cardlist = new ArrayList<>();
        if (metroList == null || metroList.size() <= 0) {
            return cardlist;
        }
        // The JSON round trip makes firstCard and endCard independent of the caller's cards. The
        // metros, however, are assigned as they are, so setting their cardId alters the objects in
        // metroList. findCard and lastCard must be non-null, and their copies need cardData with a
        // body for the assignments below.
        Card firstCard = JSON.parseObject(JSON.toJSON(findCard).toString(), Card.class);
        Card endCard = JSON.parseObject(JSON.toJSON(lastCard).toString(), Card.class);
        // With one metro, the single card plays both roles: it takes the footer from the lastCard
        // copy, and its metro is stamped with findCard's cardId.
        if (metroList.size() == 1) {
            firstCard.cardData.body.metro = metroList.get(0);
            firstCard.cardData.body.metro.cardId = findCard.cardId;
            firstCard.cardData.footer = endCard.cardData.footer;
            cardlist.add(firstCard);
        } else {
            firstCard.cardData.body.metro = metroList.get(0);
            cardlist.add(firstCard);

            // Middle cards copy only left and right padding, leaving top and bottom unset. They
            // take cardId from firstCard and reuse their own metro's trackingData as the card's
            // trackingData.
            for (int i = 1; i < metroList.size() - 1; i++) {
                Card temp = new Card();
                if (firstCard.style != null && firstCard.style.padding != null) {
                    temp.style = new Style();
                    temp.style.padding = new Padding();
                    temp.style.padding.left = firstCard.style.padding.left;
                    temp.style.padding.right = firstCard.style.padding.right;
                }
                temp.cardId = firstCard.cardId;
                temp.cardData = new Card.CardData();
                temp.cardData.body = new Card.CardBody();
                temp.cardData.body.metro = metroList.get(i);
                temp.cardData.body.metro.cardId = firstCard.cardId;
                temp.trackingData = temp.cardData.body.metro.trackingData;
                cardlist.add(temp);
            }
            // The last metro goes into the endCard copy, which keeps lastCard's style, footer and
            // other fields. Unlike the middle metros, neither the first nor the last metro gets
            // its cardId changed in this branch.
            endCard.cardData.body.metro = metroList.get(metroList.size() - 1);
            cardlist.add(endCard);
        }
        return cardlist;
    }

    /**
     * Returns true only for a metro whose style tplLabel equals brand_intro, ignoring case. A null
     * metro, null style or null label gives false.
     */
    public static boolean isFitView(Metro metro) {
        if (metro != null && metro.style != null && "brand_intro".equalsIgnoreCase(metro.style.tplLabel)) {
            return true;
        }
        return false;
    }

    /**
     * Scans only each card's body.metroList, not body.metro, and keeps the autoplay videos whose
     * parsed id equals VideoLinkageController.getAdVideoId(). A null input returns null, while
     * input with no matches returns an empty list.
     */
    public static List<VideoAdInfo> matchADCacheVideo(List<Card> cardList) {
        if (cardList == null) {
            return null;
        }
        List<VideoAdInfo> list = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            Card card = cardList.get(i);
            if (card != null && card.cardData != null
                    && card.cardData.body != null && card.cardData.body.metroList != null && card.cardData.body.metroList.size() != 0) {
                for (int k = 0; k < card.cardData.body.metroList.size(); k++) {
                    VideoAdInfo item = matchVideo(card.cardData.body.metroList.get(k));
                    if (item != null && item.getId() == VideoLinkageController.getAdVideoId()) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Runs the same scan as matchADCacheVideo without the id filter, so every autoplay large video
     * in any metroList is collected in list order. Cards with a null or empty metroList add
     * nothing.
     */
    public static List<VideoAdInfo> matchCacheVideo(List<Card> cardList) {
        if (cardList == null) {
            return null;
        }
        List<VideoAdInfo> list = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            Card card = cardList.get(i);
            if (card != null && card.cardData != null
                    && card.cardData.body != null && card.cardData.body.metroList != null && card.cardData.body.metroList.size() != 0) {
                for (int k = 0; k < card.cardData.body.metroList.size(); k++) {
                    VideoAdInfo item = matchVideo(card.cardData.body.metroList.get(k));
                    if (item != null)
                        list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Yields a VideoAdInfo only when the metro type is exactly video, the template is
     * feed_cover_large_video in any case, autoplay is on and playUrl is non-empty; otherwise it
     * returns null. The metro itself must be non-null. A null or non-numeric videoId makes
     * Integer.parseInt throw NumberFormatException, which the catch turns into a null result, so
     * such metros are left out of both cache lists.
     */
    public static VideoAdInfo matchVideo(Metro metro) {
        VideoAdInfo item = null;
        if (TextUtils.equals("video", metro.type) && metro.style != null && "feed_cover_large_video".equalsIgnoreCase(metro.style.tplLabel)) {
            if (metro.metroData != null && metro.metroData.playCtrl != null && metro.metroData.playCtrl.autoplay && !TextUtils.isEmpty(metro.metroData.playUrl)) {
                try {
                    item = new VideoAdInfo();
                    item.setUrl(metro.metroData.playUrl);
                    item.setId(Integer.parseInt(metro.metroData.videoId));
                    item.setLoadingMode(0);
                } catch (NumberFormatException e) {
                    item = null;
                }
            }
        }
        return item;
    }

    /**
     * Wraps fastjson parsing so that any exception, including one from malformed JSON, comes back
     * as null instead of propagating. A null result means the text could not be parsed into clazz.
     */
    static <D> D PARSE(String json, Class<D> clazz) {
        D object;
        try {
            object = JSON.parseObject(json, clazz);
        } catch (Exception error) {
            error.getMessage();
            object = null;
        }
        return object;
    }

    /**
     * Copies page_url and page_url_parameter from the first show action of topData into every show
     * and click action of each card's body metro, overwriting existing values. The cards are
     * changed in place and the same list is returned. topData must be non-null; a null or empty
     * cards list comes back unchanged.
     */
    public static List<Card> mergerTrackingData(Tracking topData,
                                                List<Card> cards) {

        if (cards == null || cards.isEmpty()) {
            return cards;
        }


        String pageUrl = "";
        String pageUrlParameter = "";

        List<Tracking.TrackingAction> showOfTop;

        // Only the first show action of topData is read. If there is none, or it has no data map,
        // both values stay empty and the loop below is skipped entirely.
        if ((showOfTop = topData.show) != null && !showOfTop.isEmpty()) {
            Tracking.TrackingAction topTrackingAction = showOfTop.get(0);
            if (topTrackingAction.data != null) {
                pageUrl = String.valueOf(topTrackingAction.data.get("page_url"));
                pageUrlParameter = String.valueOf(topTrackingAction.data.get("page_url_parameter"));
            }
        }

        if (!TextUtils.isEmpty(pageUrl)) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                Tracking trackingData = null;
                // A null link anywhere from card to metro throws inside the try and is logged,
                // leaving trackingData null. That card is then skipped rather than ending the
                // loop.
                try {
                    trackingData = card.cardData.body.metro.trackingData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (trackingData != null) {
                    int k;
                    List<Tracking.TrackingAction> show = trackingData.show;
                    if (show != null && !show.isEmpty()) {
                        for (k = 0; k < show.size(); k++) {
                            Tracking.TrackingAction trackingAction = show.get(k);
                            // Actions without a data map are left alone, because nothing here
                            // creates one.
                            if (trackingAction.data != null) {
                                trackingAction.data.put("page_url", pageUrl);
                                trackingAction.data.put("page_url_parameter", pageUrlParameter);
                            }

                        }
                    }
                    List<Tracking.TrackingAction> click = trackingData.click;
                    if (click != null && !click.isEmpty()) {
                        for (k = 0; k < click.size(); k++) {
                            Tracking.TrackingAction trackingAction = click.get(k);
                            if (trackingAction.data != null) {
                                trackingAction.data.put("page_url", pageUrl);
                                trackingAction.data.put("page_url_parameter", pageUrlParameter);
                            }
                        }
                    }
                }
            }
        }

        return cards;
    }

    /**
     * Runs the synchronous coverCallMetros off the main thread. subscribeOn puts the emitter
     * lambda on the io scheduler wherever it sits in the chain, and observeOn delivers onNext on
     * the Android main thread, where the callback gets an RxEvent built from 0 and the card list.
     * If the conversion throws, ObservableCreate routes the error to onError, which does nothing,
     * so the callback is not called for that run.
     */
    public static void coverCallMetros(Card card, List<Metro> metros, RxBus.EventListener2 callback) {
        ObservableOnSubscribe<Object> source = emitter -> emitter.onNext(coverCallMetros(card, metros));
        Objects.requireNonNull(source, "source is null");
        new ObservableCreate<>(source).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onNext(@NonNull Object result) {
                // A result that is not a List is replaced by an empty list, so the callback always
                // receives a list.
                List cards = new ArrayList<>();
                if (result != null && result instanceof List) {
                    cards = (List) result;
                }
                if (callback != null) {
                    callback.call(new RxEvent(0, cards));
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(@NonNull Throwable error) {}

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {}
        });
    }

    /**
     * Starts from a fresh parse of card.ORIGIN rather than the live card, so the caller's Card
     * object is not modified. It marks the copy with currentType call_card_list_current, attaches
     * the given metros as its metroList and expands it through covertCallMetros. ORIGIN must parse
     * to a Card with non-null cardData, or this method throws.
     */
    public static List<Card> coverCallMetros(Card card, List<Metro> metros) {
        card = PARSE(card.ORIGIN, Card.class);
        card.currentType = "call_card_list_current";
        List<Card> cardlist = new ArrayList<>();
        // The origin may lack a body, so one is created to hold the metro list.
        if (card.cardData.body == null) {
            card.cardData.body = new Card.CardBody();
        }
        card.cardData.body.metroList = (metros);
        cardlist.add(card);
        return covertCallMetros(cardlist);
    }

    /**
     * Expands call results. Cards of the keepOriginWithCall types pass through whole. Null cards,
     * cards with null cardData and cards with no metros are dropped. A single metro fills the
     * card's own metro as ALL, and several metros are split through metroToCard. cardData.body
     * must be non-null for any card that reaches the metroList read.
     */
    public static List<Card> covertCallMetros(List<Card> cardList) {
        List<Card> cardlist = new ArrayList<>();
        if (cardList == null) {
            return cardlist;
        }
        for (int j = 0; j < cardList.size(); j++) {
            Card card = cardList.get(j);
            if (card == null || card.cardData == null) {
                continue;
            }
            if (keepOriginWithCall(card)) {
                cardlist.add(card);
                continue;
            }
            List<Metro> meotroList = card.cardData.body.metroList;
            if (meotroList == null || meotroList.isEmpty()) {
                continue;
            }
            // A lone metro reuses the card object itself and is always marked ALL here, without
            // the acrossColumn check that covertCardData applies.
            if (meotroList.size() == 1) {
                card.cardData.body.metro = meotroList.get(0);
                card.cardType = Card.CARD_TYPE.ALL;
                cardlist.add(card);
            } else {
                // The snapshot is taken from the card as it is now, not from ORIGIN as in
                // covertCardData. It is serialized once and then re-parsed for each metro.
                String originString = JSON.toJSONString(card);
                int index = 0;
                for (int i = 0; i < meotroList.size(); i++) {
                    Metro metro = meotroList.get(i);
                    int gravity;
                    // Only metros whose acrossColumn is not "true" advance index, so the header is
                    // the first non-spanning metro, while the footer test uses raw list position.
                    // For [A across, B, C, D] the result is A EXTRA, B header, C middle, D footer.
                    // For [B, C, X across] it is B header, C middle, X EXTRA, with no footer.
                    if (metro.style != null && "true".equals(metro.style.acrossColumn)) {
                        gravity = 4;
                    } else {
                        if (index == 0) {
                            gravity = 0;//头部
                        } else if (i == meotroList.size() - 1) {
                            gravity = 2;//尾部
                        } else {
                            gravity = 1;//中间
                        }
                        index++;
                    }
                    cardlist.add(metroToCard(originString, metro, gravity));
                }
            }
        }
        return cardlist;
    }

    /**
     * Uses the same threading as the callback form of coverCallMetros: covertCardData runs on the
     * io scheduler, and the callback receives RxEvent(0, list) on the main thread. There is no
     * callback if the conversion throws.
     */
    public static void covertCardData(List<Card> cardlist, RxBus.EventListener2 callback) {
        ObservableOnSubscribe<Object> source = emitter -> emitter.onNext(covertCardData(cardlist));
        Objects.requireNonNull(source, "source is null");
        new ObservableCreate<>(source).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onNext(@NonNull Object result) {
                List cards = new ArrayList<>();
                if (result != null && result instanceof List) {
                    cards = (List) result;
                }
                if (callback != null) {
                    callback.call(new RxEvent(0, cards));
                }
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(@NonNull Throwable error) {}

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {}
        });
    }

    /**
     * Flattens cards for display. Cards with no body or of a keepOrigin type are kept whole, and
     * cards whose metroList is null or empty are dropped. A single metro becomes the card's own
     * metro, and several metros become one card each. Null cards and cards with null cardData are
     * skipped, and the input cards may be changed in place.
     */
    public static List<Card> covertCardData(List<Card> cardlist) {
        List<Card> cardResultList = new ArrayList<>();
        if (cardlist == null) {
            return cardResultList;
        }
        Card card;
        for (int j = 0; j < cardlist.size(); j++) {
            card = cardlist.get(j);
            if (card != null && card.cardData != null) {
                if (card.cardData.body == null) {
                    cardResultList.add(card);
                } else if (keepOrigin(card)) {
                    cardResultList.add(card);
                } else {
                    List<Metro> meotroList = card.cardData.body.metroList;
                    if (meotroList == null || meotroList.isEmpty()) continue;
                    if (meotroList.size() == 1) {
                        card.cardData.body.metro = meotroList.get(0);
                        // A null metro or style throws inside the try and falls back to ALL. Only
                        // an acrossColumn equal to the exact text true marks the single card as
                        // EXTRA.
                        try {
                            if ("true".equals(card.cardData.body.metro.style.acrossColumn)) {
                                card.cardType = Card.CARD_TYPE.EXTRA;
                            } else {
                                card.cardType = Card.CARD_TYPE.ALL;
                            }
                        } catch (Exception e) {
                            card.cardType = Card.CARD_TYPE.ALL;
                        }

                        cardResultList.add(card);
                    } else {
                        // Gravity is chosen as in covertCallMetros, but every split card is
                        // re-parsed from card.ORIGIN, so edits made to the live card are not
                        // carried over. For [A, B], A becomes the header and B the footer. For [X
                        // across, A], A is counted first and becomes a header, with no footer
                        // after it.
                        int index = 0;
                        for (int i = 0; i < meotroList.size(); i++) {
                            Metro metro = meotroList.get(i);
                            int gravity;
                            Card cardStart;
                            if (metro.style != null && "true".equals(metro.style.acrossColumn)) {
                                gravity = 4;
                                cardStart = metroToCard(card.ORIGIN, metro, gravity);
                            } else {
                                if (index == 0) {
                                    gravity = 0;//头部
                                } else if (i == meotroList.size() - 1) {
                                    gravity = 2;//尾部
                                } else {
                                    gravity = 1;//中间
                                }
                                cardStart = metroToCard(card.ORIGIN, metro, gravity);
                                index++;
                            }
                            // A null from metroToCard, which happens when ORIGIN has no cardData
                            // or body, is dropped here, so the result can hold fewer cards than
                            // the metroList.
                            if (cardStart != null)
                                cardResultList.add(cardStart);
                        }
                    }
                }
            }
        }
        return cardResultList;
    }
}
