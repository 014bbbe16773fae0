/*
 * Shows the private-message list screen on top of NotifyBaseActivity. It sets the title bar text,
 * supplies a PrivateMessagePresenter for loading, and installs an adapter into the swipeable list.
 * The adapter builds a footer holder for both the header and footer view types, and a message
 * holder for every other type. A message holder's delete callback removes that entry from the
 * adapter's data and tells the list about the removal.
 */
package com.brarofen.eyepetizercard.notify.message;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.holders.footer.FooterHolder;
import com.brarofen.eyepetizercard.holders.footer.NotifyFooter;
import com.brarofen.eyepetizercard.holders.metro.NotifyPrivateMessageHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseActivity;
import com.brarofen.eyepetizercard.widget.sliderecyclerview.SlideRecyclerView;

public class PrivateMessageActivity extends NotifyBaseActivity {


  @BindView(R.id.v_list) SlideRecyclerView v_list;

  @Override protected void initView() {
    super.initView();
    v_fitbar.setTitle("私信");
  }

  @Override protected BasePresenter2 createPresenter() {
    return new PrivateMessagePresenter();
  }

  @Override protected void prepareAdapter() {
    // The adapter is created and attached only on the first call, so later calls keep the same
    // adapter and the data it already holds.
    if (adapter == null) {
      adapter = new Adapter2(true);
      v_list.setAdapter(adapter);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_private_message;
  }

  @Override public String pageUrl() {
    return "privateList";
  }

  static class Adapter2 extends CardListAdapter<Notify> {

    public Adapter2(boolean addFooter) {
      super(addFooter);
    }

    @Override public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parentView, int viewType) {
      // Header and footer types both get a NotifyFooter, which starts from the adapter's current
      // footerStatus.
      if (viewType == CardListAdapter.TYPE_FOOTER || viewType == CardListAdapter.TYPE_HEADER) {
        FooterHolder<Notify> holder = new NotifyFooter(parentView);
        holder.setStatus(footerStatus);
        return holder;
      }
      NotifyPrivateMessageHolder holder = new NotifyPrivateMessageHolder(parentView);
      // The callback gets the item's position. The data list is changed before notifyItemRemoved,
      // so the list and the adapter stay in step. If the removal throws, the exception is printed
      // and not passed on.
      holder.setDelListener(i -> {
        try {
          data.remove(i);
          notifyItemRemoved(i);
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
      return holder;
    }
  }
}
