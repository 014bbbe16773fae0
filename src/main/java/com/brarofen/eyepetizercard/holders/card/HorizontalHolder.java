/*
 * Shows a card's metros as a horizontal strip in a RecyclerView and picks each item's layout and
 * size from the first metro's style template label. Binding runs style, header, footer and then
 * body; the body sets the size fields that the adapter later reads when it creates item holders.
 * Cards whose type contains "banner" get a looping adapter and can auto-advance through handler
 * messages, and a footer bar can track the settled page. User cards keep a small shown set and a
 * backlog pool so that one entry can be swapped out or refilled from the network. As a video
 * controller, the holder passes play, pause, mute and release on to the item view currently in
 * focus.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlRecyclerView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.metro.RefreshButtonHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideAnimationImageHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverImageFooterHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverImageHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverImageTagHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverImageWithFloatTitle;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverVideoHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverVideoTitleHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideCoverVideoWithAuthor;
import com.brarofen.eyepetizercard.holders.metro.SlideSpaceHolder;
import com.brarofen.eyepetizercard.holders.metro.SlideUserHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Size;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.wrapper.ListWrapper;
import com.brarofen.eyepetizercard.model.wrapper.MetroListWrapper;
import com.brarofen.eyepetizercard.widget.recyclerview.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HorizontalHolder extends CardHolder implements IVideoController {

  /**
   * Message id for the timed auto-advance; scrollStart clears pending messages with this id before
   * posting, so only one advance is queued at a time.
   */
  int SCROLL_FLAG = 10101;

  VideoControlRecyclerView vRecyclerview;

  PagerSnapHelper pagerSnapHelper;

  MetroAdapter horizontalAdapter;

  LinearLayoutManager linearLayoutManager;

  /**
   * Horizontal gap for inner items, in the same units as the style padding values stored in
   * marginLeft and marginRight; it is set only for slide_user strips and is otherwise left at its
   * earlier value.
   */
  private int itemMargin;

  /**
   * True when the first metro has a positive showDuration; it re-arms the timer each time
   * scrolling settles.
   */
  private boolean isAutoScroll;

  /**
   * Copy of the list last given to setBodyMetroList; onScrollStateChanged and isAuto read it, and
   * the adapter holds the same instance.
   */
  private List<Metro> metroList;

  /**
   * Last card bound; bind skips all work when it receives this same instance again.
   */
  Card currentData;

  String currentType;

  LinearLayout v_recyclerview_footer;

  TextView v_footer_left;

  TextView v_footer_right;

  /**
   * Left padding of the card style, applied as the first item's left margin; onBindStyle resets it
   * to zero on every style bind.
   */
  private int marginLeft;

  private int marginRight;

  public HorizontalHolder(ViewGroup parent) {
    super(parent);
  }

  @Override protected int layout() {
    return R.layout.holder_recycler_horizontal;
  }

  /**
   * Looping maps many adapter positions onto few metros, so every position lookup goes through
   * getRealPosition before it indexes the list.
   */
  class MetroAdapter extends RecyclerView.Adapter {

    int viewTypeSlideUser = 1100;

    int viewTypeCoverImageTag = 1101;

    int viewTypeCoverImageFooter = 1102;

    int viewTypeCoverImage = 1103;

    int viewTypeCoverImageTitle = 1104;

    int viewTypeCoverVideoTitle = 1105;

    int viewTypeCoverVideo = 1106;

    int viewTypeCoverVideoAuthor = 1107;

    int viewTypeAnimationImage = 1108;

    int viewTypeFloatTitle = 1109;

    List<Metro> metroList;

    private final boolean loopEnabled;  //循环滚动

    public MetroAdapter(List<Metro> metroList, boolean loop) {
      this.metroList = metroList;
      this.loopEnabled = loop;
    }

    /**
     * Wraps the position with modulo only when looping; for example, 4 metros and position 83 give
     * 83 % 4 = 3.
     */
    public int getRealPosition(int position) {
      int index = (loopEnabled) ? position % metroList.size() : position;
      return index;
    }

    /**
     * Returns null instead of throwing when the list is null or the index is out of range, so
     * callers only need a null check.
     */
    public Metro getMetro(int position) {
      try {
        int p = getRealPosition(position);
        Metro m = (metroList != null) ? metroList.get(p) : null;
        return m;
      } catch (Exception e) {
        return null;
      }
    }

    /**
     * A single metro is never repeated, even when looping. With 4 metros and looping on, the count
     * is 4 * 50 = 200, which leaves room to scroll both ways from the middle start.
     */
    @Override public int getItemCount() {
      if (metroList != null) {
        if (metroList.size() == 1) {
          return 1;
        }
        if (loopEnabled) {
          return metroList.size() * 50;
        }
        return metroList.size();
      }
      return 0;
    }

    /**
     * Unknown or empty labels fall back to the cover-video type; the super value is returned only
     * when the lookup throws, for example on an empty list or a metro without a style.
     */
    @Override public int getItemViewType(int position) {
      try {
        int p = getRealPosition(position);
        Metro metro = metroList.get(p);
        String tplLabel = metro.style.tplLabel;
        if ("slide_user".equals(tplLabel)) {
          return viewTypeSlideUser;
        } else if ("slide_cover_image_with_tag".equals(tplLabel)) {
          return viewTypeCoverImageTag;
        } else if ("slide_cover_image_with_footer".equals(tplLabel)) {
          return viewTypeCoverImageFooter;
        } else if ("slide_cover_image".equals(tplLabel)) {
          return viewTypeCoverImage;
        } else if ("slide_cover_image_with_title".equals(tplLabel)) {
          return viewTypeCoverImageTitle;
        } else if ("slide_cover_video".equals(tplLabel)) {
          return viewTypeCoverVideo;
        } else if ("slide_cover_video_with_author".equals(tplLabel)) {
          return viewTypeCoverVideoAuthor;
        } else if ("slide_animation_image".equals(tplLabel)) {
          return viewTypeAnimationImage;
        } else if ("slide_cover_image_with_float_title".equals(tplLabel)) {
          return viewTypeFloatTitle;
        } else if ("slide_cover_video_with_title".equals(tplLabel)) {
          return viewTypeCoverVideoTitle;
        } else {
          return viewTypeCoverVideo;// 默认类型为 viewTypeCoverVideo
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return super.getItemViewType(position);
    }

    /**
     * The outer edges take the card's left and right padding and inner edges take itemMargin. A
     * one-item list matches position 0 first, so it gets marginLeft on the left and itemMargin on
     * the right.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      BaseCardHolder baseMetroHolder = (BaseCardHolder) holder;
      baseMetroHolder.bind(MetroAdapter.this.getMetro(position));
      if (position == 0) {
        setViewMargin(baseMetroHolder.itemView, marginLeft, 0, itemMargin, 0);
      } else if (position == getItemCount() - 1) {
        setViewMargin(baseMetroHolder.itemView, itemMargin, 0, marginRight, 0);
      } else {
        setViewMargin(baseMetroHolder.itemView, itemMargin, 0, itemMargin, 0);
      }
    }

    /**
     * Reads holderSize, which setBodyMetroList computes before it sets the adapter; only the two
     * plain cover-image branches check it for null before use.
     */
    @Override @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == viewTypeSlideUser) {
        return new SlideUserHolder(parent, (int) holderSize.width, new UserReplaceListener(this));
      } else if (viewType == viewTypeCoverImageTag) {
        return new SlideCoverImageTagHolder(parent);
      } else if (viewType == viewTypeCoverImageFooter) {
        return new SlideCoverImageFooterHolder(parent, CONTENT_WIDTH, (int) holderSize.height,
            getItemCount() == 1);
      } else if (viewType == viewTypeCoverImageTitle) {
        if (holderSize != null) {
          return new SlideCoverImageHolder(parent, true, (int) holderSize.width,
              (int) holderSize.height);
        }
        return new SlideCoverImageHolder(parent, true);
      } else if (viewType == viewTypeCoverImage) {
        if (holderSize != null) {
          return new SlideCoverImageHolder(parent, false, (int) holderSize.width,
              (int) holderSize.height);
        }
        return new SlideCoverImageHolder(parent, false);
      } else if (viewType == viewTypeCoverVideo) {
        return new SlideCoverVideoHolder(parent, (int) holderSize.width, (int) holderSize.height);
      } else if (viewType == viewTypeCoverVideoTitle) {
        return new SlideCoverVideoTitleHolder(parent, (int) holderSize.width,
            (int) holderSize.height);
      } else if (viewType == viewTypeCoverVideoAuthor) {
        return new SlideCoverVideoWithAuthor(parent, (int) holderSize.width,
            (int) holderSize.height);
      } else if (viewType == viewTypeAnimationImage) {
        return new SlideAnimationImageHolder(parent, (int) holderSize.width,
            (int) holderSize.height);
      } else if (viewType == viewTypeFloatTitle) {
        return new SlideCoverImageWithFloatTitle(parent, (int) holderSize.width,
            (int) holderSize.height);
      } else {
        return new SlideSpaceHolder(parent);
      }
    }

    /**
     * Runs under the adapter's monitor so that concurrent replacements edit the shown list and
     * pool one at a time. The entry must match both uid and ugcType; if none matches, nothing
     * changes. A match is replaced by the pool's head, or, when the pool is empty, the strip is
     * rebuilt without it and more users are fetched.
     */
    static void replaceUserMetro(MetroAdapter metroAdapter, String uid, String ugcType) {
      synchronized (metroAdapter) {
        Metro toDelete = null;
        for (Metro metro : metroAdapter.outerHolder().currentShowUserList) {
          if (metro.metroData.uid.equals(uid) && metro.metroData.ugcType.equals(ugcType)) {
            toDelete = metro;
            break;
          }
        }
        if (toDelete == null) {
          return;
        }
        metroAdapter.outerHolder().currentShowUserList.remove(toDelete);
        if (metroAdapter.outerHolder().userListPool.size() == 0) {
          metroAdapter.outerHolder().setBodyMetroList(metroAdapter.outerHolder().currentShowUserList);
          loadMoreUsers(metroAdapter);
        } else {
          Metro toAdd = metroAdapter.outerHolder().userListPool.get(0);
          metroAdapter.outerHolder().currentShowUserList.add(toAdd);
          metroAdapter.outerHolder().setBodyMetroList(metroAdapter.outerHolder().currentShowUserList);
          metroAdapter.outerHolder().userListPool.remove(0);
        }
      }
    }

    /**
     * Requests more users from the card API saved by bindHeaderOrFooterView; the response is added
     * to the pool and its first entry is moved straight into the shown list, which rebuilds the
     * strip.
     */
    private static void loadMoreUsers(MetroAdapter metroAdapter) {
      final NetHelper.ResponseCallback userCallback =
          new NetHelper.ResponseCallback(MetroListWrapper.class) {
            @Override public void onResponse(Object o) {
              ListWrapper wrapper = (MetroListWrapper) o;
              super.onResponse(wrapper);
              metroAdapter.outerHolder().userListPool.addAll(wrapper.itemList);
              // An empty response leaves the shown list one entry shorter, since the removal has
              // already been displayed.
              if (metroAdapter.outerHolder().userListPool.isEmpty()) {
                return;
              }
              Metro toAdd = metroAdapter.outerHolder().userListPool.get(0);
              metroAdapter.outerHolder().currentShowUserList.add(toAdd);
              metroAdapter.outerHolder().setBodyMetroList(metroAdapter.outerHolder().currentShowUserList);
              metroAdapter.outerHolder().userListPool.remove(0);
            }

            @Override public void onFailure() {
              super.onFailure();
            }

            @Override public void onComplete() {
              super.onComplete();
            }
          };
      NetHelper n = new NetHelper();
      n.setUrl(metroAdapter.outerHolder().userCardApi.url);
      n.setParams(metroAdapter.outerHolder().userCardApi.params);
      n.build();
      n.enqueue(userCallback);
    }

    private HorizontalHolder outerHolder() {
      return HorizontalHolder.this;
    }
  }

  /**
   * Non-looping adapter, used for every card whose type does not contain "banner".
   */
  class FixedMetroAdapter extends MetroAdapter {
    public FixedMetroAdapter(List<Metro> metroList) {
      super(metroList, false);
    }
  }

  /**
   * Sets up the horizontal list and a snap helper that is attached later, only for footer
   * templates, and registers the holder as the root's video controller.
   */
  @Override protected void initView() {
    super.initView();
    matchRoot();
    rootView.setIVideoController(this);
    vRecyclerview = (VideoControlRecyclerView) findView(R.id.recycler_horizontal);
    v_recyclerview_footer = (LinearLayout) findView(R.id.ll_recyclerview_footer);
    v_footer_left = (TextView) findView(R.id.tv_tag_topic_1);
    v_footer_right = (TextView) findView(R.id.tv_right_dot_tag);
    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    vRecyclerview.setLayoutManager(linearLayoutManager);
    vRecyclerview.setNestedScrollingEnabled(false);

    pagerSnapHelper = new PagerSnapHelper();

    vRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // All follow-up work happens once scrolling settles: footer update, video focus and
        // re-arming the auto-advance.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          try {
            if (v_recyclerview_footer.getVisibility() == View.VISIBLE) {
              // Falls back to the first partly visible item when no item is fully on screen, which
              // can happen with items wider than the list.
              int index = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
              if (index < 0) {
                index = linearLayoutManager.findFirstVisibleItemPosition();
              }
              index = horizontalAdapter.getRealPosition(index);
              final Metro metro = horizontalAdapter.getMetro(index);
              if (metro != null) {
                v_footer_left.setText(metro.metroData.footer.left.text);
                // An empty right tag falls back to a 1-based page number derived from the wrapped
                // index.
                v_footer_right.setText(TextUtils.isEmpty(metro.metroData.footer.right.text)
                    ? (index + 1) + ""
                    : metro.metroData.footer.right.text);
                v_footer_left.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    DeepLinkHandler.openLinkFromApp(metro.metroData.footer.left.link);
                  }
                });
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Refreshes currentIndex, which the auto-advance lookup below depends on.
          notifyPlayVideo();
          if (isAutoScroll) {
            // looping adapters report positions beyond the list size
            Metro metro = metroList.get(horizontalAdapter.getRealPosition(currentIndex));
            scrollStart(metro.showDuration);
          }
        }
      }

      @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * Width is the screen width minus the card's left and right padding and twice the banner
   * padding, then scaled by metroToScreenRatio, which defaults to 1 when it is zero or less.
   * Height comes from the cover aspect scale after the metro's own padding is removed. For
   * example, 1080 px minus 60 px of card padding minus 2 * 30 px of banner padding gives 960, a
   * ratio of 0.5 gives 480, and a scale of 1.5 with no metro padding gives a height of 320.
   */
  private Size getFirstItemSize(Metro metro) {
    Size size = new Size();
    float widthRatio = metro.style.metroToScreenRatio;

    widthRatio = widthRatio <= 0 ? 1 : widthRatio;

    float marginBannner = metro.style.bannerPadding;

    int totalWidth = CommonUtils.getScreenWidth();

    if (data.style != null && data.style.padding != null) {
      totalWidth -= CommonUtils.dpToPx(data.style.padding.left);
      totalWidth -= CommonUtils.dpToPx(data.style.padding.right);
    }

    totalWidth -= CommonUtils.dpToPx(marginBannner) * 2;

    // Compound assignment casts the float product back to int, so fractional pixels are dropped.
    totalWidth *= widthRatio;
    size.width = totalWidth;

    // Stays zero when the metro has no cover image info.
    int height = 0;

    Metro.ImgInfo c = metro.metroData.cover;

    if (c != null && c.imgInfo != null) {
      float h = totalWidth;
      if (metro.style.padding != null) {
        h -= CommonUtils.dpToPx(metro.style.padding.left);
        h -= CommonUtils.dpToPx(metro.style.padding.right);
      }
      h /= c.imgInfo.scale;
      height = (int) h;
      size.scale = c.imgInfo.scale;
    }
    size.height = height;

    return size;
  }

  /**
   * Splits the content width, less 10 dp, evenly between the items; height and scale are left at
   * their defaults.
   */
  private Size getFirstItemSize(Card card, int itemCount) {
    Size size = new Size();
    int total = CONTENT_WIDTH - CommonUtils.dpToPx(10);

    total = total / itemCount;
    size.width = total;
    return size;
  }

  private Size holderSize;

  /**
   * Collects the body's "user" metros into the shown list before building the strip, so that
   * replacements start from what the card delivered.
   */
  @Override protected void onBindBody(Card.CardBody card) {
    super.onBindBody(card);
    List<Metro> metroList = card != null ? card.metroList : null;
    currentShowUserList.clear();
    if (metroList != null) {
      for (Metro metro : metroList) {
        if ("user".equals(metro.type)) {
          currentShowUserList.add(metro);
        }
      }
    }
    setBodyMetroList(metroList);
  }

  /**
   * Rebuilds the whole strip: layout manager, snapping, footer, item size and adapter. It runs on
   * each body bind and whenever the user set changes.
   */
  private void setBodyMetroList(List<Metro> metroList) {

    isVideo = false;

    // Works on a copy so that later edits to currentShowUserList or the pool cannot change the
    // list the adapter is showing.
    metroList = metroList != null ? new ArrayList<>(metroList) : null;
    this.metroList = metroList;

    v_recyclerview_footer.setVisibility(View.GONE);

    // Detaches snapping first, so only footer templates page while other templates scroll freely.
    pagerSnapHelper.attachToRecyclerView(null);

    if (metroList != null && metroList.size() > 0) {
      Metro firstMetro = metroList.get(0);
      if (metroList.size() == 1) {
        // A single item is laid out with the centering layout manager instead of the shared
        // horizontal one.
        vRecyclerview.setLayoutManager(new CenterLayoutManager(getContext(), null));
      } else {
        vRecyclerview.setLayoutManager(linearLayoutManager);
      }
      // Only the first metro decides auto-scroll, video mode and the template used for sizing.
      isAutoScroll = firstMetro.showDuration > 0;

      isVideo = "video".equals(firstMetro.type);

      if ("slide_cover_image_with_footer".equals(firstMetro.style.tplLabel)) {
        pagerSnapHelper.attachToRecyclerView(vRecyclerview);

        // Content height follows the first cover's aspect scale applied to the full content width.
        CONTENT_HEIGHT = (int) (CONTENT_WIDTH / firstMetro.metroData.cover.imgInfo.scale);

        v_recyclerview_footer.setVisibility(View.VISIBLE);

        v_footer_left.setText(firstMetro.metroData.footer.left.text);
        v_footer_left.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            DeepLinkHandler.openLinkFromApp(firstMetro.metroData.footer.left.link);
          }
        });
        try {
          // A single item shows its right tag only when one is set; a multi-item strip always
          // shows it and uses "1" for the first page when it is empty. Any missing footer field
          // hides the tag.
          if (metroList.size() == 1) {
            String rtag = firstMetro.metroData.footer.right.text;

            if (!TextUtils.isEmpty(rtag)) {
              v_footer_right.setText(rtag);
              v_footer_right.setVisibility(View.VISIBLE);
            } else {
              v_footer_right.setVisibility(View.GONE);
            }
          } else {
            v_footer_right.setVisibility(View.VISIBLE);
            v_footer_right.setText(TextUtils.isEmpty(firstMetro.metroData.footer.right.text)
                ? "1"
                : firstMetro.metroData.footer.right.text);
          }
        } catch (Exception e) {
          v_footer_right.setVisibility(View.GONE);
        }

        this.setViewPadding(v_recyclerview_footer, firstMetro.style.bannerPadding, 0,
            firstMetro.style.bannerPadding, 0);

        holderSize = getFirstItemSize(firstMetro);
      } else if ("slide_cover_image".equals(firstMetro.style.tplLabel)) {

        // Plain cover images use a square content area as wide as the screen.
        CONTENT_HEIGHT = CommonUtils.getScreenWidth();

        holderSize = getFirstItemSize(firstMetro);
      } else if ("slide_cover_image_with_float_title".equals(firstMetro.style.tplLabel)) {
        holderSize = getFirstItemSize(firstMetro);
      } else if (!TextUtils.isEmpty(firstMetro.style.tplLabel)
          && !"slide_cover_video".equals(firstMetro.style.tplLabel)
          && !"slide_cover_video_with_title".equals(firstMetro.style.tplLabel)) {
        // User strips divide the width into equal slots and spread the leftover evenly. For
        // example, 1000 px of content with dpToPx(10) = 30 gives slots of 970 / 3 = 323, f = (1000
        // - 969) / 2 = 15.5, and at density 3 itemMargin becomes 5.
        if ("slide_user".equals(firstMetro.style.tplLabel)) {
          holderSize = getFirstItemSize(data, metroList.size());
          float f = (CONTENT_WIDTH - 3 * (holderSize.width)) / 2.0f;
          if (f != 0) {
            DisplayMetrics expendedMetrics =
                EyepetizerApplication.getInstance().getResources().getDisplayMetrics();
            itemMargin = (int) (f / expendedMetrics.density);
          } else {
            itemMargin = 0;
          }
        } else if ("slide_cover_video_with_author".equals(firstMetro.style.tplLabel)) {
          holderSize = getFirstItemSize(firstMetro);
        } else if ("slide_animation_image".equals(firstMetro.style.tplLabel)) {
          holderSize = getFirstItemSize(firstMetro);
        } else if ("slide_cover_image_with_title".equals(firstMetro.style.tplLabel)) {
          holderSize = getFirstItemSize(firstMetro);
        }
      } else {
        holderSize = getFirstItemSize(firstMetro);
      }
      // Only banner cards loop. Their scroll starts near the middle of the repeated range, so the
      // user can swipe backwards from the first page.
      if (currentType != null && currentType.contains("banner")) {
        horizontalAdapter = new MetroAdapter(metroList, true);
        vRecyclerview.setAdapter(horizontalAdapter);
        if (metroList.size() > 1) {
          // With 4 metros this jumps to 79 and then animates to 80, which maps back to metro 0;
          // the smooth scroll also triggers the idle callback that updates the footer and the
          // video.
          vRecyclerview.scrollToPosition(20 * metroList.size() - 1);
          vRecyclerview.smoothScrollToPosition(20 * metroList.size());
        }
      } else {
        horizontalAdapter = new FixedMetroAdapter(metroList);
        vRecyclerview.setAdapter(horizontalAdapter);
      }

      if (isAutoScroll) {
        scrollStart(firstMetro.showDuration);
      }
    }
  }

  /**
   * Advances one position, wrapping to 0 after the last adapter position. With 200 positions, 199
   * goes to 0 and 57 goes to 58. Settling then calls scrollStart again, which keeps the loop
   * going.
   */
  @Override protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == SCROLL_FLAG) {
      int newIndex = currentIndex;
      int count = vRecyclerview.getAdapter().getItemCount();

      newIndex = ((newIndex + 1) > (count - 1)) ? 0 : newIndex + 1;

      vRecyclerview.smoothScrollToPosition(newIndex);
    }
  }

  /**
   * showDuration is in seconds and is turned into a millisecond delay; a value of zero or less
   * only cancels the pending advance.
   */
  void scrollStart(long showDuration) {
    if (mHandler != null) {
      mHandler.removeMessages(SCROLL_FLAG);
    }
    if (showDuration <= 0) {
      return;
    }
    postMessage(SCROLL_FLAG, "", showDuration * 1000);
  }

  /**
   * Chooses the item in focus, using the first fully visible item or otherwise the first visible
   * one. Its view is matched by a string key equal to its position, so a controller already in
   * focus is only restarted when it plays automatically.
   */
  public void notifyPlayVideo() {
    if (linearLayoutManager == null) {
      return;
    }
    currentIndex = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
    if (currentIndex < 0) {
      currentIndex = linearLayoutManager.findFirstVisibleItemPosition();
    }
    View view = linearLayoutManager.findViewByPosition(currentIndex);

    if (currentVideoController != null && ("" + currentIndex).equals(currentVideoController.key())) {
      if (currentVideoController.isAuto()) {
        currentVideoController.start();
      }
      return;
    }

    // A newly focused video view is tagged with its position, the previous controller is paused,
    // and the new one starts only if it is set to autoplay. Views that are not controllers leave
    // the current one unchanged.
    if (view instanceof IVideoController) {
      IVideoController videoController = (IVideoController) view;
      videoController.key(currentIndex + "");
      if (currentVideoController != videoController) {
        if (currentVideoController != null) {
          currentVideoController.pause();
        }
        currentVideoController = videoController;
        if (videoController.isAuto()) {
          currentVideoController.start();
        }
      }
    }
  }

  /**
   * A null style hides both separator lines and removes all card insets. Otherwise the card
   * padding narrows CONTENT_WIDTH, which bind resets to the screen width beforehand so that the
   * subtraction does not build up across binds.
   */
  @Override protected void onBindStyle(Style style) {
    marginLeft = marginRight = 0;
    if (style == null) {
      gone(v_top_card_line);
      gone(v_bottom_card_line);
      setViewPadding(v_top_card_line_container, 0, 0, 0, 0);
      setViewPadding(v_bottom_card_line_container, 0, 0, 0, 0);
      setCardAnchor(0.0f, 0.0f);
      return;
    }
    int paddingTop = 0;
    int paddingBottom = 0;
    int extWidth = 0;
    if (style.padding != null) {
      int paddingLeft = (int) style.padding.left;
      int paddingRight = (int) style.padding.right;
      paddingTop = (int) style.padding.top;
      paddingBottom = (int) style.padding.bottom;

      marginLeft = paddingLeft;
      marginRight = paddingRight;
      extWidth += CommonUtils.dpToPx(paddingLeft);
      extWidth += CommonUtils.dpToPx(paddingRight);
      setCardAnchor(style.padding.left, style.padding.right);
    } else {
      setCardAnchor(0.0f, 0.0f);
    }

    // extWidth is in pixels, converted from the dp padding values, while marginLeft and
    // marginRight keep the raw values.
    CONTENT_WIDTH -= extWidth;
    visible(v_top_card_line);
    visible(v_bottom_card_line);

    Style topLine = new Style();
    Style bottomLine = new Style();

    if (style.separatorLine != null) {
      if (style.separatorLine.bottom != null) {
        bottomLine = style.separatorLine.bottom;
      }
      if (style.separatorLine.top != null) {
        topLine = style.separatorLine.top;
      }
    }

    int subTop = 0;
    int subBottom = 0;
    int lm = 0;
    int rl = 0;
    int rr = 0;

    // The line's bottom margin is carved out of the card's top padding. For example, a top padding
    // of 16 with a margin of 6 gives 10 above the line and 6 below it, so the total stays 16.
    if (topLine.margin != null) {
      lm = (int) topLine.margin.bottom;
      subTop = paddingTop - lm;
      rl = (int) topLine.margin.left;
      rr = (int) topLine.margin.right;
    }

    setViewPadding(v_top_card_line_container, rl, subTop, rr, lm);
    setViewHeight(v_top_card_line, topLine.height);
    setViewColor(v_top_card_line, topLine.getParserColor());

    // Resets the shared scratch values so that the bottom line does not inherit the top line's
    // margins.
    lm = rl = rr = 0;
    if (bottomLine.margin != null) {
      lm = (int) bottomLine.margin.top;
      subBottom = paddingBottom - lm;
      rl = (int) bottomLine.margin.left;
      rr = (int) bottomLine.margin.right;
    }

    setViewPadding(v_bottom_card_line_container, rl, lm, rr, subBottom);
    setViewHeight(v_bottom_card_line, bottomLine.height);
    setViewColor(v_bottom_card_line, bottomLine.getParserColor());

    // Missing, empty, "transparent" and unparseable colors all end up as transparent.
    int backgroundColor = Color.TRANSPARENT;
    if (style.background != null && !TextUtils.isEmpty(style.background.color)) {
      if (!"transparent".equals(style.background.color)) {
        try {
          backgroundColor = Color.parseColor(style.background.color);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    itemView.setBackgroundColor(backgroundColor);
  }

  /**
   * The header and footer are inset by the card padding, while the body spans the full width,
   * since the list items carry the padding as edge margins.
   */
  @Override protected void setCardAnchor(float leftMargin, float rightMargin) {
    this.setViewMargin(v_header_container, leftMargin, 0, rightMargin, 0);
    this.setViewMargin(v_footer_container, leftMargin, 0, rightMargin, 0);
    this.setViewMargin(v_body_container, 0, 0, 0, 0);
  }

  /**
   * Endpoint used by loadMoreUsers; it is set only when a refresh button holder is bound.
   */
  private CardApi userCardApi;

  private int currentIndex;

  /**
   * Users currently displayed; setBodyMetroList gets a copy of this list, so its edits show only
   * after a rebuild.
   */
  private List<Metro> currentShowUserList = new ArrayList<>();

  /**
   * Users fetched but not yet shown; replacements take entries from its head.
   */
  private List<Metro> userListPool = new ArrayList<>();

  /**
   * When the header or footer is a refresh button, its response replaces the user set: the first
   * three entries are shown and the rest are stored in the pool.
   */
  @Override protected BaseCardHolder bindHeaderOrFooterView(Metro metro, ViewGroup parent,
      int position) {
    BaseCardHolder holder = super.bindHeaderOrFooterView(metro, parent, position);
    if (holder instanceof RefreshButtonHolder) {
      RefreshButtonHolder refreshButtonHolder = (RefreshButtonHolder) holder;
      userCardApi = refreshButtonHolder.getCardApi();
      refreshButtonHolder.setNetCallback(new NetHelper.ResponseCallback(MetroListWrapper.class) {
        @Override public void onResponse(Object o) {
          ListWrapper wrapper = (MetroListWrapper) o;
          super.onResponse(wrapper);
          userListPool.clear();
          currentShowUserList.clear();
          List itemList = wrapper.itemList;
          List<Metro> currentAllUserList = new ArrayList<>();
          // For example, 7 items put items 0 to 2 on screen and items 3 to 6 in the pool; with 2
          // items, both are shown and the pool stays empty.
          int min = Math.min(itemList.size(), 3);
          for (int i = 0; i < itemList.size(); i++) {
            if (i < min) {
              currentAllUserList.add((Metro) itemList.get(i));
            } else {
              userListPool.add((Metro) itemList.get(i));
            }
          }
          currentShowUserList.addAll(currentAllUserList);
          setBodyMetroList(currentShowUserList);
        }

        @Override public void onFailure() {
          super.onFailure();
        }

        @Override public void onComplete() {
          super.onComplete();
        }
      });
    }
    return holder;
  }

  /**
   * CONTENT_WIDTH is reset before the identity check, so a repeated bind still restores the full
   * screen width. Header, footer and body are bound after the style, because the body sizing reads
   * the narrowed width.
   */
  @Override public void bind(Card data) {
    CONTENT_WIDTH = CommonUtils.getScreenWidth();
    this.data = data;
    if (currentData == data) {
      return;
    }
    currentData = data;
    currentType = data.type;
    onBindStyle(data.style);
    if (data.cardData == null) {
      onBindHeader(null);
      onBindFooter(null);
      onBindBody(null);
      return;
    }
    onBindHeader(data.cardData.header);
    onBindFooter(data.cardData.footer);
    onBindBody(data.cardData.body);
  }

  private boolean isVideo;

  private IVideoController currentVideoController;

  @Override public boolean isVideo() {
    return isVideo;
  }

  /**
   * True when the strip is in video mode and at least one metro has autoplay enabled; null metros,
   * data or controls are skipped.
   */
  @Override public boolean isAuto() {
    if (!isVideo) {
      return false;
    }

    if (metroList == null || metroList.isEmpty()) {
      return false;
    }

    for (int i = 0; i < metroList.size(); i++) {
      Metro metro = metroList.get(i);
      if (metro == null) {
        continue;
      }
      if (metro.metroData == null) {
        continue;
      }
      Metro.PlayerControl control = metro.metroData.playCtrl;
      if (control == null) {
        continue;
      }
      if (control.autoplay) {
        return true;
      }
    }
    return false;
  }

  @Override public boolean isPlaying() {
    return false;
  }

  /**
   * The play flag is ignored; starting means refocusing the visible item, which starts it only
   * when it autoplays.
   */
  @Override public void start(int playflag) {
    notifyPlayVideo();
  }

  @Override public void start() {
    start(0);
  }

  /**
   * Pause, release and mute act only on the focused item's controller and do nothing when no item
   * has been focused yet.
   */
  @Override public void pause() {
    if (currentVideoController != null) {
      currentVideoController.pause();
    }
  }

  @Override public void release() {
    if (currentVideoController != null) {
      currentVideoController.release();
    }
  }

  @Override public void load(String url) {

  }

  @Override public View videoView() {
    return null;
  }

  @Override public IVideoController proxyController() {
    return null;
  }

  @Override public void mute(boolean isMute) {
    if (currentVideoController != null) {
      currentVideoController.mute(isMute);
    }
  }

  @Override public String videoId() {
    return null;
  }

  @Override public void key(String key) {

  }

  @Override public String key() {
    return null;
  }
}
