package com.brarofen.eyepetizer.display.newdatalist;

import android.text.TextUtils;

import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

/**
 * Turns the answers of the newer content api (metro items, comment beans, tab info) into the list
 * models the older list code pages through.
 */
public class ReplyMetroParseUtils {

    static final String TAB_CHILD_TAG_LIST = "/v1/content/tag/get_tab_child_tag_list";
    static final String CONVERSATION_LIST = "v1/content/baobab/get_conversation_list";

    private ReplyMetroParseUtils() {
    }

    public static TabContainer toTabContainer(TabInfo tabInfo) {
        TabContainer tabContainer = new TabContainer();
        tabContainer.setTabInfo(tabInfo);
        return tabContainer;
    }

    /**
     * One page of a tag tab: each metro (a child tag) becomes a brief card, the model the tag
     * lists show and the tag pickers select. The next page url carries the tag and the page's last
     * item id; without a last item id the page is the last one.
     */
    public static CommonVideoListModel toCommonVideoListModel(String tagId, CommonListResult result) {
        CommonVideoListModel model = new CommonVideoListModel();
        FeedModel.ItemList list = new FeedModel.ItemList();
        if (result != null && result.getItemList() != null) {
            for (Object data : result.getItemList()) {
                if (!(data instanceof Metro.MetroData)) {
                    continue;
                }
                Model tag = toBriefCard((Metro.MetroData) data);
                tag.setModelTypeName(TemplateType.BRIEF_CARD.getApiTypeName());
                list.add(new FeedModel.Item(TemplateType.BRIEF_CARD.getApiTypeName(), tag));
            }
        }
        model.setItemList(list);
        model.setCount(list.size());
        String lastItemId = result == null ? null : result.getLastItemId();
        model.setLastItemId(lastItemId);
        // The list parses the url's query by splitting on "=", so an empty value may not be
        // written into it.
        if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(lastItemId)) {
            model.setNextPageUrl(TAB_CHILD_TAG_LIST + "?tag_id=" + tagId + "&last_item_id=" + lastItemId);
        }
        return model;
    }

    /**
     * A child tag as a brief card: its id (resource id; a non-numeric one is left unset), title,
     * description, cover as icon and link.
     */
    static BriefCardModel toBriefCard(Metro.MetroData data) {
        BriefCardModel tag = new BriefCardModel();
        try {
            tag.setId(Long.parseLong(data.resourceId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tag.setTitle(data.title);
        tag.setDescription(data.desc);
        if (data.cover != null) {
            tag.setIcon(data.cover.url);
        }
        tag.setActionUrl(data.link);
        return tag;
    }

    /**
     * One page of comments as replies in the new reply card. A comment without a resource type
     * takes the one the list was asked for. The page's last item id is kept for the caller to build
     * the next page from, unless it is the id this page was asked with, which would load the same
     * page again. Replies in a conversation list hide the button that opens the conversation.
     */
    public static CommonVideoListModel parseReplies(String apiName, CommonListResult result, String resourceId,
            String resourceType, String lastItemId) {
        CommonVideoListModel model = new CommonVideoListModel();
        FeedModel.ItemList list = new FeedModel.ItemList();
        boolean inConversation = apiName != null && apiName.startsWith(CONVERSATION_LIST);
        if (result != null && result.getItemList() != null) {
            for (Object data : result.getItemList()) {
                if (!(data instanceof CommentBean.ItemListBean)) {
                    continue;
                }
                CommentBean.ItemListBean bean = (CommentBean.ItemListBean) data;
                ReplyModel reply = toReply(bean);
                reply.setResourceType(TextUtils.isEmpty(bean.resourceType) ? resourceType : bean.resourceType);
                if (inConversation) {
                    reply.setShowConversationButton(false);
                }
                list.add(new FeedModel.Item(TemplateType.VIDEO_REPLY_NEW.getApiTypeName(), reply));
            }
        }
        model.setItemList(list);
        model.setCount(list.size());
        String nextItemId = result == null ? null : result.getLastItemId();
        if (!TextUtils.isEmpty(nextItemId) && !TextUtils.equals(nextItemId, lastItemId)) {
            model.setLastItemId(nextItemId);
        }
        return model;
    }

    static ReplyModel toReply(CommentBean.ItemListBean bean) {
        ReplyModel reply = new ReplyModel();
        reply.setId(bean.commentId);
        reply.setType(TemplateType.VIDEO_REPLY_NEW.getApiTypeName());
        reply.setModelTypeName(TemplateType.VIDEO_REPLY_NEW.getApiTypeName());
        reply.setMessage(bean.getCommentContent());
        reply.setCreateTime(bean.commentTime);
        reply.setLocation(bean.location);
        reply.setReplyStatus(ReplyModel.ReplyStatus.PUBLISHED);
        reply.setUser(toUser(bean.user));
        reply.setLiked(bean.beFavorite);
        if (bean.countSummary != null && bean.countSummary.favorite != null) {
            reply.setLikeCount(bean.countSummary.favorite.count);
        }
        reply.setShowParentReply(bean.showParentComment);
        reply.setShowConversationButton(bean.showConversationButton);
        if (bean.parentComment != null) {
            ReplyModel.ReplyBrief parent = new ReplyModel.ReplyBrief();
            parent.setId(bean.parentComment.commentId);
            parent.setMessage(bean.parentComment.getCommentContent());
            parent.setReplyStatus(ReplyModel.ReplyStatus.PUBLISHED);
            parent.setUser(toUser(bean.parentComment.user));
            reply.setParentReply(parent);
        }
        // The replied-to user is the one the comment is addressed to, else the parent's author.
        if (bean.atUser != null) {
            reply.setParentReplyUser(toUser(bean.atUser));
        } else if (bean.parentComment != null) {
            reply.setParentReplyUser(toUser(bean.parentComment.user));
        }
        return reply;
    }

    static ReplyModel.User toUser(CommentBean.ItemListBean.UserBean bean) {
        if (bean == null) {
            return null;
        }
        ReplyModel.User user = new ReplyModel.User();
        user.setUid(bean.uid);
        user.setNickname(bean.nick);
        user.setAvatar(bean.avatar);
        user.setActionUrl(bean.link);
        user.setIfPgc("pgc".equals(bean.userType));
        return user;
    }
}
