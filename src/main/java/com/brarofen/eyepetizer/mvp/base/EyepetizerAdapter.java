/*
 * Connects a paged DataList to a RecyclerView. The list reports loads through the DataLoadListener
 * callbacks, and onLoadingSuccess applies each operation to the adapter's data and renumbers item
 * positions. For each row the base adapter asks getDataItemViewType for a TemplateType ordinal,
 * then passes that ordinal to onCreateDataViewPresenter, which turns it back into a TemplateType,
 * inflates a view and builds a presenter bound to the shared page context. ADD, REMOVE_RANGE and
 * CLEAR results are dropped while no RecyclerView is attached or while it is computing layout, so
 * the adapter has to be attached before those loads arrive.
 */
package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.ListPresenterFactory;
import com.brarofen.eyepetizer.ui.activity.TopicDetailActivity;
import com.brarofen.eyepetizer.ui.activity.UgcDetailActivity;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.BaseRecyclerAdapter;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * M is used only as DataList's first type argument; T is the model type stored in the base
 * adapter's data and passed to presenters.
 */
public class EyepetizerAdapter<M, T extends Model>
    extends BaseRecyclerAdapter<T>
    implements DataLoadListener<T> {
  private static final String TAG = "EyepetizerAdapter";
  /**
   * Source of the items: syncAll copies its items into the adapter, and onLoadingSuccess asks it
   * for the next page after an empty result.
   */
  private final DataList<M, T> dataList;
  /**
   * One context per adapter, handed to every presenter this adapter creates, so presenters and the
   * UPDATE_RANGE handling share the same instance and its writer flag.
   */
  private EyepetizerPageContext pageContext;
  /**
   * Null until onAttachedToRecyclerView runs; onLoadingSuccess tests it before ADD, REMOVE_RANGE
   * and CLEAR and skips those operations while it is null.
   */
  RecyclerView recyclerView;

  /**
   * The page context is given a reference back to this adapter before any presenter is created,
   * because every presenter receives this same context.
   */
  public EyepetizerAdapter(DataList<M, T> dataList) {
    this.dataList = dataList;
    pageContext = new EyepetizerPageContext();
    pageContext.setAdapter(this);
  }

  /**
   * Returns the raw DataList type, so callers lose the M and T type arguments and must cast items
   * themselves.
   */
  public DataList getDataList() {
    return dataList;
  }

  /**
   * The base class is still notified first; the stored reference only lets onLoadingSuccess check
   * isComputingLayout before changing data.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  protected GroupPresenter onCreateDataViewPresenter(ViewGroup container, int viewType) {
    // viewType must be a TemplateType ordinal, as produced by getDataItemViewType; both sides use
    // ordinal(), so the mapping stays consistent even if the enum constants are reordered.
    TemplateType type = TemplateType.values()[viewType];
    GroupPresenter groupPresenter = null;
    View itemView;
    getClass().getSimpleName();
    switch (type) {
    case VIDEO_CARD:
      // Each case inflates a view into container from a resource id and passes it, with the shared
      // page context, to a ListPresenterFactory method; some cases share a factory method but use
      // different views, and others share a view but use different factory methods.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624468);
      groupPresenter = ListPresenterFactory.createVideoFeedPresenter(itemView, getPageContext());
      break;
    case DETAIL_VIDEO_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624462);
      groupPresenter = ListPresenterFactory
          .createVideoDetailFeedPresenter(itemView, getPageContext());
      break;
    case VIDEO_CARD_WITH_DOWNLOAD_STATUS:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624562);
      groupPresenter = ListPresenterFactory
          .createVideoDownloadPresenter(itemView, getPageContext());
      break;
    case VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624543);
      groupPresenter = ListPresenterFactory
          .createVideoAutoDownloadPresenter(itemView, getPageContext());
      break;
    case VIDEO_CARD_WITH_RANKING_TEXT:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624497);
      groupPresenter = ListPresenterFactory.createVideoRankPresenter(itemView, getPageContext());
      break;
    case VIDEO_CARD_WITH_SELECT:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624561);
      groupPresenter = ListPresenterFactory
          .createVideoSelectPresenter(itemView, getPageContext());
      break;
    case VIDEO_CARD_WITH_PLAYED_STATUS:
      // Uses the same resource as VIDEO_CARD; only the presenter differs, adding the played-status
      // behaviour.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624468);
      groupPresenter = ListPresenterFactory.createVideoPlayStatusPresenter(itemView, getPageContext());
      break;
    case VIDEO_SMALL_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624558);
      groupPresenter = ListPresenterFactory.createVideoRankPresenter(itemView, getPageContext());
      break;
    case TEXT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624530);
      // Only in a StaggeredGridLayoutManager list are the params of this type; full span makes the
      // header stretch across every column, and other layout managers leave the view untouched.
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createTextHeaderPresenter(itemView, getPageContext());
      break;
    case BANNER:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624467);
      // checkStaggerParams does the same full-span adjustment as the inline blocks in the other
      // cases.
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createCampaignPresenter(itemView, getPageContext());
      break;
    case AD_BANNER:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624445);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createADCampaignPresenter(itemView, getPageContext());
      break;
    case THIRD_PARTY_AD_CARD:
      // Inflates the same resource as BANNER but skips the full-span step, so in a staggered grid
      // it takes one column.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624467);
      groupPresenter = ListPresenterFactory.createTheThirdPartPresenter(itemView, getPageContext());
      break;
    // These four collection types fall through to one shared view, the full-span step and the
    // square-collection presenter.
    case HORIZONTAL_SCROLL_CARD:
    case VIDEO_COLLECTION_WITH_BRIEF:
    case VIDEO_COLLECTION_OF_HORIZONTAL_SCROLL_CARD:
    case SQUARE_CARD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624520);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createSquareCardCollectionPresenter(itemView, getPageContext());
      break;
    case VIDEO_REPLY:
      // VIDEO_REPLY and TOPIC_REPLY both use createVideoReplyPresenter and differ only in the
      // inflated view.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624502);
      groupPresenter = ListPresenterFactory.createVideoReplyPresenter(itemView, getPageContext());
      break;
    case VIDEO_REPLY_NEW:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624487);
      groupPresenter = ListPresenterFactory.createVideoReplyNewPresenter(itemView, getPageContext());
      break;
    case TOPIC_REPLY:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624505);
      groupPresenter = ListPresenterFactory.createVideoReplyPresenter(itemView, getPageContext());
      break;
    case REPLY_MESSAGE:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624504);
      groupPresenter = ListPresenterFactory.createReplyMessagePresenter(itemView, getPageContext());
      break;
    case MESSAGE:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624478);
      groupPresenter = ListPresenterFactory.createMessagePresenter(itemView, getPageContext());
      break;
    case DYNAMIC_INFO:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624465);
      groupPresenter = ListPresenterFactory.createDynamicInfoPresenter(itemView, getPageContext());
      break;
    case SQUARE_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624518);
      groupPresenter = ListPresenterFactory.createSquarePresenter(itemView,
          getPageContext());
      break;
    case SQUARE_CARD_OF_AUTHOR:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624519);
      groupPresenter = ListPresenterFactory.createSquareOfAuthorPresenter(itemView, getPageContext());
      break;
    case RECTANGLE_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624500);
      groupPresenter = ListPresenterFactory.createRectangleCardPresenter(itemView, getPageContext());
      break;
    case ISSUE_NAVIGATION_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624474);
      groupPresenter = ListPresenterFactory.createIssueNavigationCardPresenter(itemView, getPageContext());
      break;
    case PGC_INFO:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624490);
      groupPresenter = ListPresenterFactory.createPgcInfoPresenter(itemView, getPageContext());
      break;
    case BRIEF_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624457);
      groupPresenter = ListPresenterFactory.createBriefCardPresenter(itemView, getPageContext());
      break;
    case INVITE_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624473);
      groupPresenter = ListPresenterFactory.createInviteCardPresenter(itemView, getPageContext());
      break;
    case FOLLOW_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624469);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createFollowCardPresenter(itemView, getPageContext());
      break;
    case COMMUNITY_COLLUMNS_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624459);
      groupPresenter = ListPresenterFactory.createCommunityColumnCardPresenter(itemView, getPageContext());
      break;
    case VIDEO_COLLECTION_WITH_TITLE:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624553);
      groupPresenter = ListPresenterFactory
          .createVideoCollectionWithTitlePresenter(itemView, getPageContext());
      break;
    case VIDEO_COLLECTION_WITH_COVER:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624552);
      groupPresenter = ListPresenterFactory
          .createVideoCollectionWithCoverPresenter(itemView, getPageContext());
      break;
    case VIDEO_COLLECTION_OF_AUTHOR_WITH_COVER:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624548);
      groupPresenter = ListPresenterFactory
          .createVideoCollectionOfAuthorWithCoverPresenter(itemView, getPageContext());
      break;
    case VIDEO_COLLECTION_OF_FOLLOW:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624549);
      groupPresenter = ListPresenterFactory
          .createVideoCollectionOfFollowPresenter(itemView, getPageContext());
      break;
    case BANNER_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624454);
      groupPresenter = ListPresenterFactory.createBannerCollectionPresenter(itemView, getPageContext());
      break;
    case TAG_SQUARE_CARD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624521);
      groupPresenter = ListPresenterFactory
          .createTagSquareCardCollectionPresenter(itemView, getPageContext());
      break;
    case SPECIAL_SQUARE_CARD_COLLECTION:
      // Uses the same resource as the square-collection cases but a different presenter, and it is
      // not made full span.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624520);
      groupPresenter = ListPresenterFactory.createBothRowsCollectionPresenter(itemView, getPageContext());
      break;
    case COLUMN_CARD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624520);
      groupPresenter = ListPresenterFactory
          .createBothColumnsCollectionPresenter(itemView, getPageContext());
      break;
    case UGC_SELECTED_CARD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624537);
      groupPresenter = ListPresenterFactory
          .createUgcSelectedCardCollectionPresenter(itemView, getPageContext());
      break;
    case COMMUNITY_CARD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624535);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createUgcBannerCollectionPresenter(itemView, getPageContext());
      break;
    case VERTICAL_AD_COLLECTION:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624495);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory
          .createVerticalCardCollectionPresenter(itemView, getPageContext());
      break;
    case END_CARD:
      // END_CARD is stretched across staggered columns, while END_CARD_DARK below uses the same
      // common presenter without that step.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624556);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createCommonPresenter(itemView, getPageContext());
      break;
    case END_CARD_DARK:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624557);
      groupPresenter = ListPresenterFactory.createCommonPresenter(itemView, getPageContext());
      break;
    case EMPTY_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624466);
      groupPresenter = ListPresenterFactory.createCommonPresenter(itemView, getPageContext());
      break;
    case PGC_DETAIL_HEADER_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624489);
      groupPresenter = ListPresenterFactory.createCommonPresenter(itemView, getPageContext());
      break;
    case SHOW_MORE_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624516);
      groupPresenter = ListPresenterFactory.createShowMorePresenter(itemView, getPageContext());
      break;
    case BLANK_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624455);
      groupPresenter = ListPresenterFactory.createBlankCardPresenter(itemView, getPageContext());
      break;
    case DIVIDER_CARD:
      // the divider layout comes from the current theme
      TypedValue typedValue = new TypedValue();
      // Passing true resolves references, so typedValue.resourceId holds the final resource the
      // theme points to, ready for inflation.
      container.getContext().getTheme().resolveAttribute(R.attr.dividerCardLayout, typedValue, true);
      itemView = ManagerUtils.inflateViewInGroup(container, typedValue.resourceId);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createCommonPresenter(itemView, getPageContext());
      break;
    case AUTO_PLAY_AD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624446);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createAutoPlayAdPresenter(itemView, getPageContext());
      break;
    case AUTO_PLAY_FOLLOW_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624449);
      groupPresenter = ListPresenterFactory.createAutoPlayFollowCardPresenter(itemView, getPageContext());
      break;
    case USER_LIST_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624542);
      groupPresenter = ListPresenterFactory.createUserListCardPresenter(itemView, getPageContext());
      break;
    case AUTO_PLAY_VIDEO_AD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624453);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createAutoPlayVideoAdPresenter(itemView, getPageContext());
      break;
    case PICTURE_FOLLOW_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624494);
      groupPresenter = ListPresenterFactory.createPictureFollowCardPresenter(itemView, getPageContext());
      break;
    case SMALL_CARD_BANNER:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624517);
      groupPresenter = ListPresenterFactory.createSmallCardBannerPresenter(itemView, getPageContext());
      break;
    case UGC_UPLOAD_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624540);
      groupPresenter = ListPresenterFactory.createUgcUploadPresenter(itemView, getPageContext());
      break;
    case MEDAL_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624475);
      groupPresenter = ListPresenterFactory.createMedalCardPresenter(itemView, getPageContext());
      break;
    case TOPIC_SMALL_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624533);
      groupPresenter = ListPresenterFactory.createTopicSelectPresenter(itemView, getPageContext());
      break;
    case SECTION_AD_BIG_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624493);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createSectionAdBigPresenter(itemView, getPageContext());
      break;
    case SECTION_AD_AUTO_BIG_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624450);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createSectionAdAutoPresenter(itemView, getPageContext());
      break;
    case SECTION_AD_SMALL_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624513);
      checkStaggerParams(itemView);
      groupPresenter = ListPresenterFactory.createSectionAdSmallPresenter(itemView, getPageContext());
      break;
    case UGC_SMALL_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624538);
      groupPresenter = ListPresenterFactory.createUgcResourcePresenter(itemView, getPageContext());
      break;
    case UGC_BIG_CARD_VIDEO:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624451);
      groupPresenter = ListPresenterFactory.createAutoPlayUgcCardPresenter(itemView, getPageContext());
      break;
    case UGC_BIG_CARD_PIC:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624536);
      groupPresenter = ListPresenterFactory.createUgcBigPicCardPresenter(itemView, getPageContext());
      break;
    case TOPIC_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624532);
      groupPresenter = ListPresenterFactory.createTopicCardPresenter(itemView, getPageContext());
      break;
    case CONVERSATION_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624460);
      groupPresenter = ListPresenterFactory.createConversationPresenter(itemView, getPageContext());
      break;
    case MSG_TEXT_LEFT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624483);
      // Text messages share one factory method, and the "left" or "right" argument tells the
      // presenter which side it draws; the image, PGC, UGC, topic and tag cases below pass no
      // side, only a different view.
      groupPresenter = ListPresenterFactory.createMsgTextPresenter(itemView, getPageContext(), "left");
      break;
    case MSG_TEXT_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624484);
      groupPresenter = ListPresenterFactory.createMsgTextPresenter(itemView, getPageContext(), "right");
      break;
    case MSG_IMAGE_LEFT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624479);
      groupPresenter = ListPresenterFactory.createMsgImagePresenter(itemView, getPageContext());
      break;
    case MSG_IMAGE_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624480);
      groupPresenter = ListPresenterFactory.createMsgImagePresenter(itemView, getPageContext());
      break;
    case MSG_PGC_LEFT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624481);
      groupPresenter = ListPresenterFactory.createMsgPGCPresenter(itemView, getPageContext());
      break;
    case MSG_PGC_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624482);
      groupPresenter = ListPresenterFactory.createMsgPGCPresenter(itemView, getPageContext());
      break;
    // UGC video and picture messages on the same side use one view and one presenter.
    case MSG_UGC_VIDEO_LEFT_CARD:
    case MSG_UGC_PIC_LEFT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624485);
      groupPresenter = ListPresenterFactory.createMsgUGCPresenter(itemView, getPageContext());
      break;
    case MSG_UGC_VIDEO_RIGHT_CARD:
    case MSG_UGC_PIC_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624486);
      groupPresenter = ListPresenterFactory.createMsgUGCPresenter(itemView, getPageContext());
      break;
    case MSG_TOPIC_LEFT_CARD:
      // Topic and tag messages reuse the UGC left and right message resources with their own
      // presenters.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624485);
      groupPresenter = ListPresenterFactory.createMsgTopicPresenter(itemView, getPageContext());
      break;
    case MSG_TOPIC_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624486);
      groupPresenter = ListPresenterFactory.createMsgTopicPresenter(itemView, getPageContext());
      break;
    case MSG_TAG_LEFT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624485);
      groupPresenter = ListPresenterFactory.createMsgTagPresenter(itemView, getPageContext());
      break;
    case MSG_TAG_RIGHT_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624486);
      groupPresenter = ListPresenterFactory.createMsgTagPresenter(itemView, getPageContext());
      break;
    case COMMUNITY_TOPIC_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624499);
      groupPresenter = ListPresenterFactory.createCommunityTopicCardPresenter(itemView, getPageContext());
      break;
    case INFORMATION_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624472);
      groupPresenter = ListPresenterFactory.createInformationPresenter(itemView, getPageContext());
      break;
    case ROAMING_CALENDAR_WEEKLY_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624509);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createCalendarWeeklyPresenter(itemView, getPageContext());
      break;
    case ROAMING_CALENDAR_DAILY_SMALL_CARD:
      // The daily small card gets the weekly presenter over its own view and is not made full
      // span.
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624508);
      groupPresenter = ListPresenterFactory.createCalendarWeeklyPresenter(itemView, getPageContext());
      break;
    case ROAMING_CALENDAR_DAILY_CARD:
      itemView = ManagerUtils.inflateViewInGroup(container, 2131624507);
      if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        staggerlayoutParams.setFullSpan(true);
        itemView.setLayoutParams(staggerlayoutParams);
      }
      groupPresenter = ListPresenterFactory.createCalendarDailyPresenter(itemView, getPageContext());
      break;
    default:
      // An unmatched TemplateType leaves groupPresenter null, and null is what this method
      // returns.
      break;
    }

    return groupPresenter;
  }

  /**
   * Marks the view full span when its params come from a StaggeredGridLayoutManager; with any
   * other layout manager the call changes nothing.
   */
  protected void checkStaggerParams(View itemView) {
    if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams staggerlayoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
      staggerlayoutParams.setFullSpan(true);
      itemView.setLayoutParams(staggerlayoutParams);
    }
  }

  @Override
  protected int getDataItemViewType(int position) {
    // Takes the model at position from the base adapter's data and chooses a TemplateType whose
    // ordinal becomes the view type.
    Model model = getData().get(position);
    if (model instanceof VideoModel) {
      VideoModel videoModel = (VideoModel) model;
      // A VideoModel's function type is checked before its model type name, so a CACHED video gets
      // VIDEO_CARD_WITH_DOWNLOAD_STATUS even when its type name matches a UGC card.
      if (videoModel.getFunctionType() == VideoListType.CACHED) {
        return TemplateType.VIDEO_CARD_WITH_DOWNLOAD_STATUS.ordinal();
      } else if (videoModel.getFunctionType() == VideoListType.AUTO_CACHE) {
        return TemplateType.VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS.ordinal();
      } else if (videoModel.getFunctionType() == VideoListType.RANK) {
        return TemplateType.VIDEO_CARD_WITH_RANKING_TEXT.ordinal();
      } else if (videoModel.getFunctionType() == VideoListType.FAVORITES
          || videoModel.getFunctionType() == VideoListType.COLLECT
          || videoModel.getFunctionType() == VideoListType.HISTORY) {
        return TemplateType.VIDEO_CARD_WITH_SELECT.ordinal();
      } else if (videoModel.getFunctionType() == VideoListType.FEED_ISSUE) {
        return TemplateType.VIDEO_CARD_WITH_PLAYED_STATUS.ordinal();
      } else if (TemplateType.UGC_BIG_CARD.getApiTypeName().equals(model.getModelTypeName())) {
        if (TemplateType.UGC_BIG_CARD_PIC.getApiTypeName().equals(((VideoModel) model).getDataType())) {
          return TemplateType.UGC_BIG_CARD_PIC.ordinal();
        } else if (TemplateType.UGC_BIG_CARD_VIDEO.getApiTypeName().equals(((VideoModel) model).getDataType())) {
          return TemplateType.UGC_BIG_CARD_VIDEO.ordinal();
        }
      } else if (TemplateType.UGC_SMALL_CARD.getApiTypeName().equals(model.getModelTypeName())) {
        return TemplateType.UGC_SMALL_CARD.ordinal();
      }
      // Reached by VideoModels that none of the branches above returned: a null model type gives
      // the plain VIDEO_CARD, and any other model type falls through to its own ordinal at the
      // end.
      if (model.getModelType() == null) {
        return TemplateType.VIDEO_CARD.ordinal();
      }
    } else if (model instanceof ReplyMessageModel) {
      return TemplateType.REPLY_MESSAGE.ordinal();
    } else if (model instanceof ReplyModel) {
      // A reply typed as a topic reply gets TOPIC_REPLY only while the current activity is a
      // TopicDetailActivity; on any other screen the same model ends in the VIDEO_REPLY branch
      // unless its type matches VIDEO_REPLY_NEW.
      if (TemplateType.TOPIC_REPLY.getApiTypeName().equals(((ReplyModel) model).getType())
          && (EyepetizerApplication.getCurrentActivity() instanceof TopicDetailActivity)) {
        return TemplateType.TOPIC_REPLY.ordinal();
      } else if (TemplateType.VIDEO_REPLY_NEW.getApiTypeName().equals(((ReplyModel) model).getType())) {
        return TemplateType.VIDEO_REPLY_NEW.ordinal();
      } else {
        return TemplateType.VIDEO_REPLY.ordinal();
      }
    } else if (model instanceof DynamicInfoModel) {
      return TemplateType.DYNAMIC_INFO.ordinal();
    }
    // Models not handled above use their own TemplateType; a null model type yields -1.
    TemplateType modelType = model.getModelType();
    return modelType != null ? modelType.ordinal() : -1;
  }

  private void verifyDataset() {
  }

  /**
   * Reports whether two lists differ, using only their sizes and their first and last elements; an
   * empty or null list on either side counts as changed.
   */
  private boolean checkDataChanged(List<T> items, List<T> newItems) {
    if (CollectionUtils.isEmpty(items) || CollectionUtils.isEmpty(newItems)) {
      return true;
    }
    Model old1Data = items.get(items.size() - 1);
    Model new1Data = newItems.get(newItems.size() - 1);
    Model oldData = items.get(0);
    Model newData = newItems.get(0);
    // Example: two 10-item lists whose first and last items share model type and id return false
    // even if items 1 to 8 differ; a different size or a null end element returns true.
    if (items.size() == newItems.size() && oldData != null && newData != null && oldData.getModelType() == newData.getModelType() && oldData.getModelId() == newData.getModelId()
        && old1Data != null && new1Data != null && old1Data.getModelType() == new1Data.getModelType() && old1Data.getModelId() == new1Data.getModelId()) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Only onLoadingSuccess changes the adapter; the start, error and current-item callbacks do
   * nothing here.
   */
  @Override
  public void onLoadingStart(Op op) {
  }

  @Override
  public void onLoadingError(Exception error) {

  }

  @Override
  public void onCurrentChange(T currentData) {

  }


  /**
   * Applies one finished load to the adapter according to op, keeps each item's stored position
   * equal to its index, and may ask for the next page afterwards.
   */
  @Override
  public void onLoadingSuccess(Op op, final LoadResult<T> result) {
    // dataList is final but set from the constructor argument, so a null passed there makes every
    // load result be ignored.
    if (dataList == null) {
      return;
    }

    // position is the index where the operation starts, and newItems are the items it carries;
    // REMOVE_RANGE also reads result.count.
    final int position = result.position;
    List<T> newItems = result.items;

    switch (op) {
    case ADD: {
      // RecyclerView does not accept adapter changes while it computes layout, so an ADD arriving
      // then, or before attachment, is dropped instead of applied.
      if (recyclerView == null || recyclerView.isComputingLayout()) {
        break;
      }
      if (insertData(position, newItems)) {
        // Every item from the insert point onward gets its index again; for example, inserting 2
        // items at 3 into 5 items renumbers indices 3 through 6.
        resetPositionAfter(position);
        // When a UgcDetailActivity is on top and is also the last activity in the application's
        // list, UGC videos and pictures from this page are appended to that activity's model list
        // so it can reach the newly loaded items.
        if (ActivityNavigator.isTopActivity(UgcDetailActivity.class, EyepetizerApplication.getInstance())) {
          List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
          if (!CollectionUtils.isEmpty(activities) && activities.get(activities.size() - 1) instanceof UgcDetailActivity) {
            UgcDetailActivity ugcDetailActivity = (UgcDetailActivity) activities.get(activities.size() - 1);
            if (ugcDetailActivity.getVideoModels() != null && newItems != null && newItems.size() > 0) {
              for (int i = 0; i < newItems.size(); i++) {
                if (newItems.get(i) instanceof VideoModel) {
                  String resType = ((VideoModel)newItems.get(i)).getResourceType();
                  // Only items whose resource type is "ugc_video" or "ugc_picture" are appended;
                  // other VideoModels are skipped.
                  if ("ugc_video".equals(resType) || "ugc_picture".equals(resType)) {
                    ugcDetailActivity.getVideoModels().add((VideoModel)newItems.get(i));
                  }
                } else if (newItems.get(i) instanceof AutoPlayFollowCardModel) {
                  // Follow-card wrappers are unwrapped, and their inner VideoModel is tested and
                  // appended; the raw ArrayList cast lets a Model be added to the activity's list.
                  Model model = ((AutoPlayFollowCardModel) newItems.get(i)).getVideoModel();
                  if ("ugc_video".equals(model.getResourceType()) || "ugc_picture".equals(model.getResourceType())) {
                    ((ArrayList) ugcDetailActivity.getVideoModels()).add(model);
                  }
                } else if (newItems.get(i) instanceof PictureFollowCardModel) {
                  Model model = ((PictureFollowCardModel) newItems.get(i)).getVideoModel();
                  if ("ugc_video".equals(model.getResourceType()) || "ugc_picture".equals(model.getResourceType())) {
                    ((ArrayList) ugcDetailActivity.getVideoModels()).add(model);
                  }
                }
              }
            }

          }
        }
      }
      break;
    }
    case REMOVE: {
      // The index is checked against the adapter's own data, and removal goes by element, so a
      // stale or out-of-range position does nothing.
      if (position < 0 || position >= data.size()) {
        break;
      }
      if (removeData(data.get(position))) {
        // Items after the removed one move down by one, so their stored positions are renumbered
        // from the same index.
        resetPositionAfter(position);
      }
      break;
    }
    case REMOVE_RANGE:
      if (recyclerView == null || recyclerView.isComputingLayout()) {
        break;
      }
      // Removes result.count items starting at position, then renumbers everything from position
      // on.
      if (removeRangeData(result.position, result.count)) {
        resetPositionAfter(position);
      }
      break;
    case UPDATE:
      // UPDATE carries exactly one replacement item; any other count throws, with the count added
      // to the message.
      if (newItems.size() != 1) {
        throw new IllegalStateException("update only support one single item!" + newItems.size());
      }
      if (updateData(position, newItems.get(0))) {
        // An update keeps the list length, so only the changed index is renumbered.
        resetPositionAt(position);
      }
      break;
    case CLEAR:
      if (recyclerView == null || recyclerView.isComputingLayout()) {
        break;
      }
      // Passes the full current data size as the count, starting at position; with position 0 this
      // empties the adapter.
      removeRangeData(position, data != null ? data.size() : 0);
      break;
    case UPDATE_RANGE:
      // The page context's writer flag is set before the range update and cleared only by the task
      // posted to the executor, so it stays true during updateDataRange and until that task runs.
      getPageContext().setUseWriter(true);
      boolean rangeUpdated = updateDataRange(position, newItems);
      ManagerUtils.postToExecutor(new Runnable() {
        @Override
        public void run() {
          Logger.log("Morgan", "notifychange ctx2:"+getPageContext());
          getPageContext().setUseWriter(false);
        }
      });
      // Each replaced item is renumbered at its own index, position + index, for as many items as
      // newItems holds.
      if (rangeUpdated) {
        for (int index = 0; index < newItems.size(); index++) {
          resetPositionAt(position + index);
        }
      }
      break;
    case REFRESH:
    // REFRESH, and any op not listed above, replaces the adapter data with the data list's full
    // item list and renumbers every item from 0.
    default: {
      syncAll();
      resetPositionAfter(0);
    }
    }
    verifyDataset();
    // An empty result while more data remains triggers another load immediately; for example, an
    // ADD page with 0 items and isEndOfData false calls loadMore right away, and this applies
    // after every op, including skipped ones.
    if (!dataList.isEndOfData() && CollectionUtils.isEmpty(result.items)) {
      dataList.loadMore();
    }
  }

  /**
   * Binds every current view holder again to the model at its adapter position; this does nothing
   * when there is no data.
   */
  public void rebindAllViewHolders() {
    if (CollectionUtils.isEmpty(data)) {
      return;
    }
    for (NirvanaRecyclerView.ViewHolder viewHolder : viewHolders) {
      int pos = viewHolder.getAdapterPosition();
      // Holders with no valid adapter position, such as RecyclerView.NO_POSITION (-1) for a holder
      // being removed, or an index past the data end, are skipped.
      if (pos < 0 || pos >= data.size()) {
        continue;
      }
      // The presenter is bound directly first, then the base adapter's onBindViewHolder runs for
      // the same position.
      viewHolder.presenter.bind(data.get(pos));
      onBindViewHolder(viewHolder, pos);
    }
  }

  /**
   * Replaces the adapter data with the data list's current items; callers that depend on positions
   * must renumber afterwards, as the REFRESH branch does.
   */
  public void syncAll() {
    setData(dataList.getItems());
  }

  /**
   * Writes each element's index into the element from position to the end; a position at or past
   * data.size() changes nothing.
   */
  private void resetPositionAfter(int position) {
    for (int i = position; i < data.size(); i++) {
      data.get(i).setPosition(i);
    }
  }

  /**
   * Updates one element's stored position; the index must be within data, because get is called
   * without a bounds check.
   */
  private void resetPositionAt(int position) {
    T data = this.data.get(position);
    data.setPosition(position);
  }

  /**
   * The same instance is given to every presenter from onCreateDataViewPresenter and is used by
   * UPDATE_RANGE for its writer flag.
   */
  public EyepetizerPageContext getPageContext() {
    return pageContext;
  }
}
