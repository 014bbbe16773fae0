/*
 * Shows a navigation list as a row of tabs over a swipeable pager, with one category page per tab,
 * and keeps the tab highlight and pager position in step. initArguments reads the arguments into
 * navInfo, title7 and type. onViewInitialized then sets up the title bar and the pager listener,
 * and hands navInfo to notifyTabChanged, which builds the pages and the tab adapter. pageManager
 * must exist before notifyTabChanged runs, because that method installs the pager adapter through
 * it. A page swipe and a tab click both end with one Nav marked selected and the tab strip
 * scrolled to it.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchTagActivity;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardFragment;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.discover.CategoryFragment;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableFragmentPagerAdapter;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

import java.util.ArrayList;
import java.util.List;

public class BehaviorNormalFragment extends BaseCardFragment implements BehaviorNormalView {
   @BindView(2131429917)
   LoadingView v_loading_view;
   @BindView(2131429861)
   FitBar v_fitbar02;
   @BindView(2131429999)
   View v_top02_status_bar_space;
   @BindView(2131429982)
   RecyclerViewTab v_tab_recyclerview;
   @BindView(2131429998)
   ImageView v_top02_logo;
   @BindView(2131429870)
   ImageView v_float_right_bottom;
   @BindView(2131430131)
   LockableNestedFragmentPager viewpager;
   /**
    * Holds one page per Nav, in the same order as the tab adapter's items, so a pager position and
    * a tab index name the same entry.
    */
   protected List<CustomCardFragment> fragments = new ArrayList<>();
   FragmentPagerHelper pageManager;
   protected LockableFragmentPagerAdapter<CustomCardFragment> pagerAdapter;
   protected BehaviorFragment.TabAdapter tabAdapter;
   /**
    * The page at the pager's current position; it is set to the first page after each rebuild and
    * updated on every page selection.
    */
   protected CustomCardFragment currentFragment;
   NavInfo navInfo;
   String title7;
   String type;

   /**
    * Clears the select flag on every Nav and sets it only on the one at position, then redraws the
    * whole tab list and scrolls it there. A position past the end leaves no tab selected; for
    * example, position 5 with three tabs.
    */
   private void selectTab(int position) {
      for(int i = 0; i < this.tabAdapter.getItems().size(); ++i) {
         NavInfo.Nav nav = this.tabAdapter.getItems().get(i);
         nav.setSelect(false);
         if (i == position) {
            nav.setSelect(true);
         }
      }

      this.tabAdapter.notifyDataSetChanged();
      this.v_tab_recyclerview.smoothScrollToPosition(position);
   }

   @Override
   public void initArguments() {
      // notifyTabChanged reads the nav list from this value at the end of onViewInitialized, so
      // the caller must put a NavInfo under "data".
      this.navInfo = (NavInfo)this.getArguments().getSerializable("data");
      this.title7 = this.getArguments().getString("title");
      this.type = this.getArguments().getString("type");
   }

   @Override
   protected int getLayoutId() {
      return 2131624187;
   }

   @Override
   protected BasePresenter2 createPresenter() {
      return new BehaviorPagePresenter();
   }

   @Override
   public void onViewInitialized() {
      // Sizes the top spacer to the status bar height so that the title bar sits below the status
      // bar.
      this.setHeightIfChanged(this.v_top02_status_bar_space, CommonUtils.getStatusBarHeight());
      this.v_fitbar02.setTitleVisible(true);
      this.v_fitbar02.setTitle(this.title7);
      this.v_fitbar02.setLeftClickListener(this::onBackClick);
      // Created before the notifyTabChanged call at the end of this method, which relies on it to
      // attach the pager adapter.
      this.pageManager = FragmentPagerHelper.withPager(this, this.viewpager);
      this.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            // On each page change the new page gets swiping enabled and a swipe listener that does
            // nothing. selectTab then moves the tab strip to the same position.
            BehaviorNormalFragment.this.currentFragment = BehaviorNormalFragment.this.pagerAdapter.getItem(position);
            BehaviorNormalFragment.this.currentFragment.setSwipeEnable(true);
            BehaviorNormalFragment.this.currentFragment.swipeListener = NoOpSwipeListener.INSTANCE;
            BehaviorNormalFragment.this.selectTab(position);
         }

         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }
      });
      // Only the topic_square type gets a search icon on the right of the title bar; other types
      // leave the right view as it is.
      if ("topic_square".equals(this.type)) {
         this.v_fitbar02.getRightView().setImageResource(2131231630);
         this.v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
         this.v_fitbar02.getRightView().setPadding(0, 0, 0, 0);
         this.v_fitbar02.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // A click can arrive when getActivity() returns null; in that case the log call and
               // the launch are both skipped.
               if (BehaviorNormalFragment.this.getActivity() != null) {
                  ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "搜索", null);
                  SearchTagActivity.launch(BehaviorNormalFragment.this.getActivity());
               }

            }
         });
      }

      // Builds the pages and tabs from the argument data once the views above are ready.
      this.notifyTabChanged(this.navInfo);
   }

   @Override
   public boolean needTracking() {
      return false;
   }

   @Override
   public boolean supportsRefresh() {
      try {
         this.getActivity().finish();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * Bound as the title bar's left click. It closes the hosting activity, and any exception, such
    * as one from a missing activity, is only printed.
    */
   public void onBackClick(View view) {
      try {
         this.getActivity().finish();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public void notifyTabIconChanged(NavInfo.NavChild child) {
   }

   @Override
   public CardApi getCardApi() {
      return null;
   }

   @Override
   public String getTabLabel() {
      return null;
   }

   @Override
   public void notifyTabChanged(Page page, List<NavInfo.Nav> list, String s) {
   }

   /**
    * Replaces the whole tab set. Old pages are destroyed, the saved child state is cleared, and a
    * CategoryFragment is made for each Nav from its title and url.
    */
   @Override
   public void notifyTabChanged(NavInfo info) {
      List navList = info.getNavList();
      int i;
      if (!this.fragments.isEmpty()) {
         for(i = 0; i < this.fragments.size(); ++i) {
            this.fragments.get(i).onDestroy();
         }
      }

      // A non-null pagerAdapter means an earlier call already filled the pager, so its child
      // fragment state is cleared before the new adapter goes in.
      if (this.pagerAdapter != null) {
         this.viewpager.clearFragmentManagerState(this.getChildFragmentManager());
      }

      this.fragments.clear();

      for(i = 0; i < navList.size(); ++i) {
         NavInfo.Nav nav = (NavInfo.Nav)navList.get(i);
         CategoryFragment fragment = CategoryFragment.newInstance(nav.getTitle(), nav.getUrl(), nav, true);
         this.fragments.add(fragment);
      }

      // A new centred tab adapter with badges is made on each call, and it receives the same list
      // the pages were built from.
      this.tabAdapter = new BehaviorFragment.TabAdapter(RecyclerViewTab.TAB_TYPE.CENTER);
      this.tabAdapter.setShowBadge(true);
      this.v_tab_recyclerview.bindAdapter(this.tabAdapter, RecyclerViewTab.TAB_TYPE.CENTER);
      this.tabAdapter.setItems(navList);
      // A tab click selects only the clicked Nav and moves the pager only if it is on another
      // page. The pager's page-selected callback then runs selectTab for the same position.
      this.tabAdapter.setOnTabClickListener((clickedNav, offset, position) -> {
         for (NavInfo.Nav nav : this.tabAdapter.getItems()) {
            nav.setSelect(false);
         }
         clickedNav.setSelect(true);
         this.tabAdapter.notifyDataSetChanged();
         this.v_tab_recyclerview.smoothScrollToPosition(position);
         if (this.viewpager.getCurrentItem() != position) {
            this.viewpager.setCurrentItem(position, true);
         }
      });
      this.pagerAdapter = new LockableFragmentPagerAdapter<>(this.getChildFragmentManager(), this.fragments);
      // Keeps every page alive offscreen, so switching tabs does not recreate pages; for example,
      // five tabs give a limit of five.
      this.viewpager.setOffscreenPageLimit(this.fragments.size());
      this.pageManager.setAdapter(this.pagerAdapter);
      this.pageManager.commit();
      // The new adapter is locked right after the commit, on every rebuild.
      LockableFragmentPagerAdapter<CustomCardFragment> adapter = this.pagerAdapter;
      if (adapter != null) {
         adapter.onLocked(true);
      }

      // Starts on the first tab. navList must hold at least one Nav, because fragments.get(0)
      // throws on an empty list.
      this.selectTab(0);
      this.currentFragment = this.fragments.get(0);
   }

   @Override
   public void notifyFloatRightBottom(FloatEntrance entrance) {
   }
}
