/*
 * Shows a web page inside a feed card, sized from the card's width-to-height ratio, with a cover
 * image that stays up until the page has loaded. onBindBody records the url and, when the current
 * view is not already showing it, takes a view from popWebView, puts it in the container and
 * registers listenPageLoad, whose delayed callback sets isLoadFinish and hides the cover.
 * popWebView releases the previous view and draws from a per-holder pool that it refills with one
 * view preloaded with the requested url. Detaching swaps in a fresh view for the same url and
 * shows the cover again, and start() opens the url unless it is already shown. The other
 * video-controller methods return fixed values or do nothing.
 */
package com.brarofen.eyepetizercard.holders;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlConstraintLayout;
import com.brarofen.eyepetizer.cards.widget.XControlWebView;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Size;

import java.util.ArrayList;
import java.util.List;

public class FeedWebHolder extends CardHolder implements IVideoController {

    private static final String QUERY_KEY_ENABLE_SLIDE_UP = "enable_slide_up";
    public final String TAG = FeedWebHolder.class.getSimpleName();
    /**
     * Spare views for this holder only; since popWebView adds only when the list is empty, it
     * holds exactly one entry after each call.
     */
    private List<XControlWebView> mWebs = new ArrayList<>();

    private FrameLayout v_web_container, v_content_web;
    private XControlWebView mWebView;
    private ImageView ivPlaceholder;
    /**
     * Set false by listenPageLoad and true only by the delayed load callback of the view that is
     * still current; bind and start read it to decide whether the cover is hidden.
     */
    private boolean isLoadFinish;
    /**
     * The url most recently bound.
     */
    private String url;
    /**
     * The url the container's view was built for; onBindBody compares it with url to decide
     * whether a new view is needed.
     */
    private String webUrl;
    /**
     * Kept so onViewDetachedFromWindow can register a load listener without waiting for a new
     * bind.
     */
    private Card.CardBody boundBody;

    public FeedWebHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    XControlWebView createWebView() {
        XControlWebView webView = new XControlWebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    public XControlWebView getWebview() {
        return mWebView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        super.initView();
        v_web_container = findView(R.id.rl_web_container);
        v_content_web = findView(R.id.v_content_web);
        ivPlaceholder = findView(R.id.iv_cover_placeholder);
        ((VideoControlConstraintLayout) itemView).setIVideoController(this);
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        url = body.metro.metroData.url;
        boundBody = body;
        ivPlaceholder.setVisibility(View.VISIBLE);
        Glide.with(ivPlaceholder)
                .load(body.metro.metroData.background.url)
                .centerCrop()
                .into(ivPlaceholder);

        // 已经显示的WebView不再重复显示
        if (mWebView != null && mWebView.getWebView() != null && !TextUtils.isEmpty(url) && url.equals(mWebView.getWebView().getOriginalUrl())) {
            // This early return skips the height update below; the cover and tracking are synced here.
            ivPlaceholder.setVisibility(isLoadFinish ? View.GONE : View.VISIBLE);
            if (body.metro != null && body.metro.trackingData != null) {
                showTracking(body.metro.trackingData);
            }
            return;
        }
        int screenWidth = CommonUtils.getScreenWidth();
        Size size = body.metro.style.size;
        // A zero width would divide by zero below; the fix is written into the card's own Size
        // object, so it stays on the model.
        if (size.width == 0) {
            size.width = 1f;
        }
        // Keeps the card's aspect ratio at full screen width, e.g. a 1080 px screen with size 16x9
        // gives 1080*9/16 = 607.5, truncated to 607.
        int layoutHeight = (int) (screenWidth * size.height / size.width);
        CommonUtils.setViewHeight(v_content_web, layoutHeight);
        // A web view is built when the container is empty or holds a view built for another url.
        // A rebind with the same url keeps the existing view.
        if (v_web_container.getChildCount() == 0 || !TextUtils.equals(url, webUrl)) {
            Uri uri = Uri.parse(url);
            // popWebView releases the old view and clears mWebView, so its result must be stored
            // at once.
            XControlWebView webView = popWebView(uri.toString());
            this.mWebView = webView;
            webUrl = url;
            // The container holds a single view; clearing it first keeps the released view off
            // screen.
            v_web_container.removeAllViews();
            v_web_container.addView(mWebView);
            String enableSlideUp = uri.getQueryParameter(QUERY_KEY_ENABLE_SLIDE_UP);
            if (mWebView != null && mWebView.getWebView() != null) {
                // Vertical scrolling is kept only when the query has enable_slide_up=0; a missing
                // or different value turns it off.
                mWebView.getWebView().setKeepsVerticalScroll("0".equals(enableSlideUp));
            }
            listenPageLoad(mWebView, body);
        }

        // After a new view is built, listenPageLoad has reset isLoadFinish, so the cover stays up
        // until that view's callback fires.
        if (isLoadFinish) {
            ivPlaceholder.setVisibility(View.GONE);
        } else {
            ivPlaceholder.setVisibility(View.VISIBLE);
        }
        if (body.metro != null && body.metro.trackingData != null) {
            showTracking(body.metro.trackingData);
        }
    }

    @Override
    protected int layout() {
        return R.layout.item_feed_web;
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // The cover comes back and the view is swapped for a fresh one for the same url, so the
        // card shows the cover until the new view reports its load.
        CommonUtils.showView(ivPlaceholder);
        XControlWebView webView = popWebView(url);
        v_web_container.removeAllViews();
        v_web_container.addView(webView);
        mWebView = webView;
        listenPageLoad(webView, boundBody);
    }

    /**
     * Marks the load as unfinished and hides the cover once the given view, if still shown, has loaded.
     */
    private void listenPageLoad(final XControlWebView webView, final Card.CardBody body) {
        // Reset first so the cover waits for this view, not an earlier one, to finish.
        isLoadFinish = false;
        webView.setPageLoadListener(new XControlWebView.PageLoadListener() {
            @Override
            public void onPageLoadFinish() {
                // The cover is hidden on the main thread after the card's metroData.delay, used as
                // the post delay.
                ThreadHelper.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Callbacks from a view that popWebView has since replaced are dropped, so
                        // they cannot hide the cover over a newer page.
                        if (webView != mWebView) {
                            return;
                        }
                        isLoadFinish = true;
                        ivPlaceholder.setVisibility(View.GONE);
                    }
                }, body.metro.metroData.delay);
            }
        });
    }

    /**
     * Calls release() on the current view and clears mWebView; the caller must store the result. A
     * pooled view gets openUrl(url) before use, while a newly created one does not. The returned
     * view is never null.
     */
    XControlWebView popWebView(String url) {
        if (mWebView != null) {
            mWebView.release();
            mWebView = null;
        }
        XControlWebView webView;
        if (mWebs.size() == 0) {
            webView = createWebView();
        } else {
            webView = mWebs.remove(0);
            webView.openUrl(url);
        }
        // keep one preloaded web view ready for the next bind
        if (mWebs.isEmpty()) {
            XControlWebView loadWebView = createWebView();
            loadWebView.openUrl(url);
            mWebs.add(loadWebView);
        }
        return webView;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(int cardStartFlag) {
        // The cover is hidden here only if the current view has already finished loading.
        if(isLoadFinish){
            CommonUtils.hideView(ivPlaceholder);
        }
        // 已经显示的WebView不再重复显示
        if (mWebView.getWebView() != null && !TextUtils.isEmpty(url) && url.equals(mWebView.getWebView().getOriginalUrl())) {
            return;
        }
        // Otherwise the bound url is loaded, which also covers a newly created view that
        // popWebView returned without a url.
        mWebView.openUrl(url);
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {

    }

    /**
     * This card is not a video: isVideo and isPlaying are false and the media methods do nothing,
     * while isAuto below returns true.
     */
    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void load(String url) {

    }

    @Override
    public void mute(boolean isMute) {

    }

    @Override
    public String videoId() {
        return null;
    }

    @Override
    public View videoView() {
        return null;
    }

    @Override
    public String key() {
        return null;
    }

    @Override
    public void key(String key) {

    }

    @Override
    public boolean isAuto() {
        return true;
    }

    @Override
    protected void onBind(Card card) {
        super.onBind(card);
    }

    @Override
    public IVideoController proxyController() {
        return null;
    }
}
