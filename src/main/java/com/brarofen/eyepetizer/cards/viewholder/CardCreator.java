/*
 * Turns server cards into the flat list an adapter shows and picks a view holder for each entry.
 * The covert and cover methods split a card's metros into one Card each, passing header, footer,
 * side padding and the hasLine flag to the first, middle and last pieces. matchType then reads
 * each card's metro template label or its card type to get a view-type code, and create turns that
 * code into a holder. The matchCacheVideo methods scan the raw metro lists through matchVideo for
 * autoplay videos that have a play URL.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import b.a.a.a.CardHolderUtils;

import com.alibaba.fastjson.JSON;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.cards.base.CardViewHolder;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Card.CardBody;
import com.brarofen.eyepetizer.cards.model.Card.CardData;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.model.Style;
import com.brarofen.eyepetizer.cards.model.Style.Padding;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.util.LinkageAdUtils;

import java.util.ArrayList;
import java.util.List;

public class CardCreator {
    /**
     * View-type codes shared by matchType and create; the 1000s come from a metro's template
     * label, and the 100s mostly from the card type.
     */
    public static int FEED_COVER_LARGE_VIDEO = 1000;
    public static int FEED_COVER_LARGE_IMAGE = 1002;
    public static int FEED_COVER_SMALL_VIDEO = 1001;
    public static int FEED_COVER_SMALL_IMAGE = 1003;
    public static int TOPIC_COVER_SMALL_IMAGE = 1005;
    public static int TAG_COVER_SMALL_IMAGE = 1006;
    public static int WEB = 1007;
    public static int SET_BANNER = 103;

    public static int SET_METRO_SLOT = 101;
    public static int SET_SLIDE_METRO = 102;
    public static int CALL_METRO_LIST = 104;

    /**
     * 将 card 中的 metroList 平铺为每个 metro 一张 card
     */
    public static List<Card> covertCardData(List<Card> list) {
        // The input list must not be null; null cards and cards without cardData are skipped, and
        // every kept input card gets hasLine set to true.
        ArrayList<Card> cards = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Card card = list.get(i);
            if (card != null && card.cardData != null) {
                card.hasLine = true;

                // Slide, banner and slot sets pass through as one card each, with their metroList
                // left unsplit.
                if ("set_slide_metro_list".equals(card.type)) {
                    cards.add(card);
                } else if ("set_banner".equals(card.type)) {
                    cards.add(card);
                } else if ("set_metro_slot".equals(card.type)) {
                    cards.add(card);
                } else if ("call_metro_list".equals(card.type)) {
                    // A call_metro_list card is dropped only when it is the last entry of the
                    // input list, so it is kept if just a null card follows it.
                    if (i != (list.size() - 1)) {
                        cards.add(card);
                    }
                } else {
                    ArrayList<Metro> metroList = card.cardData.body != null ? card.cardData.body.metroList : null;
                    CardData cardData = card.cardData;
                    if (null != metroList && metroList.size() > 0) {
                        for (int j = 0; j < metroList.size(); j++) {
                            Metro metro = metroList.get(j);

                            // 封装 card 对象
                            Card metroCard = new Card();
                            // Each piece shares the source card's id, interaction, type and
                            // trackingData; the metro object itself is reused, and its cardId is
                            // overwritten with the source card's id.
                            metroCard.cardId = card.cardId;
                            metroCard.interaction = card.interaction;
                            metroCard.type = card.type;
                            metroCard.trackingData = card.trackingData;

                            metroCard.cardData = new CardData();
                            metroCard.cardData.body = new CardBody();
                            metroCard.cardData.body.metro = metro;
                            metro.cardId = card.cardId;

                            // With three metros, piece 0 gets the header and left, right and top
                            // padding, piece 1 gets only left and right, and piece 2 gets the
                            // footer, left, right and bottom padding and hasLine. A single metro
                            // takes both the first and the last branches.
                            if (j == 0) {
                                metroCard.cardData.header = cardData.header;
                                if (card.style != null && card.style.padding != null) {
                                    // The style is created once per piece on first need and later
                                    // blocks add to it, so the top and bottom values set here
                                    // survive the side-padding copy below.
                                    if (metroCard.style == null) {
                                        metroCard.style = new Style();
                                        metroCard.style.padding = new Padding();
                                    }
                                    metroCard.style.padding.left = card.style.padding.left;
                                    metroCard.style.padding.right = card.style.padding.right;
                                    metroCard.style.padding.top = card.style.padding.top;
                                }
                            }

                            if (j == metroList.size() - 1) {
                                metroCard.cardData.footer = cardData.footer;
                                if (card.style != null && card.style.padding != null) {
                                    if (metroCard.style == null) {
                                        metroCard.style = new Style();
                                        metroCard.style.padding = new Padding();
                                    }
                                    metroCard.style.padding.left = card.style.padding.left;
                                    metroCard.style.padding.right = card.style.padding.right;
                                    metroCard.style.padding.bottom = card.style.padding.bottom;
                                }
                                metroCard.hasLine = true;
                            }

                            // Applies to every piece, middle ones included, whenever the source
                            // card has padding.
                            if (card.style != null && card.style.padding != null) {
                                if (metroCard.style == null) {
                                    metroCard.style = new Style();
                                    metroCard.style.padding = new Padding();
                                }
                                metroCard.style.padding.left = card.style.padding.left;
                                metroCard.style.padding.right = card.style.padding.right;
                            }

                            cards.add(metroCard);
                        }
                    }
                }
            }
        }

        return cards;
    }

    /**
     * Passes hLineLastChild as false and the alone flag on as roundCorner.
     */
    public static List<Card> coverCallMetros(Card card, List<Metro> metros, boolean alone) {
        return coverCallMetros(card, metros, alone, false);
    }

    /**
     * Unlike covertCardData, only the first piece can get the header, and only when roundCorner is
     * true; no footer or bottom padding is copied and each metro's cardId is left as it is. Each
     * piece gets a fresh style holding the source's side padding, plus top padding on the header
     * piece. A null metros list gives an empty result, but card must not be null.
     */
    public static List<Card> coverCallMetros(Card card, List<Metro> metros, boolean roundCorner, boolean hLineLastChild) {
        ArrayList<Card> cards = new ArrayList<>();

        CardData cardData = card.cardData;
        if (null != metros) {
            for (int i = 0; i < metros.size(); i++) {
                Metro metro = metros.get(i);

                // 封装 card 对象
                Card metroCard = new Card();
                metroCard.cardId = card.cardId;
                metroCard.interaction = card.interaction;
                metroCard.type = card.type;
                metroCard.trackingData = card.trackingData;

                metroCard.cardData = new CardData();
                metroCard.cardData.body = new CardBody();
                metroCard.cardData.body.metro = metro;
                if (i == 0 && roundCorner) {
                    metroCard.cardData.header = cardData.header;
                    if (card.style != null && card.style.padding != null) {
                        metroCard.style = new Style();
                        metroCard.style.padding = new Padding();
                        metroCard.style.padding.left = card.style.padding.left;
                        metroCard.style.padding.right = card.style.padding.right;
                        metroCard.style.padding.top = card.style.padding.top;
                    }
                } else {
                    if (card.style != null && card.style.padding != null) {
                        metroCard.style = new Style();
                        metroCard.style.padding = new Padding();
                        metroCard.style.padding.left = card.style.padding.left;
                        metroCard.style.padding.right = card.style.padding.right;
                    }
                }

                cards.add(metroCard);
            }
            // hasLine is set only on the last piece, and only on request; for example, two metros
            // with hLineLastChild true set hasLine only on piece 1.
            if (hLineLastChild && cards.size() > 0) {
                Card card1 = cards.get(cards.size() - 1);
                card1.hasLine = true;
            }
        }
        return cards;
    }

    /**
     * 刷新数据
     */
    public static List<Card> covertRefreshData(List<Metro> metros, Card card, Card footCard) {
        // Null or empty metros give an empty list.
        ArrayList<Card> cards = new ArrayList<>();
        if (null != metros) {
            if (metros.size() > 0) {
                // The fastjson round trip makes independent copies of card and footCard, so
                // setting metro, footer and hasLine below leaves the caller's cards unchanged; the
                // copies must still carry cardData and body.
                Card original = JSON.parseObject(JSON.toJSON(card).toString(), Card.class);
                Card originalFoot = JSON.parseObject(JSON.toJSON(footCard).toString(), Card.class);
                // A single metro goes into the card copy, which also takes the footer copy's
                // footer and hasLine, so one piece stands for both ends.
                if (metros.size() == 1) {
                    original.cardData.body.metro = metros.get(0);
                    original.cardData.footer = originalFoot.cardData.footer;
                    original.cardData.body.metro.cardId = card.cardId;
                    original.hasLine = true;
                    cards.add(original);
                } else {
                    // With three metros, the card copy gets metro 0, one new piece gets metro 1,
                    // and the footer copy gets the metro from getFromEnd; with two metros the
                    // middle loop runs zero times.
                    original.cardData.body.metro = metros.get(0);
                    cards.add(original);

                    // Middle pieces carry only side padding, the card id and the metro's own
                    // trackingData, not the source card's trackingData.
                    for (int i = 1; i < metros.size() - 1; i++) {
                        Card e = new Card();
                        if (original.style != null && original.style.padding != null) {
                            e.style = new Style();
                            e.style.padding = new Padding();
                            e.style.padding.left = original.style.padding.left;
                            e.style.padding.right = original.style.padding.right;
                        }
                        e.cardId = original.cardId;
                        e.cardData = new CardData();
                        e.cardData.body = new CardBody();
                        e.cardData.body.metro = metros.get(i);
                        e.cardData.body.metro.cardId = original.cardId;
                        e.trackingData = e.cardData.body.metro.trackingData;
                        cards.add(e);
                    }
                    // 最后一个
                    originalFoot.cardData.body.metro = (Metro) CardHolderUtils.getFromEnd(metros, 1);
                    // The footer copy closes the run with hasLine set, keeping whatever footer and
                    // style footCard had.
                    originalFoot.hasLine = true;
                    cards.add(originalFoot);
                }
            }
        }

        return cards;
    }

    /**
     * Code 10000 or 10001 yields EndHolder; any other unmatched code, including the 0 that
     * matchType returns for unknown cards, yields SpaceHolder.
     */
    @NonNull
    public static CardViewHolder create(ViewGroup parent, int viewType) {

        if (viewType == 10000 || viewType == 10001) {
            return new EndHolder(parent);
        } else if (viewType == FEED_COVER_LARGE_VIDEO || viewType == FEED_COVER_LARGE_IMAGE) {
            return new VideoLargeMetroHolder(parent);
        } else if (viewType == FEED_COVER_SMALL_VIDEO || viewType == FEED_COVER_SMALL_IMAGE) {
            return new VideoSmallMetroHolder(parent);
        } else if (viewType == TOPIC_COVER_SMALL_IMAGE) {
            return new TopicSmallMetroHolder(parent);
        } else if (viewType == TAG_COVER_SMALL_IMAGE) {
            return new TagSmallMetroHolder(parent);
        } else if (viewType == WEB) {
            return new WebHolder(parent);
        } else if (viewType == SET_METRO_SLOT) {
            return new SetMetroSlotHolder(parent);
        } else if (viewType == SET_SLIDE_METRO) {
            return new SetMetroSlideHolder(parent);
        } else if (viewType == CALL_METRO_LIST) {
            return new CallMetroSpaceHolder(parent);
        }

        return new SpaceHolder(parent);
    }

    /**
     * 匹配卡片类型
     */
    public static int matchType(Card card) {
        // A metro's template label, trimmed and matched case-sensitively, takes precedence over
        // card.type; for example, the label " web " becomes "web" and gives 1007 even when
        // card.type is set_metro_slot.
        if (card == null) {
            return 0;
        }
        if (card.cardData != null && card.cardData.body != null && card.cardData.body.metro != null) {
            Metro metro = card.cardData.body.metro;
            if (metro.style != null) {
                String tplLabel = metro.style.tplLabel;
                if (!TextUtil.isEmpty(tplLabel)) {
                    tplLabel = tplLabel.trim();
                    if ("feed_cover_large_video".equals(tplLabel)) {
                        return FEED_COVER_LARGE_VIDEO;
                    } else if ("feed_cover_large_image".equals(tplLabel)){
                        return FEED_COVER_LARGE_IMAGE;
                    } else if ("feed_cover_small_video".equals(tplLabel)) {
                        return FEED_COVER_SMALL_VIDEO;
                    } else if ("feed_cover_small_image".equals(tplLabel)) {
                        return FEED_COVER_SMALL_IMAGE;
                    } else if ("topic_cover_small_image".equals(tplLabel)) {
                        return TOPIC_COVER_SMALL_IMAGE;
                    } else if ("tag_cover_small_image".equals(tplLabel)) {
                        return TAG_COVER_SMALL_IMAGE;
                    } else if ("set_banner".equals(tplLabel)) {
                        return SET_BANNER;
                    } else if ("web".equals(tplLabel)) {
                        return WEB;
                    }
                }
            }
        }

        // Reached when there is no metro, no label or an unknown label; card.type is compared
        // without trimming.
        if ("set_metro_slot".equals(card.type)) {
            return SET_METRO_SLOT;
        } else if ("set_slide_metro_list".equals(card.type)) {
            return SET_SLIDE_METRO;
        } else if ("call_metro_list".equals(card.type)) {
            return CALL_METRO_LIST;
        }

        return 0;
    }

    public static List<VideoAdInfo> matchCacheVideo(List<Card> cards) {
        // Reads body.metroList rather than body.metro, so it works on cards before they are split;
        // a null input gives null, while no matches give an empty list.
        if (cards == null) {
            return null;
        }
        ArrayList<VideoAdInfo> videoAdInfos = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (card != null && card.cardData != null && card.cardData.body != null) {
                if (card.cardData.body.metroList == null || card.cardData.body.metroList.size() == 0){
                    continue;
                }
                for (int j = 0; j < card.cardData.body.metroList.size(); j++) {
                    VideoAdInfo videoAdInfo = matchVideo(card.cardData.body.metroList.get(j));
                    if (videoAdInfo != null) {
                        videoAdInfos.add(videoAdInfo);
                    }
                }
            }
        }
        return videoAdInfos;
    }

    /**
     * Same scan as matchCacheVideo, but it keeps only entries whose id equals the id
     * LinkageAdUtils.getLinkageAdId() returns.
     */
    public static List<VideoAdInfo> matchADCacheVideo(List<Card> cards) {
        if (cards == null) {
            return null;
        }
        ArrayList<VideoAdInfo> videoAdInfos = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (card != null && card.cardData != null && card.cardData.body != null) {
                if (card.cardData.body.metroList == null || card.cardData.body.metroList.size() == 0){
                    continue;
                }
                for (int j = 0; j < card.cardData.body.metroList.size(); j++) {
                    VideoAdInfo videoAdInfo = matchVideo(card.cardData.body.metroList.get(j));
                    // getLinkageAdId() is called again for each candidate, so every match is
                    // compared against its value at that moment.
                    if (videoAdInfo != null && videoAdInfo.getId() == (LinkageAdUtils.getLinkageAdId())) {

                        videoAdInfos.add(videoAdInfo);
                    }
                }
            }
        }
        return videoAdInfos;
    }

    /**
     * 匹配缓存视频 autoplay 字段为 true 且带有 playUrl 字段
     */
    public static VideoAdInfo matchVideo(com.brarofen.eyepetizer.cards.model.Metro metro) {

        // All of these must hold: type exactly "video", the template label feed_cover_large_video
        // in any case, metroData with playCtrl.autoplay true, and a non-empty playUrl; metro
        // itself must not be null.
        if (TextUtils.equals("video",metro.type) &&
                metro.style != null &&
                "feed_cover_large_video".equalsIgnoreCase(metro.style.tplLabel)) {
            if (metro.metroData != null) {
                if (metro.metroData.playCtrl != null) {
                    if (metro.metroData.playCtrl.autoplay) {
                        if (!TextUtils.isEmpty(metro.metroData.playUrl)) {
                            try {
                                VideoAdInfo videoAdInfo = new VideoAdInfo();
                                videoAdInfo.setUrl(metro.metroData.playUrl);
                                // The id must parse as a decimal int: "12345" gives 12345, while a
                                // null or non-numeric videoId throws NumberFormatException and the
                                // method returns null.
                                videoAdInfo.setId(Integer.parseInt(metro.metroData.videoId));
                                videoAdInfo.setLoadingMode(0);
                                return videoAdInfo;
                            } catch (NumberFormatException e) {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
