/*
 * Holds one page of comments: page counters plus a list of items, where each item nests its
 * author, an optional parent comment and a reply list of the same type, along with reply and
 * favorite counts, and every class implements Notify.
 */
package com.brarofen.eyepetizercard.widget.globalcomment.model;

import android.text.TextUtils;

import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.Tracking;

import java.util.List;

import lombok.Data;

public class CommentBean implements Notify {

  public List<ItemListBean> itemList;
  public String lastItemId;
  public int itemPerPage;
  public int itemCount;
  public int pageCount;

  @Data
  public static class ItemListBean implements Notify {

    public String commentId;
    public String parentId;
    public String rootId;
    public String resourceId;
    public String resourceType;
    public UserBean user;
    public boolean beFavorite;
    public boolean canDelete;
    public String commentContent = "";
    public String commentTime;
    public String content = "";
    public ItemListBean parentComment;
    /**
     * Built in advance so that countSummary.reply.count and countSummary.favorite.count read as
     * empty strings until assigned.
     */
    public CountSummaryBean countSummary = new CountSummaryBean();
    public UserBean atUser;
    public String resourceLink;
    public Tracking trackingData;
    public boolean showParentComment;
    public boolean showConversationButton;
    public boolean isHot;
    public String location;
    /**
     * Replies are the same type as their parent, so a comment tree can nest to any depth.
     */
    public List<ItemListBean> replyList;

    /** Falls back to {@code content} when no comment content is set. */
    public String getCommentContent() {
      // TextUtils.isEmpty treats both null and "" as empty, so commentContent "" with content "hi"
      // returns "hi".
      if (TextUtils.isEmpty(commentContent)) {
        return content;
      }
      return commentContent;
    }

    @Data
    public static class UserBean implements Notify {

      public String uid;
      public boolean isMine;
      public String nick;
      public String avatar;
      public String userType;
      public String link;
    }

    public static class CountSummaryBean implements Notify {

      public ReplyBean reply = new ReplyBean();
      public FavoriteBean favorite = new FavoriteBean();

      public static class ReplyBean implements Notify {

        public String count = "";
      }

      public static class FavoriteBean implements Notify {

        public String count = "";
      }
    }
  }
}
