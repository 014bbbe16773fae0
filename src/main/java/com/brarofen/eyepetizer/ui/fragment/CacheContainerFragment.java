/*
 * Hosts the cache pages in a CustomViewPager with a SlidingTabLayout above it, and sets up its own
 * toolbar through a nested CacheToolbarController. onCreateView binds the views and builds the
 * pager and tabs. onViewCreated then creates the controller, which needs the bound toolbar. The
 * controller keeps the toolbar's right action type in step with a stored field. Its
 * applyActionType turns edit mode on or off for the page that is currently shown. Static accessors
 * give outside helper classes the pager adapter and the controller.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

import unnamed.CacheLeftClickListener;
import unnamed.CachePageChangeListener;
import unnamed.CachePagerAdapter;
import unnamed.CacheRightClickListener;
import unnamed.CacheTabColorizer;
import unnamed.ToolbarCallback;

public class CacheContainerFragment extends BaseLoggerTabFragment {

  private CachePagerAdapter pagerAdapter;
  private Unbinder unbinder;

  @BindView(R.id.viewpager)
  public CustomViewPager viewPager;
  @BindView(R.id.sliding_tabs)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_cache_container, container, false);

    // Binding must come before initViews, because initViews uses viewPager and slidingTabLayout;
    // the Unbinder is kept so onDestroyView can release the views.
    unbinder = ButterKnife.bind(this, view);
    initViews();
    return view;
  }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment field must be set before init, because init calls updateRightType, which
        // reads fragment.toolbar.
        toolbarController = new CacheToolbarController();
        toolbarController.fragment = this;
        // No saved state and no listener are passed, and init does not read either of them.
        toolbarController.init(getActivity(), null, toolbar, null);
    }

    /**
     * Stays null until onViewCreated, so getToolbarController returns null before then.
     */
    private CacheToolbarController toolbarController;

    protected void initViews() {

    // Uses the child fragment manager, so the page fragments belong to this fragment and not to
    // the activity.
    pagerAdapter = new CachePagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.setScrollEnabled(false);

    slidingTabLayout
        .setCustomTabColorizer(new CacheTabColorizer(this));
    slidingTabLayout.setColorState(getResources()
        .getColorStateList(R.color.tab_color_selector));
    slidingTabLayout.setCustomTabView(R.layout.view_view_pager_tab, 0);
    slidingTabLayout.setDistributeEvenly(true);
    slidingTabLayout.setTopBorderThickness(0);
    slidingTabLayout.setViewPager(viewPager);

    // The page-change listener is attached only after the tab strip has been tied to the pager.
    slidingTabLayout.setOnPageChangeListener(new CachePageChangeListener(
        this));

  }

  /**
   * Static accessor for the private adapter; dispatchEditMode in the controller reaches it through
   * here.
   */
  public static CachePagerAdapter getPagerAdapter(
      CacheContainerFragment fragment) {
    return fragment.pagerAdapter;
  }

  public static CacheToolbarController getToolbarController(CacheContainerFragment fragment){
      return fragment.toolbarController;
  }

  /**
   * A nested class holding its fragment because it uses that fragment's toolbar and pager; the
   * private constructor means only the fragment creates it.
   */
  public static class CacheToolbarController implements ToolbarCallback {

      private ToolbarView.ActionType actionType;
      private CacheContainerFragment fragment;

      private CacheToolbarController() {}

      public void init(Context context, Bundle savedInstanceState, ToolbarView toolbarView, ToolbarCallback.Listener listener) {
          // init params
          toolbarView.setLeftIconType(ToolbarView.NavigationType.BACK);
          toolbarView.setTitle(EyepetizerApplication.getResString(R.string.my_cache));
          // The first right action is EDIT; updateRightType also stores it, so getActionType
          // reports what the toolbar shows.
          updateRightType(ToolbarView.ActionType.EDIT);

          // init click events
          toolbarView.setLeftIconOnClickListener(new CacheLeftClickListener(this));
          toolbarView.setRightAreaOnClickListener(new CacheRightClickListener(this));
      }

      public static ToolbarView.ActionType getActionType(CacheToolbarController toolbarController){
          return toolbarController.actionType;
      }

      /**
       * Changes only the toolbar icon and the stored type; it does not touch edit mode on any
       * page.
       */
      public static void setActionType(CacheToolbarController toolbarController, ToolbarView.ActionType type){
          toolbarController.updateRightType(type);
      }

      /**
       * Changes only edit mode on the current page. A caller must also call setActionType to keep
       * the toolbar in step.
       */
      public static void applyActionType(CacheToolbarController toolbarController, ToolbarView.ActionType type){
          toolbarController.dispatchEditMode(type);
      }

      private void updateRightType(ToolbarView.ActionType actionType){
          // The toolbar is updated before the field, so both hold the same value after each call.
          fragment.toolbar.setRightType(actionType);
          this.actionType = actionType;
      }

      private void dispatchEditMode(ToolbarView.ActionType type){
          // EDIT gives true; any other type, including null, gives false, since EDIT.equals(null)
          // is false.
          boolean mode = ToolbarView.ActionType.EDIT.equals(type);
          // Only the page at getCurrentItem() receives the flag; the other pages keep their own
          // edit state.
          CacheContainerFragment.getPagerAdapter(fragment).setEditMode(fragment.viewPager.getCurrentItem(), mode);
      }
  }

  @Override
  public void onDestroyView() {
      super.onDestroyView();
      // Clears the bound view fields after the base class has handled its own teardown.
      unbinder.unbind();
  }

  @Override
  protected CustomViewPager getViewPager() {
      return viewPager;
  }
}
