/*
 * Full-screen fragment that shows one list of cards under either a title bar or floating back and
 * share buttons. Title and type come from the arguments, and the page's pageInfo.enableShare
 * decides whether share is shown. The fitWindow flag chooses between the floating buttons and the
 * bar. onViewInitialized then adds a CustomCardFragment to v_list_container, passing it all
 * arguments plus the page under "data". Its scroll listener points back at this fragment for the
 * header fade. Back finishes the host activity. Share opens a dialog whose label comes from the
 * CardApi params. The tab and floating-entrance callbacks do nothing.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.FragmentPagerHelper;
import com.brarofen.eyepetizer.cards.widget.FitBar;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchTagActivity;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.eyepetizercard.widget.recyclerviewtab.RecyclerViewTab;

import java.util.List;

public class BehaviorListFragment extends FadeHeaderFragment implements BehaviorNormalView {

  @BindView(R.id.v_behavior02) View v_behavior02;

  @BindView(R.id.v_top02_status_bar_space) View v_top02_status_bar_space;
  @BindView(R.id.v_fitbar02) FitBar v_fitbar02;
  @BindView(R.id.v_top02_container) View v_top02_container;

  @BindView(R.id.v_float_back) ImageView v_float_back;
  @BindView(R.id.v_float_share) ImageView v_float_share;
  @BindView(R.id.v_float_top_back) View v_float_top_back;

  @BindView(R.id.v_list_container) FrameLayout v_list_container;
  @BindView(R.id.v_loading_view) LoadingView v_loading_view;

  @BindView(R.id.v_right_buttons) View v_right_buttons;
  @BindView(R.id.v_top02_logo) ImageView v_top02_logo;

  @BindView(R.id.v_float_right_bottom) ImageView v_float_right_bottom;
  @BindView(R.id.v_float_top) View v_float_top;


  @BindView(R.id.v_tab_recyclerview) RecyclerViewTab v_tab_recyclerview;

  /**
   * Both are read in initArguments, so they are set before onViewInitialized uses them.
   */
  String title6;
  String type;

  @Override
  public void initArguments() {
    super.initArguments();
    title6 = getArguments().getString("title");
    type = getArguments().getString("type");
  }

  @Override
  protected BasePresenter2 createPresenter() {
    return new BehaviorPagePresenter();
  }

  @Override
  public void onViewInitialized() {
    // Sizes the spacer to the status bar height so the bar below it is not drawn under the status
    // bar.
    setHeightIfChanged(v_top02_status_bar_space, CommonUtils.getStatusBarHeight());
    v_top02_container.setVisibility(View.GONE);
    v_fitbar02.setTitleVisible(true);
    v_fitbar02.setTitle(title6);
    v_fitbar02.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back is routed through supportsRefresh, which here closes the activity.
        supportsRefresh();
      }
    });

    // Share stays off when the page has no pageInfo.
    boolean enableShare = page.pageInfo != null ? page.pageInfo.enableShare : false;
    // In fitWindow mode the bar is hidden and the floating buttons take its place; otherwise the
    // bar shows and share goes through its right button.
    if(fitWindow) {
      CommonUtils.hideView(v_behavior02);
      CommonUtils.showView(v_float_back);
      v_float_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          supportsRefresh();
        }
      });
      if(enableShare) {
        CommonUtils.showView(v_float_share);
        v_float_share.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismissShare();
          }
        });
      }
    } else {
      CommonUtils.showView(v_behavior02);
      CommonUtils.hideView(v_float_back);
      if(enableShare) {
        v_fitbar02.setRightClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismissShare();
          }
        });
      }
    }


    // Set after the share listener, so in bar mode a topic_square page gets a search button that
    // replaces the share action.
    if ("topic_square".equals(type)) {
      v_fitbar02.getRightView().setImageResource(2131231630);
      v_fitbar02.getRightView().setScaleType(ImageView.ScaleType.CENTER_CROP);
      v_fitbar02.getRightView().setPadding(0,0,0,0);
      v_fitbar02.setRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The click may arrive after the fragment has left its activity; launching needs a live
          // activity.
          if(getActivity() == null){
            return;
          }
          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON,SensorsLogConst.ClickAction.SEARCH,"搜索",null);
          SearchTagActivity.launch(getActivity());
        }
      });
    }

		/* 显示扩展 内容 list card */
    Page pageData = page;
    Bundle bundle = new Bundle();
    // The child gets every argument of this fragment, plus the current page under "data".
    bundle.putAll(getArguments());
    bundle.putSerializable("data", pageData);

    CustomCardFragment fragment = CustomCardFragment.newInstance(bundle);
    // Scrolls in the list reach this fragment through ListScrollListener.
    fragment.setScrollListener(new ListScrollListener(this));
    FragmentPagerHelper pagerHelper = FragmentPagerHelper.from(this);
    pagerHelper.add(fragment, R.id.v_list_container);
    pagerHelper.show(fragment);
    // The add and show are applied only once this commit runs.
    pagerHelper.commit();
  }

  @Override
  public boolean supportsRefresh() {
    // Finishing the host activity is the back action. Any exception is printed instead of thrown,
    // so calling it with no activity does not crash. The method always returns false.
    try {
      getActivity().finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void dismissShare() {
    super.dismissShare();

    CardApi api = getCardApi();
    // With no CardApi or no params, no dialog is created.
    if(api != null && api.params != null) {
      String pageLabel = api.params.get("page_label");
      String resourceId = api.params.get("resource_id");
      if (!TextUtils.isEmpty(resourceId)) {
        // A resource id is appended to the label, for example page_label "tag" with resource_id
        // "42" gives "tag-42".
        pageLabel = pageLabel + "-" + resourceId;
      }
      this.globalShare = new GlobalShareDialogWrapper(this.getContext(), pageLabel, "page");
      this.globalShare.show();
    }
  }

  @Override
  protected View getHeaderView() {
    // The floating top back view is handed to the parent class as the header.
    return v_float_top_back;
  }

  @Override
  protected int getLayoutId() {
    return 2131624186;
	}

  @Override
  public void notifyTabChanged(NavInfo navInfo) {
	}

  @Override
  public boolean needTracking() {
    // Always opts into page tracking.
    return true;
  }

  @Override public String pageUrl() {
    return super.pageUrl();
  }

  @Override public String pageParams() {
    return super.pageParams();
  }

  @Override
  protected ImageView getLeftImage(){
    return v_float_back;
  }

  @Override
  protected ImageView getRightImage(){
    return v_float_share;
  }

  @Override
  public CardApi getCardApi() {
    // Returns the inherited request object, which may be null; dismissShare checks for that.
    return apiRequest;
  }

  /**
   * The tab and floating-entrance callbacks are no-ops, since this screen has a single list and no
   * tabs.
   */
  @Override public void notifyTabChanged(Page p, List<NavInfo.Nav> l, String t) {
  }

  @Override public void notifyTabIconChanged(NavInfo.NavChild tabIcon) {
  }

  @Override public String getTabLabel() {
    return null;
  }

  @Override public void notifyFloatRightBottom(FloatEntrance floatEntrance) {
  }

}
