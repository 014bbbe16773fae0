/*
 * Builds one card row for a list from a shared frame layout that holds header, body and footer
 * containers plus separator lines at card level and body level. The constructor inflates that
 * frame and places the body view in the body container, either the one passed in or one inflated
 * from layout(). The protected onBind* hooks then style it. onBindStyle sets the card lines,
 * horizontal anchor and background. onBindBody passes the body metro's style to onBindBodyStyle.
 * onBindHeader and onBindFooter clear their container and refill it with sub-holders that
 * bindHeaderOrFooterView picks by each Metro's tplLabel. The INetStatus queries delegate to
 * NetworkUtil using this holder's context.
 */
package com.brarofen.eyepetizercard.holders;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import lib.ui.view.util.StringUtil;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.cards.widget.VideoControlConstraintLayout;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.holders.metro.CardSmallTitleHolder;
import com.brarofen.eyepetizercard.holders.metro.CardTitleWithAd;
import com.brarofen.eyepetizercard.holders.metro.CardUserHolder;
import com.brarofen.eyepetizercard.holders.metro.ChildCardCardTitleMoreLink;
import com.brarofen.eyepetizercard.holders.metro.DescriptionTextHolder;
import com.brarofen.eyepetizercard.holders.metro.MoreLinkHolder;
import com.brarofen.eyepetizercard.holders.metro.NormalTextHolder;
import com.brarofen.eyepetizercard.holders.metro.RefreshButtonHolder;
import com.brarofen.eyepetizercard.holders.metro.TitleLinkDateHolder;
import com.brarofen.eyepetizercard.holders.metro.TitleSubTitleLinkHolder;
import com.brarofen.eyepetizercard.holders.metro.TitleTextHolder;
import com.brarofen.eyepetizercard.holders.metro.TitleWithTagHolder;
import com.brarofen.eyepetizercard.model.Background;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.ParserModel;
import com.brarofen.eyepetizercard.model.SeparatorLine;
import com.brarofen.eyepetizercard.model.Style;

import java.util.List;

/**
 * D is the item type handed to bind and onBind. Subclasses supply the body and the onBind logic,
 * and reuse the header, footer and style hooks below.
 */
public abstract class CardPreHolder<D> extends BaseCardHolder<D> implements INetStatus {
  public String TAG = getClass().getSimpleName();
  /**
   * The same object as itemView, cast once. The root of layout_base_card_holder must be a
   * VideoControlConstraintLayout, or both constructors throw ClassCastException.
   */
  protected VideoControlConstraintLayout rootView;
  protected FrameLayout v_header_container;
  protected View bodyView;
  protected FrameLayout v_footer_container;

  protected FrameLayout v_bottom_card_line_container;
  protected FrameLayout v_top_card_line_container;
  protected FrameLayout v_top_metro_line_container;
  protected FrameLayout v_bottom_metro_line_container;
  protected View v_top_metro_line;
  protected View v_bottom_metro_line;

  protected View v_top_card_line;
  protected View v_bottom_card_line;

  /**
   * Captured once in initContainer from the metro lines' existing params, so those lines must sit
   * in FrameLayouts.
   */
  protected FrameLayout.LayoutParams topMetroLineParams;

  protected FrameLayout.LayoutParams bottomMetroLineParams;
  protected FrameLayout v_body_container;

  /**
   * initContainer runs before initView, so initView can rely on every container and bodyView.
   * layout() is called while this constructor runs, before any subclass field initializers, so an
   * override must not depend on subclass fields.
   */
  public CardPreHolder(ViewGroup parent) {
    super(StringUtil.inflate(parent, R.layout.layout_base_card_holder, parent, false));
    rootView = (VideoControlConstraintLayout) itemView;
    initContainer();
    initView();

  }

  /**
   * bodyView is stored before initContainer, so the inflation branch there is skipped. Passing
   * null falls back to layout() just like the other constructor.
   */
  public CardPreHolder(ViewGroup parent, View bodyView) {
    super(StringUtil.inflate(parent, R.layout.layout_base_card_holder, parent, false));
    rootView = (VideoControlConstraintLayout) itemView;
    this.bodyView = bodyView;
    initContainer();
    initView();
  }

  private void initContainer() {
    // The target string is the concrete subclass name, not CardPreHolder.
    rootView.setTarget(getClass().getSimpleName());
    v_header_container = (FrameLayout) findView(R.id.v_header_container);
    v_footer_container = (FrameLayout) findView(R.id.v_footer_container);
    v_body_container = (FrameLayout) findView(R.id.v_body_container);

    v_top_card_line = findView(R.id.v_top_card_line);
    v_top_metro_line = findView(R.id.v_top_metro_line);
    v_bottom_card_line = findView(R.id.v_bottom_card_line);
    v_bottom_metro_line = findView(R.id.v_bottom_metro_line);

    v_bottom_metro_line_container = (FrameLayout) findView(R.id.v_bottom_metro_line_container);
    v_bottom_card_line_container = (FrameLayout) findView(R.id.v_bottom_card_line_container);
    v_top_metro_line_container = (FrameLayout) findView(R.id.v_top_metro_line_container);
    v_top_card_line_container = (FrameLayout) findView(R.id.v_top_card_line_container);

    // Casting here fails if the layout ever moves the metro lines out of a FrameLayout parent.
    topMetroLineParams = (FrameLayout.LayoutParams) v_top_metro_line.getLayoutParams();
    bottomMetroLineParams = (FrameLayout.LayoutParams) v_bottom_metro_line.getLayoutParams();

    //初始化 bodyView
    if (bodyView == null) {
      // Zero means no layout resource. A subclass must either pass a body view or override
      // layout(), otherwise construction stops here.
      if (layout() == 0) {
        throw new IllegalArgumentException("CardHolder need a good layout or view");
      }
      // Inflating with attachToRoot false gives bodyView layout params generated by
      // v_body_container without adding it. The explicit addView below then adds it exactly once.
      bodyView = LayoutInflater.from(v_body_container.getContext())
          .inflate(layout(), v_body_container, false);
    }
    v_body_container.addView(bodyView);
  }

  /**
   * Empty hook that runs once per holder, after the containers and bodyView exist.
   */
  protected void initView() {
  }

  /**
   * The default of 0 makes the single-argument constructor throw unless a subclass overrides this.
   */
  protected int layout() {
    return 0;
  }

  @Override
  public void bind(D item) {
    super.bind(item);
  }

  @Override
  protected abstract void onBind(D item);

  /**
   * Maps metro.style.tplLabel to a sub-holder, binds the metro to it, adds its view to parent with
   * the given gravity and returns the holder. For a null metro or style, or an unknown label,
   * nothing is added and null is returned. A null tplLabel makes the string switch throw
   * NullPointerException.
   */
  protected BaseCardHolder<Metro> bindHeaderOrFooterView(Metro metro, ViewGroup parent, int gravity) {
    View child = null;
    BaseCardHolder<Metro> holder = null;
    if (metro != null && metro.style != null) {
      switch (metro.style.tplLabel) {
        case "card_title":
          holder = new TitleTextHolder(parent);
          break;
        case "more_link":
          holder = new MoreLinkHolder(parent);
          // A more_link item ignores the gravity the caller passed and is always pinned to the top
          // end.
          gravity = Gravity.TOP | Gravity.END;
          break;
        case "card_user":
          holder = new CardUserHolder(parent);
          break;
        case "card_title_with_tag":
          holder = new TitleWithTagHolder(parent);
          break;
        case "card_title_more_link_with_date":
          holder = new TitleLinkDateHolder(parent);
          break;
        case "child_card-card_title_more_link":
          holder = new ChildCardCardTitleMoreLink(parent);
          break;
        case "description_text":
          holder = new DescriptionTextHolder(parent);
          break;
        case "card_title_with_ad":
          holder = new CardTitleWithAd(parent);
          break;
        case "normal_text":
          holder = new NormalTextHolder(parent);
          break;
        case "refresh_button":
          holder = new RefreshButtonHolder(parent);
          break;
        case "card_title_with_subtitle":
          holder = new TitleSubTitleLinkHolder(parent);
          break;
        case "card_small_title":
          holder = new CardSmallTitleHolder(parent);
          break;
      }
      if (holder != null) {
        // The holder is bound before its view is attached, so its content is set when parent first
        // lays it out.
        holder.bind(metro);
        child = holder.itemView;
      }
      if (parent != null && child != null) {
        parent.addView(child);
        //更新 LayoutParams
        ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) child.getLayoutParams());
        if (parent instanceof FrameLayout) {
          ((FrameLayout.LayoutParams) lp).gravity = gravity;
        } else if (parent instanceof LinearLayout) {
          ((LinearLayout.LayoutParams) lp).gravity = gravity;
        }
        // 设置padding
        Padding padding = metro.style.padding;
        if (padding != null) {
          setViewPadding(child, padding.left, padding.top, padding.right, padding.bottom);
        }
        // Reassigning the same params object is what makes the gravity change trigger a new
        // layout.
        child.setLayoutParams(lp);
      }
    }
    return holder;
  }


  @Override
  public boolean isCellular() {
    // True only when connected, NetworkUtil.getNetworkType() returns 0, and getMobileNetworkType
    // returns 0 or 4. Any other combination, including no connection, gives false.
    if (isConnect() && NetworkUtil.getNetworkType() == 0) {
      int mobileNetworkType = NetworkUtil.getMobileNetworkType(getContext());
      if (mobileNetworkType == 0 || mobileNetworkType == 4) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isConnect() {
    return NetworkUtil.isNetworkConnected(getContext());
  }

  @Override
  public boolean isWifi() {
    return NetworkUtil.isWifiConnected(getContext());
  }

  /**
   * @see #onBindStyle(Style)
   * @see #onBindBodyStyle(Style)
   * @see #onBindHeader(Card.CardRow)
   * @see #onBindFooter(Card.CardRow)
   * @see #onBindBody(Card.CardBody)
   */
  protected void onBindStyle(Style style) {
    if (style == null) {
      gone(v_top_card_line);
      gone(v_bottom_card_line);
      setViewPadding(v_top_card_line_container, 0, 0, 0, 0);
      setViewPadding(v_bottom_card_line_container, 0, 0, 0, 0);
      setCardAnchor(0, 0);
      return;
    }
    int left = 0;
    int right = 0;
    int bodyPadding_Top = 0;
    int bodyPadding_Bottom = 0;

    if (style.padding != null) {
      // Top and bottom padding are kept in the model's own units because they are only used to
      // split spacing around the lines. Left and right go through dpToPx because they are
      // subtracted from CONTENT_WIDTH.
      bodyPadding_Top = (int) style.padding.top;
      bodyPadding_Bottom = (int) style.padding.bottom;
      left = CommonUtils.dpToPx(style.padding.left);
      right = CommonUtils.dpToPx(style.padding.right);
      setCardAnchor(style.padding.left, style.padding.right);
    } else {
      setCardAnchor(0, 0);
    }
    // CONTENT_WIDTH is reduced by the converted horizontal padding each time a non-null style is
    // bound.
    CONTENT_WIDTH = CONTENT_WIDTH - left - right;

    visible(v_top_card_line);
    visible(v_bottom_card_line);
    // Empty styles stand in for missing separator lines, so the margin, height and colour code
    // below needs no null checks on top or bottom.
    Style top = new Style();
    Style bottom = new Style();
    if (style.separatorLine != null) {
      if (style.separatorLine.bottom != null) {
        bottom = style.separatorLine.bottom;
      }
      if (style.separatorLine.top != null) {
        top = style.separatorLine.top;
      }
    }

    int topMarginLeft = 0;
    int topMarginRight = 0;
    int topMarginTop = 0;
    int topMarginBottom = 0;
    int bottomMarginLeft = 0;
    int bottomMarginRight = 0;
    int bottomMarginTop = 0;
    int bottomMarginBottom = 0;
    //top
    if (top.margin != null) {
      // The top padding of the body is split around the line. For example, padding.top 20 with a
      // top margin bottom of 8 gives the container 12 above and 8 below, so the line sits 8 above
      // the content.
      topMarginTop = bodyPadding_Top - (int) top.margin.bottom;
      topMarginBottom = (int) top.margin.bottom;
      topMarginLeft = (int) top.margin.left;
      topMarginRight = (int) top.margin.right;
    }
    setViewPadding(v_top_card_line_container, topMarginLeft, topMarginTop, topMarginRight,
        topMarginBottom);
    setViewHeight(v_top_card_line, top.height);
    setViewColor(v_top_card_line, top.getParserColor());


    //bottom
    if (bottom.margin != null) {
      bottomMarginTop = (int) bottom.margin.top;
      // The mirror split for the bottom line. For example, padding.bottom 16 with a bottom margin
      // top of 6 gives 6 above the line and 10 below it.
      bottomMarginBottom = bodyPadding_Bottom - (int) bottom.margin.top;
      bottomMarginLeft = (int) bottom.margin.left;
      bottomMarginRight = (int) bottom.margin.right;
    }
    //viewPadding
    setViewPadding(v_bottom_card_line_container, bottomMarginLeft, bottomMarginTop, bottomMarginRight,
        bottomMarginBottom
    );

    setViewHeight(v_bottom_card_line, bottom.height);
    setViewColor(v_bottom_card_line, bottom.getParserColor());


    int backgroundColor = Color.TRANSPARENT;
    // An empty colour or the literal "transparent" skips parsing. An unparseable colour is printed
    // and the card stays transparent rather than keeping an older colour.
    if (style.background != null && !TextUtils.isEmpty(style.background.color) && !"transparent".equals(style.background.color)) {
      try {
        backgroundColor = Color.parseColor(style.background.color);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    itemView.setBackgroundColor(backgroundColor);
  }

  /**
   * Applies the same horizontal margins to header, body and footer so all three line up. Vertical
   * margins are always forced to 0.
   */
  protected void setCardAnchor(float left, float right) {
    setViewMargin(v_header_container, left, 0, right, 0);
    setViewMargin(v_footer_container, left, 0, right, 0);
    setViewMargin(v_body_container, left, 0, right, 0);
  }

  /**
   * Converts each value with dpToPx and compares with the current margins. setLayoutParams, and
   * with it a relayout, only happens when something changed. If itemView has no
   * MarginLayoutParams, nothing is changed.
   */
  protected void setCardMargin(float left, float top, float right, float bottom) {
    int marginLeft = CommonUtils.dpToPx(left);
    int marginTop = CommonUtils.dpToPx(top);
    int marginRight = CommonUtils.dpToPx(right);
    int marginBottom = CommonUtils.dpToPx(bottom);
    boolean needEffect = false;
    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
      //如果设置没变，则不刷新布局
      needEffect = params.leftMargin != marginLeft || params.topMargin != marginTop
          || params.rightMargin != marginRight || params.bottomMargin != marginBottom;
      if (needEffect) {
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
      }
    }
    if (needEffect) {
      itemView.setLayoutParams(layoutParams);
    }

  }

  /**
   * Same change check as setCardMargin, applied to itemView padding, so rebinding identical values
   * does not trigger setPadding.
   */
  protected void setCardPadding(float left, float top, float right, float bottom) {
    int paddingLeft = CommonUtils.dpToPx(left);
    int paddingTop = CommonUtils.dpToPx(top);
    int paddingRight = CommonUtils.dpToPx(right);
    int paddingBottom = CommonUtils.dpToPx(bottom);
    boolean needEffect = false;
    //如果设置没变，则不刷新布局
    needEffect = itemView.getPaddingLeft() != paddingLeft
        || itemView.getPaddingTop() != paddingTop
        || itemView.getPaddingRight() != paddingRight
        || itemView.getPaddingBottom() != paddingBottom;

    if (needEffect) {
      itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
  }

  /**
   * Overrides must call super, otherwise the body style, its separator lines and its background
   * are never applied. A null body or metro resets them through onBindBodyStyle(null).
   */
  @CallSuper
  protected void onBindBody(Card.CardBody body) {
    // parse style to define the padding and so on
    if (body != null && body.metro != null) {
      onBindBodyStyle(body.metro.style);
    } else {
      onBindBodyStyle(null);
    }
  }

  /**
   * 对bodyView的 style 进行 解析
   */
  protected void onBindBodyStyle(Style style) {
    // A null style hides both metro lines and clears the body padding, but leaves the line
    // containers' visibility and the body background as the last bind left them.
    if (style == null) {
      v_top_metro_line.setVisibility(View.GONE);
      v_bottom_metro_line.setVisibility(View.GONE);
      setViewPadding(bodyView, 0, 0, 0, 0);
      return;
    }
    if (style.padding == null) {
      // Missing padding is filled with a new Padding written back into the model, so later reads
      // of this style see a non-null padding.
      style.padding = new Padding();
    }
    setViewPadding(bodyView, style.padding.left, style.padding.top, style.padding.right,
        style.padding.bottom);
    if (style.separatorLine != null && style.separatorLine.top != null) {
      // Unlike the card lines, the metro lines are coloured directly with setBackgroundColor on
      // the line view.
      v_top_metro_line.setBackgroundColor(style.separatorLine.top.getParserColor());
      v_top_metro_line_container.setVisibility(View.VISIBLE);
      v_top_metro_line.setVisibility(View.VISIBLE);

      if (style.separatorLine.top.margin != null) {
        setViewPadding(v_top_metro_line_container, style.separatorLine.top.margin.left,
            style.separatorLine.top.margin.top, style.separatorLine.top.margin.right,
            style.separatorLine.top.margin.bottom
        );
      } else {
        // With no explicit margin, the top line takes the body's horizontal padding, so it spans
        // the same width as the content, with no vertical padding.
        setViewPadding(v_top_metro_line_container, style.padding.left, 0, style.padding.right, 0);
      }

      setViewHeight(v_top_metro_line, style.separatorLine.top.height);
    } else {
      v_top_metro_line_container.setVisibility(View.GONE);
    }

    if (style.separatorLine != null && style.separatorLine.bottom != null) {
      v_bottom_metro_line.setBackgroundColor(style.separatorLine.bottom.getParserColor());
      visible(v_bottom_metro_line_container);
      visible(v_bottom_metro_line);

      if (style.separatorLine.bottom.margin != null) {
        // With a margin, the bottom padding is whatever is left of the body's bottom padding after
        // the margin top. For example, 16 minus 6 leaves 10. The top padding is always 0.
        setViewPadding(v_bottom_metro_line_container, style.separatorLine.bottom.margin.left, 0,
            style.separatorLine.bottom.margin.right,
            style.padding.bottom - style.separatorLine.bottom.margin.top
        );
      } else {
        // With no margin, the full bottom padding of the body goes under the line, and the
        // horizontal insets match the content.
        setViewPadding(v_bottom_metro_line_container, style.padding.left, 0, style.padding.right,
            style.padding.bottom
        );
      }
      setViewHeight(v_bottom_metro_line, style.separatorLine.bottom.height);
    } else {
      v_bottom_metro_line_container.setVisibility(View.GONE);
    }
    // The same colour rule as the card background, applied to bodyView only.
    int backgroundColor = Color.TRANSPARENT;
    if (style.background != null && !TextUtils.isEmpty(style.background.color) && !"transparent".equals(style.background.color)) {
      try {
        backgroundColor = Color.parseColor(style.background.color);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    bodyView.setBackgroundColor(backgroundColor);
  }

  protected void onBindHeader(Card.CardRow row) {
    // Clearing first keeps a recycled holder from stacking views from an earlier item on top of
    // new ones.
    v_header_container.removeAllViews();
    if (row == null) {
      setViewPadding(v_header_container, 0, 0, 0, 0);
      v_header_container.setBackgroundColor(Color.TRANSPARENT);
    } else {
      // Each left item is added straight into the FrameLayout at the left, vertically centred, so
      // several left items share the same anchor.
      if (row.left != null && !row.left.isEmpty()) {
        for (int i = 0; i < row.left.size(); i++) {
          bindHeaderOrFooterView(row.left.get(i), v_header_container, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
      }
      if (row.right != null && !row.right.isEmpty()) {
        // Two or more right items go into one horizontal LinearLayout pinned to the end, so they
        // line up side by side. A single item is added directly with end gravity.
        if (row.right.size() > 1) {
          LinearLayout linearLayout = new LinearLayout(getContext());
          linearLayout.setOrientation(LinearLayout.HORIZONTAL);
          linearLayout.setGravity(Gravity.CENTER_VERTICAL);
          FrameLayout.LayoutParams _lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          _lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
          v_header_container.addView(linearLayout, _lp);
          for (int i = 0; i < row.right.size(); i++) {
            bindHeaderOrFooterView(row.right.get(i), linearLayout, Gravity.END | Gravity.CENTER_VERTICAL);
          }
        } else {
          bindHeaderOrFooterView(row.right.get(0), v_header_container, Gravity.END | Gravity.CENTER_VERTICAL);
        }
      }

      // Height and padding are only set when at least one child was added. Row padding defaults to
      // an empty Padding when the style gives none.
      if (v_header_container.getChildCount() > 0) {
        setViewHeightWrapContent(v_header_container);
        Padding padding = new Padding();
        if (row.style != null && row.style.padding != null) {
          padding = row.style.padding;
        }
        setViewPadding(v_header_container, padding);
      }
      if (row.style != null && row.style.background != null) {
        // Any failure to parse, including a missing colour string, is printed and falls back to
        // transparent.
        try {
          int backgroundColor = Color.parseColor(row.style.background.color);
          v_header_container.setBackgroundColor(backgroundColor);
        } catch (Exception e) {
          e.printStackTrace();
          v_header_container.setBackgroundColor(Color.TRANSPARENT);
        }
      } else {
        v_header_container.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  protected void onBindFooter(Card.CardRow row) {
    // Clears and rebuilds the footer by the same rules as onBindHeader, so the two must be changed
    // together to stay consistent.
    v_footer_container.removeAllViews();
    if (row == null) {
      setViewPadding(v_footer_container, 0, 0, 0, 0);
      v_footer_container.setBackgroundColor(Color.TRANSPARENT);
    } else {
      // Left footer items share the FrameLayout's left, vertically centred anchor, as in the
      // header.
      if (row.left != null && !row.left.isEmpty()) {
        for (int i = 0; i < row.left.size(); i++) {
          bindHeaderOrFooterView(row.left.get(i), v_footer_container, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
      }
      if (row.right != null && !row.right.isEmpty()) {
        // More than one right item is wrapped in an end-aligned horizontal LinearLayout, and a
        // single one is placed directly.
        if (row.right.size() > 1) {
          LinearLayout linearLayout = new LinearLayout(getContext());
          linearLayout.setOrientation(LinearLayout.HORIZONTAL);
          linearLayout.setGravity(Gravity.CENTER_VERTICAL);
          FrameLayout.LayoutParams _lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          _lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
          v_footer_container.addView(linearLayout, _lp);
          for (int i = 0; i < row.right.size(); i++) {
            bindHeaderOrFooterView(row.right.get(i), linearLayout, Gravity.END | Gravity.CENTER_VERTICAL);
          }
        } else {
          bindHeaderOrFooterView(row.right.get(0), v_footer_container, Gravity.END | Gravity.CENTER_VERTICAL);
        }
      }

      // Wrap-content height and row padding are applied only when the footer actually holds views.
      if (v_footer_container.getChildCount() > 0) {
        setViewHeightWrapContent(v_footer_container);
        Padding padding = new Padding();
        if (row.style != null && row.style.padding != null) {
          padding = row.style.padding;
        }
        setViewPadding(v_footer_container, padding);
      }
      if (row.style != null && row.style.background != null) {
        // An unparseable or missing colour leaves the footer transparent instead of keeping the
        // previous item's colour.
        try {
          int backgroundColor = Color.parseColor(row.style.background.color);
          v_footer_container.setBackgroundColor(backgroundColor);
        } catch (Exception e) {
          e.printStackTrace();
          v_footer_container.setBackgroundColor(Color.TRANSPARENT);
        }
      } else {
        v_footer_container.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

}
