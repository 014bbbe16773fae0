/*
 * Shows blocked authors in a recycler list and lets the user lift a block. Each row is built from
 * the pgc-info layout with a group presenter that fills title, description and cover from the
 * author model. Binding gives the cancel button a listener that opens a confirm dialog. Confirming
 * sends the cancel request, and on success the author is removed from the shared list and the
 * adapter is notified; an error shows a toast.
 */
package com.brarofen.eyepetizer.mvp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.CommonPresenter;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows of the blocked-user list: each author's avatar, name and description, and a button that
 * lifts the block after a confirm dialog. A lifted author leaves the list.
 */
public class ShieldUserListAdapter extends RecyclerView.Adapter<NirvanaRecyclerView.ViewHolder> {
  private final Activity activity;
  /**
   * The caller's list, not a copy: the fragment fills it in place and notifies this adapter.
   */
  private final List<PGCInfoModel> users;

  public ShieldUserListAdapter(Activity activity, List<PGCInfoModel> users) {
    this.activity = activity;
    this.users = users;
  }

  @Override
  public int getItemCount() {
    // A null list is shown as zero rows.
    return users == null ? 0 : users.size();
  }

  @NonNull
  @Override
  public NirvanaRecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = ManagerUtils.inflateViewInGroup(parent, R.layout.list_item_pgc_info);
    GroupPresenter presenter = new GroupPresenter(itemView, null);
    presenter.add(R.id.title, new CommonPresenter(), false);
    presenter.add(R.id.description, new CommonPresenter(), false);
    presenter.add(R.id.cover, new CommonPresenter(), false);
    return new NirvanaRecyclerView.ViewHolder(itemView, presenter);
  }

  @Override
  public void onBindViewHolder(@NonNull NirvanaRecyclerView.ViewHolder holder, int position) {
    final PGCInfoModel user = users.get(position);
    holder.presenter.bind(user);
    View cancel = holder.itemView.findViewById(R.id.btn_cancel);
    // Layouts without a cancel button still bind; only the listener is skipped.
    if (cancel != null) {
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener captures this row's author; rebinding the holder sets a new listener, so
          // a tap targets the author the row currently shows.
          UiUtils.showDialog(activity, "", activity.getString(R.string.cancel_shield_user_title),
              activity.getString(R.string.ok), activity.getString(R.string.cancel2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  cancelShield(user);
                }
              }, null);
        }
      });
    }
  }

  @Override
  public void onViewRecycled(@NonNull NirvanaRecyclerView.ViewHolder holder) {
    super.onViewRecycled(holder);
    // Each recycled holder's presenter is unbound, pairing with the bind in onBindViewHolder.
    holder.presenter.unbind();
  }

  private void cancelShield(final PGCInfoModel user) {
    // The request runs on an io thread and its result is delivered on the main thread, where the
    // list and the adapter may be changed.
    ApiManager.getShieldApi().cancelShield("author", user.getId()).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new ApiResultSubscriber<Void>() {
          @Override
          public void onSuccess(String data) {
            // The row is looked up again: the list may have changed while the request ran.
            int index = users.indexOf(user);
            // A negative index means the author has already left the list, so nothing is removed
            // or redrawn.
            if (index >= 0) {
              users.remove(index);
              notifyDataSetChanged();
            }
          }

          @Override
          public void onError(int errCode, String errMsg) {
            // The server's error message is shown as it is, and the row stays in the list.
            CommonUtils.showToast(errMsg);
          }
        });
  }
}
