package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

/**
 * A page of replies to one comment; currentComment is that comment itself.
 */
public class NotifyCommentDetailWrapper extends ListWrapper<CommentBean.ItemListBean> {
  public CommentBean.ItemListBean currentComment;
}
