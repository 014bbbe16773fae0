/*
 * Loads the signed-in user's switch settings from the server when the view is created and again
 * whenever the network recovers. Each setting shows as a row with a labelled toggle. A loading
 * flag keeps these requests from overlapping. A failed load shows the network placeholder, and a
 * non-null reply hides it. Toggling a full row sends the new state for that row's item type to the
 * server, and the reply goes to FollowSwitchSubscriber together with the row and its holder.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.bean.FollowPageBean;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.SwitcherWithText;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowManagerFragment extends NetworkAwareFragment {
    static {
        String baseUrl = ApiConfig.baseUrl;
        AccountManager2.getInstance().getUserId();
    }
    @BindView(R.id.tag_switcher)
    TextView tagSwitcher;
    @BindView(R.id.switch_recycler)
    RecyclerView switchRecycler;
    @BindView(R.id.network_error_view_stub)
    ViewStub networkErrorViewStub;
    /**
     * True while a switcher request is in flight; both onError and onNext reset it, so a later
     * call can load again.
     */
    private boolean loading;
    private View rootView;
    private FollowAdapter adapter;

    /**
     * Returns at once if a request is already running, so onViewCreated and onNetworkRecovered
     * firing close together send only one request. The call runs on the io scheduler and its
     * result arrives on the main thread, where the views are touched.
     */
    private void requestSwitcher() {
        if (loading)
            return;
        loading = true;
        ApiManager.getShieldApi().getSwitcher(AccountManager2.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowPageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Reset before the alive check, so a later retry is not blocked even when
                        // the fragment has gone.
                        loading = false;
                        if (!ManagerUtils.isFragmentAlive(FollowManagerFragment.this))
                            return;
                        showPlaceholder();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(FollowPageBean followPageBean) {
                        loading = false;
                        // A null reply leaves the placeholder as it is; an empty or null list
                        // hides the placeholder but never shows the recycler.
                        if (null != followPageBean) {
                            hidePlaceholder();
                            if (null != followPageBean.getPageInfoList() && followPageBean.getPageInfoList().size() > 0) {
                                showSwitchList(followPageBean.getPageInfoList());
                            }
                        }
                    }
                });
    }

    @Override
    protected PlaceholderView createPlaceholderView() {
        // The stub is used while its bound field is set; otherwise the view already inflated under
        // network_error_view is looked up in the fragment's view.
        if (networkErrorViewStub != null)
            return (PlaceholderView) networkErrorViewStub.inflate();
        else
            return (PlaceholderView) getView().findViewById(R.id.network_error_view);
    }

    @Override
    public void onNetworkRecovered() {
        requestSwitcher();
    }

    /**
     * The arguments are an empty bundle because the fragment needs no input.
     */
    public static FollowManagerFragment newInstance() {
        Bundle args = new Bundle();
        FollowManagerFragment fragment = new FollowManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624215, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestSwitcher();
    }

    @Override
    public String pageUrl() {
        return "FollowManager";
    }

    /**
     * Builds a fresh adapter on every successful load, so a reload replaces the rows rather than
     * adding to them.
     */
    private void showSwitchList(ArrayList<FollowPageBean.PageInfoListBean> arrayList) {
        adapter = new FollowAdapter(arrayList);
        switchRecycler.setVisibility(View.VISIBLE);
        switchRecycler.setAdapter(adapter);
        switchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public class FollowAdapter extends RecyclerView.Adapter {

        private ArrayList<FollowPageBean.PageInfoListBean> items = new ArrayList<>();

        FollowAdapter(ArrayList<FollowPageBean.PageInfoListBean> items) {
            // The adapter copies the list it gets, so later changes to the caller's list do not
            // reach the rows.
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SwitcherViewHolder switcherViewHolder = (SwitcherViewHolder) holder;
            final FollowPageBean.PageInfoListBean pageInfoListBean = items.get(position);
            // Only full items get a listener. Other rows show their own label and check state
            // with no listener.
            if(pageInfoListBean.isFull()) {
                switcherViewHolder.switcher.setLeftText(pageInfoListBean.getName());
                switcherViewHolder.switcher.setCheckStatus(pageInfoListBean.isSwitchStatus());
                // The listener captures this binding's holder and item, so a toggle reports the
                // row it was bound for.
                switcherViewHolder.switcher.setCheckedListener(checked -> {
                    changeSwitcherStatus((SwitcherViewHolder) holder, pageInfoListBean, checked);
                });
            } else {
                // The listener is cleared before the state is set, so a listener left from an
                // earlier binding of this recycled holder cannot act on this row.
                switcherViewHolder.switcher.setCheckedListener(null);
                switcherViewHolder.switcher.setLeftText(pageInfoListBean.getName());
                switcherViewHolder.switcher.setCheckStatus(pageInfoListBean.isSwitchStatus());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131624427, parent, false);
            SwitcherViewHolder viewHolder = new SwitcherViewHolder(view);
            return viewHolder;
        }

        class SwitcherViewHolder extends RecyclerView.ViewHolder {
            SwitcherWithText switcher;

            public SwitcherViewHolder(View itemView) {
                super(itemView);
                switcher = itemView.findViewById(R.id.switcher);
            }
        }
    }

    /**
     * Logs the click, then sends the user id, the item's type and the new state, with a fixed 0 as
     * the last argument. The request runs on io, and its reply is delivered on the main thread to
     * a FollowSwitchSubscriber that holds this fragment, the item, the state and the holder.
     */
    private void changeSwitcherStatus(FollowAdapter.SwitcherViewHolder holder, FollowPageBean.PageInfoListBean item, boolean status) {
        SensorsLogManager.getInstance().logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.UPDATE,
                "检查版本更新", "switch_status", null, 0);
        ApiManager.getShieldApi().changeSwitcherStatus(AccountManager2.getInstance().getUserId(), item.getItemType(), status, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowSwitchSubscriber(this, item, status, holder));
    }
}
