/*
 * Opens a card-list screen whose content comes from the query parameters of the launching intent's
 * Uri. Every parameter is copied into a Bundle and handed to a CardListFragment placed in the
 * container, while fit_window and title also set up the top bar here. With fit_window set to "1",
 * the container overlaps the bar and the bar's dark theme follows the fragment's page-bar
 * callback; otherwise the container sits below the bar. The fragment's page-info callback turns
 * the bar's right button into a share sheet whenever the page carries share data.
 */
package com.brarofen.eyepetizer.cards.cardlist;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.CustomGson;
import com.brarofen.eyepetizer.cards.CardListFragment;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.share.ShareSheetBuilder;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardActivity;
import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.ShareInfo;

import java.util.ArrayList;

public class CardListActivity extends CardActivity<BasePresenter2<CardView>> {

    @BindView(R.id.v_fit_bar)
    protected FitBar v_fitbar;
    @BindView(R.id.v_cards_container)
    protected ViewGroup v_container;

    public final String simpleName = CardListActivity.class.getSimpleName();

    /**
     * Set only while parsing the intent Uri: true when fit_window equals "1", false for any other
     * value or when the parameter is absent.
     */
    public boolean fitWindow;
    public String title;
    /**
     * Cached bar height; zero means not yet measured.
     */
    public int fitBarHeight;

    private ShareSheetBuilder shareDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        v_fitbar.setWhiteBackground(true);
        // The status-bar font is dark exactly when the bar is not in its dark theme, so text stays
        // readable on either background.
        v_fitbar.setThemeWatcher(dark -> ImmersionBar.with(CardListActivity.this).statusBarDarkFont(!dark).init());

        v_fitbar.setDarkTheme(false);
        Uri data = getIntent().getData();
        // Without a Uri there are no page parameters for the fragment, so the screen shows a toast
        // and closes before any views or fragments are set up.
        if (data == null) {
            CommonUtils.showToast("页面数据不合法，请查询后重试");
            finish();
            return;
        }
        Bundle args = new Bundle();
        // Key matching is case-insensitive, so FIT_WINDOW=1 also counts; if a key repeats,
        // getQueryParameter returns its first value.
        for (String key : data.getQueryParameterNames()) {
            String value = data.getQueryParameter(key);
            args.putString(key, value);
            if ("fit_window".equalsIgnoreCase(key)) {
                fitWindow = "1".equals(value);
            }
            if ("title".equalsIgnoreCase(key)) {
                title = value;
            }
            if ("refresh".equalsIgnoreCase(key)) {
                boolean refresh = "1".equals(value);
            }
        }

        // 设置顶部区域
        v_fitbar.setLeftClickListener(v -> finish());
        v_fitbar.setTitle(title);
        v_fitbar.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_container.getLayoutParams();
        // Removing the BELOW rule lets the cards fill the screen behind the bar; adding it stacks
        // the cards under the bar.
        if (fitWindow) {
            params.removeRule(RelativeLayout.BELOW);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.v_fit_bar);
            v_fitbar.setDarkTheme(false);
        }
        v_fitbar.setDarkTheme(fitWindow);
        v_container.setLayoutParams(params);

        // 加入 CardList
        CardListFragment fragment = new CardListFragment();
        fragment.setArguments(args);
        fragment.setPageInfoWatcher(page -> {
            // 把share加进Toolbar
            if (page.pageInfo != null && page.pageInfo.more != null) {
                // Copies the page id and type into the share data before the click listener
                // captures it, so the share sheet knows which item it refers to.
                page.pageInfo.more.itemId = page.pageInfo.id;
                page.pageInfo.more.itemType = page.pageInfo.type;
                v_fitbar.setRightClickListener(v -> {
                    showShare(page.pageInfo.more);
                });
            } else {
                // Pages without share data clear the listener, so a button set up by an earlier
                // page does not keep sharing stale data.
                v_fitbar.setRightClickListener(null);
            }
        });
        fragment.setPageBarWatcher(dark -> {
            // The fragment's theme request is honoured only in fit-window mode, where the cards
            // sit behind the bar.
            if (fitWindow) {
                v_fitbar.setDarkTheme(dark);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.v_cards_container, fragment);
        transaction.commit();
    }

    @Override
    public String pageUrl() {
        return null;
    }

    /**
     * Returns 0 until the bar has been laid out; the first nonzero height is cached and reused on
     * later calls.
     */
    public int getFitBarHeight() {
        if (fitBarHeight == 0) {
            fitBarHeight = v_fitbar.getHeight();
        }
        return fitBarHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a share sheet left open from an earlier showShare call whenever the screen comes
        // back to the foreground.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public void showShare(ShareInfo info) {
        ArrayList<String> items = new ArrayList<>();
        CustomGson.getGson().toJson(info);
        try {
            // If creating, configuring or showing the sheet throws, the catch below ends the call,
            // so no sheet is shown and the stored field keeps its previous sheet.
            ShareSheetBuilder shareDialog = ShareSheetBuilder.create(this, info);

            ShareSheetBuilder.ItemClickCallback itemClickCallback = new ShareSheetBuilder.ItemClickCallback() {
                @Override
                public void onItemClick(ShareSheetBuilder builder, View view, int which, long id) {
                    builder.dismiss();
                }
            };

            shareDialog.setItems(items, itemClickCallback);
            shareDialog.setSecondOption(getString(R.string.share_second_option), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
            shareDialog.setShowVideo(false);
            shareDialog.setShowPicture(true);
            shareDialog.show();
            // Kept only so onResume can dismiss this sheet later.
            this.shareDialog = shareDialog;
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
