/*
 * Hosts one of three child pages in a container and picks which one after the presenter's load
 * finishes. onViewInitialized reads tabLabel and an optional URL-encoded JSON CardApi from the
 * arguments, then asks BehaviorPagePresenter to load. The presenter calls back
 * notifyCreateTopPage, notifyCreateListPage or notifyCreateTabPage. Each of these adds the
 * matching fragment to v_container with this fragment's arguments plus the result under "data".
 * getCardApi and getTabLabel expose the parsed values that decide which request the presenter
 * makes, and a float entrance in the response is drawn into the bottom-right image view.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.ZipFloatLoader;

public class BehaviorPage extends BaseCardFragment implements BehaviorPageView {
   @BindView(2131429917)
   LoadingView v_loading_view;
   @BindView(2131429870)
   ImageView v_float_right_bottom;
   @BindView(2131429836)
   FrameLayout v_container;
   /**
    * Stays null unless an api_request argument is given; the presenter uses it to choose a card
    * request over a nav request.
    */
   protected CardApi cardApi;
   protected String tabLabel;

   @Override
   protected int getLayoutId() {
      return 2131624188;
   }

   @Override
   protected BasePresenter2 createPresenter() {
      return new BehaviorPagePresenter();
   }

   @Override
   public void onViewInitialized() {
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         arguments.getString("title");
         this.tabLabel = arguments.getString("tabLabel");
         arguments.getString("tabModel");
         // The value is URL-decoded and then parsed as JSON into a CardApi; an empty or missing
         // value leaves cardApi null.
         String apiRequest = arguments.getString("api_request");
         if (!TextUtils.isEmpty(apiRequest)) {
            this.cardApi = JSON.parseObject(UrlUtils.urlDecode(apiRequest), CardApi.class);
         }

         "1".equalsIgnoreCase(arguments.getString("fit_window"));
      }

      // Loading starts only after cardApi and tabLabel are set, because loadContent reads both
      // through the view.
      BehaviorPagePresenter presenter = (BehaviorPagePresenter)this.getPresenter();
      presenter.loadContent();
   }

   @Override
   public boolean needTracking() {
      return false;
   }

   @Override
   public void notifyCreateTopPage(Page page) {
      // Starts from this fragment's arguments and adds the page under "data", plus the CardApi
      // under "api" when one was parsed.
      BundleBuilder builder = BundleBuilder.with(this.getArguments()).putSerializable("data", page);
      if (this.cardApi != null) {
         builder.putSerializable("api", this.cardApi);
      }

      Bundle bundle = builder.build();
      BehaviorTabFragment fragment = new BehaviorTabFragment();
      fragment.setArguments(bundle);
      // The child's action closes the hosting activity.
      fragment.setActionListener(() -> this.getActivity().finish());
      FragmentPagerHelper helper = FragmentPagerHelper.with(this);
      helper.add(fragment, 2131429836);
      helper.show(fragment);
      helper.commit();
   }

   @Override
   public void notifyCreateListPage(Page page) {
      // Unlike the top page, the list page also receives the tab label under "type".
      BundleBuilder builder = BundleBuilder.with(this.getArguments()).putSerializable("data", page).putSerializable("type", this.getTabLabel());
      if (this.cardApi != null) {
         builder.putSerializable("api", this.cardApi);
      }

      Bundle bundle = builder.build();
      BehaviorListFragment fragment = new BehaviorListFragment();
      fragment.setArguments(bundle);
      fragment.setActionListener(() -> this.getActivity().finish());
      FragmentPagerHelper helper = FragmentPagerHelper.with(this);
      helper.add(fragment, 2131429836);
      helper.show(fragment);
      helper.commit();
   }

   @Override
   public void notifyCreateTabPage(NavInfo info) {
      // BehaviorNormalFragment reads "data" as a NavInfo and reads "type" from these keys; "title"
      // comes from the arguments this fragment received.
      BundleBuilder builder = BundleBuilder.with(this.getArguments()).putSerializable("data", info).putSerializable("type", this.getTabLabel());
      if (this.cardApi != null) {
         builder.putSerializable("api", this.cardApi);
      }

      Bundle bundle = builder.build();
      BehaviorNormalFragment fragment = new BehaviorNormalFragment();
      fragment.setArguments(bundle);
      fragment.setActionListener(() -> this.getActivity().finish());
      FragmentPagerHelper helper = FragmentPagerHelper.with(this);
      helper.add(fragment, 2131429836);
      helper.show(fragment);
      helper.commit();
   }

   @Override
   public CardApi getCardApi() {
      return this.cardApi;
   }

   @Override
   public String getTabLabel() {
      return this.tabLabel;
   }

   @Override
   public void notifyFloatRightBottom(FloatEntrance entrance) {
      // Nothing is shown unless there is both an entrance and an image.
      if (entrance != null && entrance.image != null) {
         // The gif test reads the entrance's type, while the zip test reads the image's type. For
         // example, an entrance typed gif is loaded as a gif whatever its image type is, and
         // anything else falls through to a plain Glide load.
         if ("gif".equalsIgnoreCase(entrance.type)) {
            Glide.with(this.getContext()).asGif().load(entrance.image.url).into(this.v_float_right_bottom);
         } else if ("zip".equalsIgnoreCase(entrance.image.type)) {
            ZipFloatLoader loader = new ZipFloatLoader();
            loader.loadZipFloat(entrance.image.url, this.v_float_right_bottom);
         } else {
            Glide.with(this.getContext()).load(entrance.image.url).into(this.v_float_right_bottom);
         }

         this.v_float_right_bottom.setVisibility(View.VISIBLE);
         // A click opens the redirect URL through the deep-link handler and reports click tracking
         // when it is present; any exception is printed and the click is otherwise ignored.
         this.v_float_right_bottom.setOnClickListener(view -> {
            try {
               DeepLinkHandler.open(this.getContext(), entrance.redirectUrl);
               Tracking trackingData = entrance.trackingData;
               if (trackingData.click != null) {
                  TrackingManager.getInstance().trackClick(this.getContext(), trackingData.click);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         });
      }
   }
}
