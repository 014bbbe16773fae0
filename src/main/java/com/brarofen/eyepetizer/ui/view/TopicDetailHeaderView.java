/*
 * Header for a topic detail screen that fills a background image, title, view and discussion
 * counts, author line, description with an optional link and a horizontal tag list from one
 * TopicHeaderModel. Its child views are bound in onFinishInflate, so the header must be inflated
 * from a layout holding those ids before bindTopic is called. The constructors only pass through
 * to LinearLayout. Tag items come from the inner TagAdapter, and each bind that has tags installs
 * a new instance of it.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.TopicHeaderModel;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import helper.app.common.util.StringUtil;

import java.util.List;

public class TopicDetailHeaderView extends LinearLayout {
  private TagAdapter tagAdapter;
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  @BindView(R.id.ll_author)
  LinearLayout llAuthor;
  @BindView(R.id.rl_header)
  RelativeLayout rlHeader;
  @BindView(R.id.rl_topic_tag)
  RelativeLayout rlTopicTag;
  @BindView(R.id.rv_topic)
  RecyclerView rvTopic;
  @BindView(R.id.tv_topic_author)
  CustomFontTextView tvTopicAuthor;
  @BindView(R.id.tv_topic_count)
  CustomFontTextView tvTopicCount;
  @BindView(R.id.tv_topic_desc)
  CustomFontTextView tvTopicDesc;
  @BindView(R.id.tv_topic_title)
  CustomFontTextView tvTopicTitle;

  public TopicDetailHeaderView(Context context) {
    super(context);
  }

  public void bindTopic(final TopicHeaderModel model) {
    // A null model returns at once and leaves everything from the previous bind on screen.
    if (model == null) {
      return;
    }
    tvTopicTitle.setText(StringUtil.newBuilder("")
            .append(model.getTitle()).toString());
    // For viewCount 1200 and joinCount 35 this produces "1200人浏览 | 35人讨论".
    tvTopicCount.setText(StringUtil.newBuilder("")
            .append(model.getViewCount())
            .append("人浏览 | ")
            .append(model.getJoinCount())
            .append("人讨论")
            .toString());
    // Both branches set the left drawable, so a header that is bound again does not keep the hot
    // sign from an earlier model.
    if (model.isShowHotSign()) {
      tvTopicCount.setCompoundDrawablesWithIntrinsicBounds(2131231589, 0, 0, 0);
    } else {
      tvTopicCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    if (model.getUser() != null) {
      llAuthor.setVisibility(VISIBLE);
      tvTopicAuthor.setText(StringUtil.newBuilder("@").append(model.getUser().getNickname()).toString());
      tvTopicAuthor.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Appending "" turns a null nickname or url into the text "null" for the log call. The
          // link is then opened from the activity that the application reports as current.
          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REDIRECT, model.getUser().getNickname() + "", model.getUser().getActionUrl() + "");
          DeepLinkHandler.openLink(EyepetizerApplication.getCurrentActivity(), model.getUser().getActionUrl());
        }
      });
    } else {
      llAuthor.setVisibility(GONE);
    }
    ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance()).load(Uri.parse(model.getHeadPicture())).centerCrop()).into(ivBg);
    // The description gets a link line only when both the link text and the url are non-empty.
    // Otherwise it shows the content alone.
    if ((model.getLinkDesc() == null) || (TextUtils.isEmpty(model.getLinkDesc())) || (model.getLinkUrl() == null) || (model.getLinkUrl().isEmpty())) {
      tvTopicDesc.setText(StringUtil.newBuilder("")
              .append(model.getContent()).toString());
    } else {
      SpannableStringBuilder builler = new SpannableStringBuilder();
      builler.append(StringUtil.newBuilder("")
              .append(model.getContent())
              .append("\n")
              .append(model.getLinkDesc()).toString());
      ClickableSpan cs = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          // Urls with the eyepetizer: prefix go to DeepLinkHandler. Any other url is handed to the
          // system as an ACTION_VIEW intent started from the text view's context.
          if (model.getLinkUrl().startsWith("eyepetizer:")) {
            DeepLinkHandler.openLink(tvTopicDesc.getContext(), model.getLinkUrl());
          } else {
            Uri uri = Uri.parse(model.getLinkUrl());
            Intent it = new Intent("android.intent.action.VIEW", uri);
            tvTopicDesc.getContext().startActivity(it);
          }
          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.REDIRECT, model.getLinkDesc(), model.getLinkUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          // Only the underline that ClickableSpan draws by default is turned off.
          ds.setUnderlineText(false);
        }
      };
      // The span covers the last linkDesc.length() characters, which is the appended link text.
      // For example, content "abc" and link "More" give "abc\nMore", length 8, so the span runs
      // from 4 to 8.
      builler.setSpan(cs, builler.length() - model.getLinkDesc().length(), builler.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvTopicDesc.setText(builler);
      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
      builler.setSpan(foregroundColorSpan, builler.length() - model.getLinkDesc().length(), builler.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // LinkMovementMethod is what routes taps on the text to the ClickableSpan. Without it the
      // link does not react to taps.
      tvTopicDesc.setMovementMethod(LinkMovementMethod.getInstance());
      // Setting the text again after the color span is added makes the shown text carry both
      // spans.
      tvTopicDesc.setText(builler);
    }
    List<TagModel> list = model.getTagList();
    // INVISIBLE keeps the tag row's height even when there are no tags.
    if (ManagerUtils.isEmptyCollection(list)) {
      rlTopicTag.setVisibility(INVISIBLE);
    } else {
      rlTopicTag.setVisibility(VISIBLE);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
      rvTopic.setLayoutManager(layoutManager);
      // A new layout manager and adapter are created on each bind that has tags, replacing those
      // from an earlier model.
      tagAdapter = new TagAdapter(list);
      rvTopic.setAdapter(tagAdapter);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }

  public TopicDetailHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopicDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Adapter over the model's tag list. It holds the same list reference it was given and reads it
   * on every count and bind.
   */
  class TagAdapter
          extends RecyclerView.Adapter {
    List<TagModel> tags;

    public TagAdapter(List<TagModel> tags) {
      this.tags = tags;
    }

    @Override
    public int getItemCount() {
      if (ManagerUtils.isEmptyCollection(tags)) {
        return 0;
      }
      return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      TopicDetailHeaderView.TagAdapter.TagViewHolder tagHolder = (TopicDetailHeaderView.TagAdapter.TagViewHolder)holder;
      // An out-of-range position or an empty title makes the item show blank spaces, and this bind
      // sets no click listener for it.
      if ((position < tags.size()) && (!TextUtils.isEmpty(tags.get(position).getTitle()))) {
        tagHolder.titleView.setText(StringUtil.newBuilder("# ").append(tags.get(position).getTitle()).toString());
        tagHolder.itemView.setOnClickListener(new TopicTagClickListener(this, position));
      } else {
        tagHolder.titleView.setText("       ");
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = StringUtil.inflate(parent, 2131624534, parent, false);
      return new TopicDetailHeaderView.TagAdapter.TagViewHolder(view);
    }

    class TagViewHolder
            extends RecyclerView.ViewHolder {
      private TextView titleView;

      public TagViewHolder(View itemView) {
        super(itemView);
        // The title view is looked up once per holder, so each bind only sets the text and the
        // listener.
        titleView = ((TextView)itemView.findViewById(R.id.title_tv));
      }
    }
  }
}
