/*
 * Builds the presenter groups that bind list cards: each static method creates a GroupPresenter on
 * the card's root view and page context, registers child presenters under view ids or under id 0,
 * and returns it. The builders stack on each other. createCommonPresenter sets up the title,
 * subtitle, description and cover children plus card action and show-event presenters,
 * createVideoBasePresenter extends it, and createNoActionPresenter is the same text and cover set
 * without the action and show-event pair. The factory holds no state, and every call constructs
 * new presenter objects, so groups built for different views never share a child. The boolean
 * passed to add is true only where a builder registers again an id its base already holds.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import butterknife.R;

import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyAlertPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyButtonsPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyDeletePresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyDescriptionNewPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyLikePresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyNewPresenter;
import com.brarofen.eyepetizer.mvp.presenter.reply.ReplyPresenter;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

/**
 * Static-only holder of the card builders; callers pick the builder that matches a card layout and
 * pass that layout's inflated root view.
 */
public class ListPresenterFactory {
    /**
     * Private so the class is never instantiated; every builder is static and reads nothing but
     * its arguments.
     */
    private ListPresenterFactory() {

    }

    /**
     * Root of most builder chains: six add calls, the first four tied to view ids and the last two
     * under id 0. Later builders call this first and then append, so anything added here appears
     * in every group derived from it, including the video base and reply builders.
     */
    public static GroupPresenter createCommonPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        // The same CommonPresenter type is registered separately for each of the four standard
        // view ids, a new instance per id, so every child presenter belongs to exactly one slot.
        groupPresenter.add(R.id.title, new CommonPresenter(), false);
        groupPresenter.add(R.id.subtitle, new CommonPresenter(), false);
        groupPresenter.add(R.id.description, new CommonPresenter(), false);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        // Card action and show-event presenters go under 0 instead of a view id; these two
        // additions are what separate this base from createNoActionPresenter.
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Same four id-bound CommonPresenters as createCommonPresenter but without CardActionPresenter
     * and CardShowEventPresenter. Builders that start here and still want show events or actions,
     * such as the element and conversation builders, add them explicitly afterwards.
     */
    public static GroupPresenter createNoActionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.title, new CommonPresenter(), false);
        groupPresenter.add(R.id.subtitle, new CommonPresenter(), false);
        groupPresenter.add(R.id.description, new CommonPresenter(), false);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        return groupPresenter;
    }

    /**
     * Video base (eight add calls) followed by a null entry for subtitle and a played-state
     * presenter, ten registrations in total.
     */
    public static GroupPresenter createVideoPlayStatusPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        // A null presenter is passed for subtitle with the flag true; subtitle already holds a
        // CommonPresenter from createCommonPresenter, and the same null-with-true pattern recurs
        // in the other video feed builders below.
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new VideoFeedPlayedPresenter(), false);
        return groupPresenter;
    }

    /**
     * Video base plus the subtitle null entry, then an avatar presenter and the newer download
     * presenter, both under 0.
     */
    public static GroupPresenter createVideoDetailFeedPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new PgcAvatarPresenter(), false);
        groupPresenter.add(0, new NewVideoFeedDownloadPresenter(), false);
        return groupPresenter;
    }

    /**
     * Trace: createCommonPresenter makes six adds, createVideoBasePresenter two more, and this
     * method two more (subtitle null, download), so the returned group has received ten add calls.
     */
    public static GroupPresenter createVideoFeedPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new VideoFeedDownloadPresenter(), false);
        return groupPresenter;
    }


    /**
     * Largest video builder: eight base adds plus seven here, fifteen calls in all. It adds
     * view-time, duration stamp, multi-picture icon, selection, like and a small-card title on top
     * of the base.
     */
    public static GroupPresenter createVideoSelectPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new VideoViewTimePresenter(), false);
        groupPresenter.add(R.id.duration, new VideoTimeStampPresenter(), false);
        groupPresenter.add(R.id.pic_icon, new PictureMultiIconPresenter(), false);
        groupPresenter.add(0, new ItemSelectPresenter(), false);
        groupPresenter.add(0, new UgcLikePresenter(), false);
        // Title is registered again with the flag true, on top of the CommonPresenter
        // createCommonPresenter already put under title.
        groupPresenter.add(R.id.title, new SmallCardTitlePresenter(), true);
        return groupPresenter;
    }


    /**
     * Built from a bare GroupPresenter rather than createCommonPresenter. It repeats the four
     * CommonPresenters and the show-event presenter but has no CardActionPresenter, and it adds
     * label, press, duration, more-action, ad and small-card presenters. Changes to
     * createCommonPresenter therefore do not reach this group.
     */
    public static GroupPresenter createVideoSmallPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.title, new CommonPresenter(), false);
        groupPresenter.add(R.id.subtitle, new CommonPresenter(), false);
        groupPresenter.add(R.id.description, new CommonPresenter(), false);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        groupPresenter.add(R.id.duration, new VideoTimeStampPresenter(), false);
        groupPresenter.add(0, new MoreActionPresenter(), false);
        groupPresenter.add(0, new VideoSmallCardAdPresenter(), false);
        groupPresenter.add(0, new VideoSmallCardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Unlike the other video builders here, this one leaves the subtitle CommonPresenter from the
     * base as it is (no null entry) and adds duration, rank, more-action and ad presenters.
     */
    public static GroupPresenter createVideoRankPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.duration, new VideoTimeStampPresenter(), false);
        groupPresenter.add(R.id.rank, new VideoRankPresenter(), false);
        groupPresenter.add(0, new MoreActionPresenter(), false);
        groupPresenter.add(0, new VideoSmallCardAdPresenter(), false);
        return groupPresenter;
    }

    /**
     * Reply card built on createCommonPresenter, so it also gets the card action and show-event
     * presenters. Description gets a delete-capable reply presenter with the flag true, and reply,
     * buttons and like presenters follow under 0.
     */
    public static GroupPresenter createVideoReplyPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        // Description already holds a CommonPresenter from the base; this call passes true for
        // that id, matching the other re-registrations in this class.
        groupPresenter.add(R.id.description, new ReplyDeletePresenter(), true);
        groupPresenter.add(0, new ReplyPresenter(), false);
        groupPresenter.add(0, new ReplyButtonsPresenter(), false);
        groupPresenter.add(0, new ReplyLikePresenter(), false);
        return groupPresenter;
    }

    /**
     * Same shape as createVideoReplyPresenter but with the newer description and reply presenter
     * types; the buttons and like presenters are the same classes.
     */
    public static GroupPresenter createVideoReplyNewPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.description, new ReplyDescriptionNewPresenter(), true);
        groupPresenter.add(0, new ReplyNewPresenter(), false);
        groupPresenter.add(0, new ReplyButtonsPresenter(), false);
        groupPresenter.add(0, new ReplyLikePresenter(), false);
        return groupPresenter;
    }

    /**
     * Differs from createVideoReplyPresenter only in its last child: an alert presenter takes the
     * place of the like presenter.
     */
    public static GroupPresenter createReplyMessagePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.description, new ReplyDeletePresenter(), true);
        groupPresenter.add(0, new ReplyPresenter(), false);
        groupPresenter.add(0, new ReplyButtonsPresenter(), false);
        groupPresenter.add(0, new ReplyAlertPresenter(), false);
        return groupPresenter;
    }

    /**
     * A group with a single child, a like presenter, bound to a raw integer id instead of an R.id
     * constant.
     */
    public static GroupPresenter createReplyLikePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        // This literal id is also used by createCommunityTopicCardPresenter; both places must be
        // changed together if the target view changes.
        groupPresenter.add(2131429015, new ReplyLikePresenter(), false);
        return groupPresenter;
    }

    /**
     * Message card on the no-action base, so it has no CardActionPresenter; a message-box action
     * presenter is added instead.
     */
    public static GroupPresenter createMessagePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        // Cover already holds a CommonPresenter from createNoActionPresenter; the image presenter
        // is registered over it with true.
        groupPresenter.add(R.id.cover, new NoDefaultImagePresenter(), true);
        groupPresenter.add(0, new MessageBoxCardActionPresenter(), false);
        return groupPresenter;
    }


    /**
     * Horizontal-scroll collection on the common base, plus follow button and right-arrow
     * presenters.
     */
    public static GroupPresenter createVideoCollectionOfHorizontalScrollPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new VideoCollectionOfHorizontalScrollPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        return groupPresenter;
    }



    /**
     * Collection with a cover: common base, a top-right label, the collection presenter and a
     * follow button.
     */
    public static GroupPresenter createVideoCollectionWithCoverPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoCollectionWithCoverPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        return groupPresenter;
    }

    /**
     * Same children as createVideoCollectionWithCoverPresenter except the collection presenter
     * type used for author collections.
     */
    public static GroupPresenter createVideoCollectionOfAuthorWithCoverPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoCollectionOfAuthorWithCoverPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        return groupPresenter;
    }

    /**
     * Brief collection: common base plus collection, follow, icon-type and right-arrow presenters,
     * all under 0.
     */
    public static GroupPresenter createVideoCollectionWithBriefPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new VideoCollectionWithBriefPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new IconTypePresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        return groupPresenter;
    }

    /**
     * Only two children and no id-bound presenters; the auto-play card presenter handles the
     * card's views itself, with show events reported alongside.
     */
    public static GroupPresenter createAutoPlayUgcCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new AutoPlayUgcCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Card action and show-event presenters come first, then the auto-play ad presenter, all under
     * 0 on a bare group.
     */
    public static GroupPresenter createAutoPlayVideoAdPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new AutoPlayVideoAdPresenter(), false);
        return groupPresenter;
    }

    /**
     * Small ad section on a bare group: a label presenter tied to the label view plus show-event
     * and section presenters under 0.
     */
    public static GroupPresenter createSectionAdSmallPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new SectionAdSmallPresenter(), false);
        return groupPresenter;
    }

    /**
     * Big ad section on the no-action base; it adds show events but not CardActionPresenter.
     */
    public static GroupPresenter createSectionAdBigPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new IconTypePresenter(), false);
        groupPresenter.add(0, new SectionAdBigPresenter(), false);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Auto ad section on the no-action base: icon-type, show-event and section presenters, with no
     * label.
     */
    public static GroupPresenter createSectionAdAutoPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new IconTypePresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new SectionAdAutoPresenter(), false);
        return groupPresenter;
    }

    /**
     * Ad card on the common base, so it carries the base's action and show-event presenters along
     * with the ad and label presenters.
     */
    public static GroupPresenter createAutoPlayAdPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new AutoPlayAdPresenter(), false);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        return groupPresenter;
    }

    /**
     * Campaign card: common base plus label and campaign presenters.
     */
    public static GroupPresenter createCampaignPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new CampaignPresenter(), false);
        return groupPresenter;
    }

    /**
     * Medal card: one content presenter and show events on a bare group.
     */
    public static GroupPresenter createMedalCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new MedalCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }
    /**
     * Banner collection: common base plus the banner presenter.
     */
    public static GroupPresenter createBannerCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new BannerCollectionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Information card on a bare group: content, action and show-event presenters under 0, with no
     * id-bound children.
     */
    public static GroupPresenter createInformationPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new InformationPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }


    /**
     * Blank card still starts from the common base, so it gets all six base children before its
     * own presenter.
     */
    public static GroupPresenter createBlankCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new BlankCardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Conversation card on the no-action base, with its own action presenter instead of
     * CardActionPresenter, and show events added back.
     */
    public static GroupPresenter createConversationPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new ConversationPresenter(), false);
        groupPresenter.add(0, new ConversationCardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }


    /**
     * The message builders from here through createMsgTagPresenter share one shape: a
     * CommonPresenter on cover plus one type-specific presenter under 0. This one adds the PGC
     * message presenter.
     */
    public static GroupPresenter createMsgPGCPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgPGCPresenter(), false);
        return groupPresenter;
    }

    /**
     * Topic message variant of the cover-plus-content shape.
     */
    public static GroupPresenter createMsgTopicPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgTopicPresenter(), false);
        return groupPresenter;
    }

    /**
     * UGC message variant of the cover-plus-content shape.
     */
    public static GroupPresenter createMsgUGCPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgUGCPresenter(), false);
        return groupPresenter;
    }

    /**
     * The only builder that takes an extra argument; authorName is handed to the description
     * presenter's constructor and is not stored by the factory.
     */
    public static GroupPresenter createMsgTextPresenter(View view, EyepetizerPageContext context, String authorName) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        // Description gets the author-aware presenter instead of a CommonPresenter, then cover and
        // the text presenter follow.
        groupPresenter.add(R.id.description, new MsgTextCommonPresenter(authorName), false);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgTextPresenter(), false);
        return groupPresenter;
    }


    /**
     * Image message variant of the cover-plus-content shape.
     */
    public static GroupPresenter createMsgImagePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgImagePresenter(), false);
        return groupPresenter;
    }

    /**
     * Tag message variant of the cover-plus-content shape.
     */
    public static GroupPresenter createMsgTagPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(0, new MsgTagPresenter(), false);
        return groupPresenter;
    }

    /**
     * Common base plus two multi-picture icon presenters, one for each of the two icon view ids,
     * and the dynamic-info presenter.
     */
    public static GroupPresenter createDynamicInfoPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.firstIcon, new PictureMultiIconPresenter(), false);
        groupPresenter.add(R.id.secondIcon, new PictureMultiIconPresenter(), false);
        groupPresenter.add(0, new DynamicInfoPresenter(), false);
        return groupPresenter;
    }


    /**
     * Text header: common base plus the text card presenter.
     */
    public static GroupPresenter createTextHeaderPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new TextCardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Auto-play follow card on a bare group: card, follow, action and UGC label presenters, with
     * no show-event presenter.
     */
    public static GroupPresenter createAutoPlayFollowCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new AutoPlayFollowCardPresenter(), false);
        groupPresenter.add(0, new FollowButtonWithUgcPresenter(), false);
        groupPresenter.add(0, new AutoPlayFollowCardActionPresenter(), false);
        groupPresenter.add(R.id.label, new UgcLabelPresenter(), false);
        return groupPresenter;
    }
    /**
     * Ad campaign on a bare group: label, action, show-event and campaign presenters.
     */
    public static GroupPresenter createADCampaignPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new ADCampaignPresenter(), false);
        return groupPresenter;
    }

    /**
     * Rectangle card: common base plus the rectangle presenter.
     */
    public static GroupPresenter createRectangleCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new RectanglePresenter(), false);
        return groupPresenter;
    }

    /**
     * Big-picture UGC card: card presenter and show events only.
     */
    public static GroupPresenter createUgcBigPicCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new UgcCardBigPicPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Picture follow card: like createAutoPlayFollowCardPresenter's shape, plus a guide-tip
     * presenter and show events.
     */
    public static GroupPresenter createPictureFollowCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new PictureFollowCardPresenter(), false);
        groupPresenter.add(0, new FollowButtonWithUgcPresenter(), false);
        groupPresenter.add(0, new PictureFollowCardActionPresenter(), false);
        groupPresenter.add(R.id.label, new UgcLabelPresenter(), false);
        groupPresenter.add(R.id.guide_tip, new UgcLabelGuidePresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Brief card on a bare group: cover and subtitle CommonPresenters, follow, push switch,
     * icon-type, select, show-event and brief-card presenters, eight adds in all.
     */
    public static GroupPresenter createBriefCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(R.id.subtitle, new CommonPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(R.id.push, new PushSwitchButtonPresenter(), false);
        groupPresenter.add(0, new IconTypePresenter(), false);
        groupPresenter.add(0, new SelectButtonPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new BriefCardPresenter(), false);
        return groupPresenter;
    }

 /**
  * Same eight adds as createBriefCardPresenter in the same order, followed by a search-result
  * presenter, nine in total.
  */
 public static GroupPresenter createSearchPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.cover, new CommonPresenter(), false);
        groupPresenter.add(R.id.subtitle, new CommonPresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(R.id.push, new PushSwitchButtonPresenter(), false);
        groupPresenter.add(0, new IconTypePresenter(), false);
        groupPresenter.add(0, new SelectButtonPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new BriefCardPresenter(), false);
        groupPresenter.add(0, new SearchResultPresenter(), false);
        return groupPresenter;
    }

    /**
     * Invite card: a title CommonPresenter, show events and the invite presenter.
     */
    public static GroupPresenter createInviteCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(R.id.title, new CommonPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new InvitePresenter(), false);
        return groupPresenter;
    }

    /**
     * Dark tag collection: common base plus follow, arrow and dark square-collection presenters.
     */
    public static GroupPresenter createTagSquareCardCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        groupPresenter.add(0, new SquareCardCollectionDarkPresenter(), false);
        return groupPresenter;
    }

    /**
     * Dark square tag element on a bare group: show-event, action and tag presenters.
     */
    public static GroupPresenter createElementSquareTagDarkPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new SquareTagDarkPresenter(), false);
        return groupPresenter;
    }

    /**
     * Daily calendar on the no-action base with only the calendar presenter added, so unlike the
     * weekly builder it has no show-event or action presenter.
     */
    public static GroupPresenter createCalendarDailyPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new RoamingCalendarDailyPresenter(), false);
        return groupPresenter;
    }

    /**
     * Weekly calendar on the no-action base, adding the calendar presenter and then show events
     * and card action.
     */
    public static GroupPresenter createCalendarWeeklyPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new RoamingCalendarWeeklyPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Follow collection: common base plus its collection presenter.
     */
    public static GroupPresenter createVideoCollectionOfFollowPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new VideoCollectionOfFollowPresenter(), false);
        return groupPresenter;
    }

    /**
     * Titled collection: common base plus collection and follow presenters.
     */
    public static GroupPresenter createVideoCollectionWithTitlePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new VideoCollectionWithTitlePresenter(), false);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        return groupPresenter;
    }

    /**
     * Square card: common base plus press and square presenters.
     */
    public static GroupPresenter createSquarePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        groupPresenter.add(0, new SquarePresenter(), false);
        return groupPresenter;
    }

    /**
     * Author square: common base plus the author square presenter.
     */
    public static GroupPresenter createSquareOfAuthorPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new SquareOfAuthorPresenter(), false);
        return groupPresenter;
    }

    /**
     * User list card: one presenter on a bare group.
     */
    public static GroupPresenter createUserListCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new UserListCardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Horizontal scroll card: common base plus its scroll presenter.
     */
    public static GroupPresenter createHorizontalScrollPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new HorizontalScrollCardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Same children as createTagSquareCardCollectionPresenter except the non-dark collection
     * presenter.
     */
    public static GroupPresenter createSquareCardCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        groupPresenter.add(0, new SquareCardCollectionPresenter(), false);
        return groupPresenter;
    }


    /**
     * Third-party card: no-action base, label and the third-party presenter.
     */
    public static GroupPresenter createTheThirdPartPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new TheThirdPardPresenter(), false);
        return groupPresenter;
    }

    /**
     * Column element: no-action base, then show events, action, press and column presenters.
     */
    public static GroupPresenter createElementColumnPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        groupPresenter.add(0, new SquareColumnPresenter(), false);
        return groupPresenter;
    }

    /**
     * Square element: same shape as the column element, with the action presenter added before
     * show events and the square presenter last.
     */
    public static GroupPresenter createElementSquarePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        groupPresenter.add(0, new SquarePresenter(), false);
        return groupPresenter;
    }

    /**
     * Square tag element: column-element shape with the tag presenter last.
     */
    public static GroupPresenter createElementSquareTagPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        groupPresenter.add(0, new SquareTagPresenter(), false);
        return groupPresenter;
    }

    /**
     * Topic element on a bare group, so it has no title, subtitle, description or cover
     * presenters.
     */
    public static GroupPresenter createElementSquareTopicPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(0, new TopicItemCardPresenter(), false);
        return groupPresenter;
    }


    /**
     * Video element: no-action base, element action, label and press presenters.
     */
    public static GroupPresenter createElementVideoPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new ElementActionPresenter(), false);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        return groupPresenter;
    }

    /**
     * Campaign element: no-action base, element action, label and campaign presenters.
     */
    public static GroupPresenter createElementCampaignPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new ElementActionPresenter(), false);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new CampaignPresenter(), false);
        return groupPresenter;
    }

    /**
     * Author square element: no-action base, element action and author square presenters.
     */
    public static GroupPresenter createElementSquareOfAuthorPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new ElementActionPresenter(), false);
        groupPresenter.add(0, new SquareOfAuthorPresenter(), false);
        return groupPresenter;
    }

    /**
     * Content element: no-action base with show events and card action added back, which gives the
     * same children as createCommonPresenter added in a different order.
     */
    public static GroupPresenter createElementSquareContentPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        return groupPresenter;
    }


    /**
     * Banner small card built on the video base, with label and press presenters added after it.
     */
    public static GroupPresenter createSmallCardBannerPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        return groupPresenter;
    }

    /**
     * Vertical collection: its presenter plus show events on a bare group.
     */
    public static GroupPresenter createVerticalCardCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new VerticalCardCollectionPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }


    /**
     * Auto-download video: video base, subtitle null entry and the auto-download presenter.
     */
    public static GroupPresenter createVideoAutoDownloadPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new VideoAutoDownloadPresenter(), false);
        return groupPresenter;
    }

    /**
     * Download list: video base, subtitle null entry, then download, duration stamp and selection
     * presenters.
     */
    public static GroupPresenter createVideoDownloadPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createVideoBasePresenter(view, context);
        groupPresenter.add(R.id.subtitle, null, true);
        groupPresenter.add(0, new VideoDownloadPresenter(), false);
        groupPresenter.add(R.id.duration, new VideoTimeStampPresenter(), false);
        groupPresenter.add(0, new ItemSelectPresenter(), false);
        return groupPresenter;
    }

    /**
     * Second shared base: createCommonPresenter's six children plus label and press presenters,
     * eight adds. Every createVideo...Presenter builder except createVideoSmallPresenter, plus the
     * banner and download builders, starts here.
     */
    public static GroupPresenter createVideoBasePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        // Label sits on its own view id; press handling goes under 0 after it.
        groupPresenter.add(R.id.label, new RightTopLabelPresenter(), false);
        groupPresenter.add(0, new VideoPressPresenter(), false);
        return groupPresenter;
    }

    /**
     * Two-column collection: common base plus follow, arrow and collection presenters.
     */
    public static GroupPresenter createBothColumnsCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        groupPresenter.add(0, new SquareCardBothColumnsCollectionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Two-row collection: same as the two-column builder except its collection presenter.
     */
    public static GroupPresenter createBothRowsCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new FollowButtonPresenter(), false);
        groupPresenter.add(0, new RightActionArrowPresenter(), false);
        groupPresenter.add(0, new SquareCardBothRowsCollectionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Selected UGC collection: no-action base plus its collection presenter.
     */
    public static GroupPresenter createUgcSelectedCardCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createNoActionPresenter(view, context);
        groupPresenter.add(0, new UgcSelectedCardCollectionPresenter(), false);
        return groupPresenter;
    }
    /**
     * UGC banner collection: one presenter on a bare group.
     */
    public static GroupPresenter createUgcBannerCollectionPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new UgcBannerCollectionPresenter(), false);
        return groupPresenter;
    }

    /**
     * UGC upload: common base plus its upload presenter.
     */
    public static GroupPresenter createUgcUploadPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new UgcUploadPresenter(), false);
        return groupPresenter;
    }

    /**
     * UGC resource card: its presenter plus show events.
     */
    public static GroupPresenter createUgcResourcePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new UgcResouceCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Issue navigation: common base plus its navigation presenter.
     */
    public static GroupPresenter createIssueNavigationCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(0, new IssueNavigationPresenter(), false);
        return groupPresenter;
    }

    /**
     * Topic card on a bare group with show events and card action.
     */
    public static GroupPresenter createTopicCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new TopicCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Community column card: its presenter plus show events, without card action.
     */
    public static GroupPresenter createCommunityColumnCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new CommunityColumnCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        return groupPresenter;
    }

    /**
     * Community topic card: topic, show-event and action presenters, plus a hot-reply presenter
     * under the same raw id as createReplyLikePresenter.
     */
    public static GroupPresenter createCommunityTopicCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new TopicRecCardPresenter(), false);
        groupPresenter.add(0, new CardShowEventPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        groupPresenter.add(2131429015, new TopicHotReplyPresenter(), false);
        return groupPresenter;
    }

    /**
     * Follow card: card presenter and card action, with no show events.
     */
    public static GroupPresenter createFollowCardPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new FollowCardPresenter(), false);
        groupPresenter.add(0, new CardActionPresenter(), false);
        return groupPresenter;
    }

    /**
     * Topic selection: selection and topic-like presenters only, both under 0.
     */
    public static GroupPresenter createTopicSelectPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new ItemSelectPresenter(), false);
        groupPresenter.add(0, new UgcLikeTopicPresenter(), false);
        return groupPresenter;
    }

    /**
     * PGC info: common base, with cover registered again for the avatar presenter using the flag
     * true.
     */
    public static GroupPresenter createPgcInfoPresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = createCommonPresenter(view, context);
        groupPresenter.add(R.id.cover, new PgcAvatarPresenter(), true);
        return groupPresenter;
    }

    /**
     * Show-more row: one presenter on a bare group.
     */
    public static GroupPresenter createShowMorePresenter(View view, EyepetizerPageContext context) {
        GroupPresenter groupPresenter = new GroupPresenter(view, context);
        groupPresenter.add(0, new ShowMorePresenter(), false);
        return groupPresenter;
    }
}
