package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The daily feed: issues of items, the time the next issue comes out and an optional dialog to
 * show over the feed.
 */
@Data
public class FeedModel implements Serializable, LinkedPage {

  private static final long serialVersionUID = 2874390921163021342L;

  @Expose
  private List<Issue> issueList;
  @Expose
  private String nextPageUrl;
  @Expose
  private long nextPublishTime;
  @Expose
  private DialogModel dialog;

  @Override
  public String getNextPageUrl(String... args) {
    return nextPageUrl;
  }

  /**
   * One issue of the feed: the items published together at publishTime.
   */
  @Data
  public static class Issue implements Serializable {

    private static final long serialVersionUID = -1290427183626357180L;

    @Expose
    private long publishTime;
    @Expose
    private ItemList itemList;
  }

  /**
   * A list of feed items that holds only items with data: an item whose type has no model, or
   * whose data is missing, is not added. Gson fills lists through add, so such items are left out
   * when a list is read from JSON.
   */
  public static class ItemList extends ArrayList<Item> implements Serializable {

    private static final long serialVersionUID = 4601389207785226401L;

    /**
     * Returns false, leaving the list unchanged, for a null item or an item without data.
     */
    @Override
    public boolean add(Item item) {
      if (item == null || item.getData() == null) {
        return false;
      }
      return super.add(item);
    }
  }

  /**
   * One feed item: its template type name, the model it shows, its index in the server's list and,
   * for ads, the position it was placed at. data is read into the model class of the type and
   * remembers the type name.
   */
  @Data
  @JsonAdapter(Item.Deserializer.class)
  public static class Item implements Serializable {

    private static final long serialVersionUID = -7346104357010183432L;

    @Expose
    private int id;
    @Expose
    private String type;
    @Expose
    private Model data;
    @Expose
    private int adIndex;

    public Item(String type, Model data) {
      this.type = type;
      this.data = data;
    }

    public Item(int id, String type, Model data, int adIndex) {
      this.id = id;
      this.type = type;
      this.data = data;
      this.adIndex = adIndex;
    }

    /**
     * The model class of a template type name, or null for a type that has no model read from
     * JSON (local cards such as the upload card, or unknown types).
     */
    public static Class<? extends Model> modelClassOf(String type) {
      TemplateType templateType = TemplateType.getTemplateTypeFromType(type);
      if (templateType == null) {
        return null;
      }
      switch (templateType) {
        case VIDEO_CARD:
        case DETAIL_VIDEO_CARD:
        case VIDEO_SMALL_CARD:
        case VIDEO_CARD_WITH_DOWNLOAD_STATUS:
        case VIDEO_CARD_WITH_AUTO_DOWNLOAD_STATUS:
        case VIDEO_CARD_WITH_RANKING_TEXT:
        case VIDEO_CARD_WITH_SELECT:
        case VIDEO_CARD_WITH_PLAYED_STATUS:
        case UGC_SMALL_CARD:
        case UGC_BIG_CARD:
        case UGC_BIG_CARD_VIDEO:
        case UGC_BIG_CARD_PIC:
          return VideoModel.class;
        case UGC_PICTURE_MODEL:
          return UgcPictureModel.class;
        case TEXT_CARD:
          return TextCardModel.class;
        case BANNER:
          return CampaignModel.class;
        case BANNER2:
          return BannerModel.class;
        case AD_BANNER:
          return AdCampaignModel.class;
        case THIRD_PARTY_AD_CARD:
          return ThirdPartAdModel.DataBean.class;
        case HORIZONTAL_SCROLL_CARD:
          return HorizontalScrollModel.class;
        case HOT_REPLY_CARD:
          return HotReplyCardModel.class;
        case HOT_REPLY_SCROLL_CARD:
          return HotReplyScrollModel.class;
        case SQUARE_CARD_COLLECTION:
          return SquareCardCollectionModel.class;
        case SPECIAL_SQUARE_CARD_COLLECTION:
          return SquareCardSpecialCollectionModel.class;
        case COLUMN_CARD_COLLECTION:
          return ColumnCardlCollectionModel.class;
        case VIDEO_COLLECTION_WITH_COVER:
          return VideoCollectionWithCoverModel.class;
        case VIDEO_COLLECTION_WITH_TITLE:
          return VideoCollectionWithTitleModel.class;
        case VIDEO_COLLECTION_MORE_ITEM:
          return VideoCollectionMoreItemModel.class;
        case UGC_SELECTED_CARD_COLLECTION:
          return UgcSelectedCardCollectionModel.class;
        case VERTICAL_AD_COLLECTION:
          return VerticalCardCollectionModel.class;
        case VERTICAL_AD_CARD:
        case VERTICAL_VIDEO_AD_CARD:
          return VerticalCardAdModel.class;
        case SECTION_AD_SMALL_CARD:
          return SectionAdSmallModel.class;
        case COMMUNITY_COLLUMNS_CARD:
          return CommunityColumnCardModel.class;
        case COMMUNITY_TOPIC_CARD:
          return CommunityTopicModel.class;
        case VIDEO_REPLY:
        case VIDEO_REPLY_NEW:
        case TOPIC_REPLY:
          return ReplyModel.class;
        case REPLY_MESSAGE:
          return ReplyMessageModel.class;
        case MESSAGE:
          return MessageModel.class;
        case DYNAMIC_INFO:
          return DynamicInfoModel.class;
        case SQUARE_CONTENT_CARD:
          return SquareContentCardModel.class;
        case SQUARE_TAG_CARD:
          return SquareCardOfTag.class;
        case SQUARE_CATEGORY_CARD:
          return SquareCardOfCategory.class;
        case SQUARE_COLUMN_CARD:
          return SquareCardOfColumn.class;
        case RECTANGLE_CARD:
          return RectangleCardModel.class;
        case ISSUE_NAVIGATION_CARD:
          return IssueNavigationModel.class;
        case PGC_INFO:
          return PGCInfoModel.class;
        case PGC_DETAIL_HEADER_CARD:
          return PgcDetailHeaderModel.class;
        case BRIEF_CARD:
          return BriefCardModel.class;
        case INVITE_CARD:
          return InviteModel.class;
        case INFORMATION_CARD:
          return InformationModel.class;
        case MEDAL_CARD:
          return MedalCardModel.class;
        case FOLLOW_CARD:
          return FollowCardModel.class;
        case PICTURE_FOLLOW_CARD:
          return PictureFollowCardModel.class;
        case AUTO_PLAY_FOLLOW_CARD:
          return AutoPlayFollowCardModel.class;
        case AUTO_PLAY_VIDEO_AD:
          return AutoPlayVideoAdModel.class;
        case SHOW_MORE_CARD:
          return ShowMoreModel.class;
        case END_CARD:
          return EndOfListModel.class;
        case EMPTY_CARD:
          return EmptyOfListModel.class;
        case TOPIC_CARD:
          return TopicModel.class;
        case TOPIC_SMALL_CARD:
          return TopicSmallCardModel.class;
        case CONVERSATION_CARD:
          return ConversationModel.class;
        case MSG_TEXT_LEFT_CARD:
        case MSG_TEXT_RIGHT_CARD:
          return MsgTextModel.class;
        case MSG_IMAGE_LEFT_CARD:
        case MSG_IMAGE_RIGHT_CARD:
          return MsgImageModel.class;
        case MSG_PGC_LEFT_CARD:
        case MSG_PGC_RIGHT_CARD:
          return MsgPgcModel.class;
        case MSG_TAG_LEFT_CARD:
        case MSG_TAG_RIGHT_CARD:
          return MsgTagModel.class;
        case MSG_TOPIC_LEFT_CARD:
        case MSG_TOPIC_RIGHT_CARD:
          return MsgTopicModel.class;
        case MSG_UGC_PIC_LEFT_CARD:
        case MSG_UGC_PIC_RIGHT_CARD:
          return MsgUgcPicModel.class;
        case MSG_UGC_VIDEO_LEFT_CARD:
        case MSG_UGC_VIDEO_RIGHT_CARD:
          return MsgUgcVideoModel.class;
        default:
          return null;
      }
    }

    /**
     * Reads type first, then data into that type's model class, which is told its type name. An
     * unknown type, or a missing data object, gives an item without data.
     */
    static class Deserializer implements JsonDeserializer<Item> {
      @Override
      public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
          return null;
        }
        JsonObject object = json.getAsJsonObject();
        String type = getString(object, "type");
        Model data = null;
        JsonElement dataElement = object.get("data");
        Class<? extends Model> modelClass = modelClassOf(type);
        if (modelClass != null && dataElement != null && dataElement.isJsonObject()) {
          data = context.deserialize(dataElement, modelClass);
          if (data != null) {
            data.setModelTypeName(type);
          }
        }
        return new Item(getInt(object, "id"), type, data, getInt(object, "adIndex"));
      }

      private static String getString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
      }

      private static int getInt(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
      }
    }
  }
}
