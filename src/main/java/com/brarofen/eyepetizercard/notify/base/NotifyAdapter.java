/*
 * Maps each notification item to a view type by its runtime class and creates the matching holder
 * for that type. CardListAdapter holds the data and the footer status. getViewType and
 * createHolder must stay in step: every TYPE_ value one returns is handled by the other. Unmatched
 * items get type 0, which falls through to a NotifyTitleHolder. The footer and header types are
 * inherited and share the NotifyFooter holder.
 */
package com.brarofen.eyepetizercard.notify.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.holders.footer.FooterHolder;
import com.brarofen.eyepetizercard.holders.footer.NotifyFooter;
import com.brarofen.eyepetizercard.holders.metro.NotifyCommentAllHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyCommentCurrentHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyLabelHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyMessageHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyMultiHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyNormalHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyPushHolder;
import com.brarofen.eyepetizercard.holders.metro.NotifyTitleHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.model.NotifyCommentBean;
import com.brarofen.eyepetizercard.model.NotifyLabel;
import com.brarofen.eyepetizercard.model.NotifyMessage;
import com.brarofen.eyepetizercard.model.NotifyMulti;
import com.brarofen.eyepetizercard.model.NotifyNormal;
import com.brarofen.eyepetizercard.model.NotifyPush;
import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

public class NotifyAdapter extends CardListAdapter {
  /**
   * The type ids must stay distinct from each other, from 0 (the title fallback) and from the
   * inherited TYPE_FOOTER and TYPE_HEADER.
   */
  static final int TYPE_NORMAL = 1;
  static final int TYPE_LABEL = 6;
  static final int TYPE_COMMENT_CURRENT = 7;
  static final int TYPE_COMMENT_ALL = 8;
  static final int TYPE_MESSAGE = 3;
  static final int TYPE_PUSH = 4;
  static final int TYPE_MULTI = 5;

  public NotifyAdapter(boolean has_footer) {
    super(has_footer);
  }

  @Override
  public int getViewType(int position) {
    // The cast needs every item reaching here to be a Notify. The order of the instanceof checks
    // only matters for a class that matches more than one model.
    Notify item = (Notify) getItem(position);
    if (item instanceof NotifyNormal) {
      return TYPE_NORMAL;
    } else if (item instanceof NotifyLabel) {
      return TYPE_LABEL;
    } else if (item instanceof NotifyMessage) {
      return TYPE_MESSAGE;
    } else if (item instanceof NotifyPush) {
      return TYPE_PUSH;
    } else if (item instanceof NotifyMulti) {
      return TYPE_MULTI;
    } else if (item instanceof NotifyCommentBean) {
      return TYPE_COMMENT_CURRENT;
    } else if(item instanceof CommentBean.ItemListBean) {
      return position == 0 ? TYPE_COMMENT_CURRENT : TYPE_COMMENT_ALL;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull BaseCardHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    if (holder instanceof NotifyFooter) {
    }
  }

  @Override
  public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == TYPE_NORMAL) {
      return new NotifyNormalHolder(parent);
    } else if (viewType == TYPE_LABEL) {
      return new NotifyLabelHolder(parent);
    } else if (viewType == TYPE_MESSAGE) {
      return new NotifyMessageHolder(parent);
    } else if (viewType == TYPE_PUSH) {
      return new NotifyPushHolder(parent);
    } else if (viewType == TYPE_MULTI) {
      return new NotifyMultiHolder(parent);
    } else if (viewType == TYPE_COMMENT_CURRENT) {
      return new NotifyCommentCurrentHolder(parent);
    } else if (viewType == TYPE_COMMENT_ALL) {
      return new NotifyCommentAllHolder(parent);
    } else if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
      FooterHolder<Notify> notifyFooter = new NotifyFooter(parent);
      notifyFooter.setStatus(footerStatus);
      return notifyFooter;
    } else {
      return new NotifyTitleHolder(parent);
    }
  }

  /**
   * This RecyclerView.ViewHolder overload casts to BaseCardHolder and routes to the superclass's
   * typed bind, so every holder passed in must be a BaseCardHolder.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    super.onBindViewHolder((BaseCardHolder) holder, position);
    if (holder instanceof NotifyFooter) {
    }
  }
}
