/*
 * Lists local image groups as albums. It empties the shared LbsImageStore lists, then shows a
 * loading view while LocalImageScanner loads recent images. After that it either refreshes the
 * list and hides the empty view, or shows the empty view on error. Tapping an album starts
 * TfLbsImagesActivity with that album's index, and that screen looks up its group in LbsImageStore
 * by the same index. The common init config is also requested, with AlbumSettingCallback handling
 * the CommonInitBean result.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.lbsui.adapter.LbsStoreAdapter;
import com.brarofen.eyepetizer.ui.lbsui.poi.LocalImageScanner;
import com.brarofen.eyepetizer.ui.lbsui.poi.TitleBarHelper;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsImageStore;
import com.brarofen.eyepetizercard.widget.LoadingView;

import org.jetbrains.annotations.NotNull;

public class TfLbsAlbumActivity extends FragmentActivity {

    @BindView(2131427451)
    RecyclerView albumRecyclerview;
    LbsStoreAdapter albumAdapter;
    @BindView(2131429783)
    LoadingView vLoading;

    @BindView(2131427982)
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The store lists are static and shared with other screens, so they are emptied on every
        // open before the new scan, keeping results from an earlier scan out of this one.
        LbsImageStore.imageItems.clear();
        LbsImageStore.imageGroups.clear();

        // Hides the navigation bar and asks for dark status bar text; the float is the status bar
        // alpha passed to ImmersionBar.
        ImmersionBar immersionbar = ImmersionBar.with(this);
        immersionbar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionbar.statusBarDarkFont(true, 0.2f);
        immersionbar.init();
        setContentView(2131624018);
        TitleBarHelper.adjustForStatusBar(findViewById(2131429058),TfLbsAlbumActivity.this );
        ButterKnife.bind(this);
        // ButterKnife.bind already put a debouncing listener on this same id, and setting a
        // listener here replaces it, so taps on this view are not debounced. Both listeners end in
        // finish().
        findViewById(2131427715).setOnClickListener((v) -> finish());

        albumRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new LbsStoreAdapter();
        albumRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Adds space only below each item. The + 0.5f rounds to the nearest pixel: density 3.0
            // gives (int)(45 + 0.5) = 45 px, and density 2.75 gives (int)(41.25 + 0.5) = 41 px.
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 15dp spacing below each album
                outRect.bottom = (int) ((getApplicationContext().getResources().getDisplayMetrics().density * 15) + 0.5f);

            }

            @Override
            public void onDraw(@NonNull @NotNull Canvas c, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {

                super.onDraw(c, parent, state);
            }
        });
        albumRecyclerview.setAdapter(albumAdapter);
        // The consumer receives the tapped album's index, which TfLbsImagesActivity reads back as
        // EXT_GROUP_INDEX.
        albumAdapter.setIndexConsumer(i->{
            TfLbsImagesActivity.start(this, i);

        });
        // The loader stays on until one of the two scanner callbacks below runs.
        vLoading.setLoading(true);

        // On success the adapter is told its data changed and the empty view is hidden. On error
        // only the loader and empty view change, leaving the list as it was.
        LocalImageScanner.loadRecentImages(this, images -> {
                    albumAdapter.notifyDataSetChanged();
                    vLoading.setLoading(false);
                    emptyView.setVisibility(View.GONE);
                }, e -> {
                    vLoading.setLoading(false);
                    emptyView.setVisibility(View.VISIBLE);
                }
        );

        Intent intent = getIntent();

        if (intent != null) {
            intent.getBooleanExtra("fromMatisse", false);

        }

        // The request hands this activity and the expected bean class to AlbumSettingCallback,
        // which handles the response.
        ConfigsManager.getInstance()
                .getCommonInit(new AlbumSettingCallback(this, CommonInitBean.class));

    }

    /**
     * ButterKnife binds two ids to this method. It only calls super, so a tap on either one closes
     * the screen.
     */
    @OnClick({2131427534, 2131427715})
    @Override
    public void finish() {
        super.finish();
    }
}
