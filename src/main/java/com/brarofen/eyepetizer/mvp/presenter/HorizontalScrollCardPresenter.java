/*
 * Binds a HorizontalScrollModel to the ConvenientBanner that is this presenter's view. The
 * banner's pages come from the model's item list, and it turns automatically only when there is
 * more than one item. Each page view is a BannerSubItemViewDarkMask created by the inner holder
 * and filled through ModelBinder. Page selection reports ad tracking and exposure logs, and unbind
 * stops the turning.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.HorizontalScrollModel;
import com.brarofen.eyepetizer.ui.view.items.ModelBinder;
import com.brarofen.eyepetizer.ui.view.items.banner.BannerSubItemViewDarkMask;

import java.util.List;

/**
 * scroll card presenter
 */
    
public class HorizontalScrollCardPresenter extends BasePresenter {

  /**
   * Page-change animation length in milliseconds, applied only when the banner loops;
   * AUTO_TURING_TIME is the interval between automatic page turns.
   */
  private static final int PAGER_SCROLL_DURATION = 1000;
  private static final long AUTO_TURING_TIME = 4000;

  private ConvenientBanner banner;

  /**
   * Out-of-range positions are ignored. For a valid position, ad view tracking is always reported.
   * The exposure log is sent only if the page context allows card-show logging and the item
   * enables it.
   */
  private void logItemShow(HorizontalScrollModel model, int position) {

    if (position >= 0 && position < model.getItemList().size()) {
      Model model1 = model.getItemList().get(position).getData();

      AdTrackerHelper.getInstance().trackViewList(model1.getTrackingData());
      if (!((EyepetizerPageContext) pageContext()).logCardShowEnabled()) {
        return;
      }

      if (model1.enableLogShow()) {
        SensorsLogManager.getInstance().logExposure(model1, 2);
      }
    }
  }

  @Override protected void bind(Model model) {
    if (!(model instanceof HorizontalScrollModel)) return;

    final HorizontalScrollModel horizontalScrollModel = (HorizontalScrollModel) model;
    banner = (ConvenientBanner) view();

    List<FeedModel.Item> items = horizontalScrollModel.getItemList();
    banner
        .setPages(new CBViewHolderCreator<LocalImageHolderView>() {

          @Override public LocalImageHolderView createHolder() {
            return new LocalImageHolderView();
          }
        }, items);
    banner
        .setPageIndicator(new int[]{ R.drawable.item_ic_home_slideshow_on, R.drawable.item_ic_home_slideshow_off });
    banner
        .setPageIndicatorAlign(
            ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int position) {
        logItemShow(horizontalScrollModel, position);

      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    });

    // With no items or one item, the banner does not loop, hides its dots and stops turning. This
    // also stops a banner that was turning from an earlier bind.
    if (ManagerUtils.isEmptyCollection(items) || items.size() == 1) {
      banner.setCanLoop(false);
      banner.setPointViewVisible(false);
      banner.stopTurning();
    } else {
      banner.setScrollDuration(PAGER_SCROLL_DURATION);
      banner.setCanLoop(true);
      banner.setPointViewVisible(true);
      banner.startTurning(AUTO_TURING_TIME);
    }
    // The first page is logged here at bind time; later pages are logged as they are selected.
    logItemShow(horizontalScrollModel, 0);
  }

  @Override public void unbind() {
    super.unbind();
    ((ConvenientBanner) view()).stopTurning();
  }

  private class LocalImageHolderView implements Holder<FeedModel.Item> {
    @Override public View getView(int position, View view, ViewGroup container, FeedModel.Item item) {
      Context context = container.getContext();
      final Model model = item.getData();

      // An item's parent and position are set only when it has no parent yet, so the first getView
      // for that item fixes its page index.
      if (model.getParentModel() == null) {
        model.setParentModel(model());
        model.setPosition(position);
      }

      if (null == view) {
        view = new BannerSubItemViewDarkMask(context);
      }

      return view;
    }

    /**
     * Only a ModelBinder view is bound; getView always supplies one when no view is passed in.
     */
    @Override public void updateUI(View rootView, int position, FeedModel.Item item) {
      Model model = item.getData();

      if (rootView instanceof ModelBinder) {
        ((ModelBinder) rootView).bind(model, (EyepetizerPageContext) pageContext());
      }
    }
  }
}
