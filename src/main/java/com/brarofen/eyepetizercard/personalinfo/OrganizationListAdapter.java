/*
 * Shows a profile's organization entries on the introduction detail page as rows of name and
 * value. ListAdapter holds the list and compares updates with the DiffUtil callback passed in.
 * onCreateViewHolder inflates cell_organization into the activity's OrganizationViewHolder, and
 * onBindViewHolder casts each item to PersonInfoBean.OrganizationInfo and fills that row's title
 * and content views.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;

class OrganizationListAdapter extends ListAdapter {
  final IntroductionDetailActivity activity;
  OrganizationListAdapter(IntroductionDetailActivity activity, DiffUtil.ItemCallback
      diffCallback) {
    super(diffCallback);
    this.activity = activity;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder returns nothing but an OrganizationViewHolder.
    IntroductionDetailActivity.OrganizationViewHolder organizationViewHolder = (IntroductionDetailActivity.OrganizationViewHolder) holder;
    PersonInfoBean.OrganizationInfo bean = (PersonInfoBean.OrganizationInfo) getItem(position);
    View params = organizationViewHolder.itemView;
    TextView title = params.findViewById(R.id.title);
    // The name gets a full-width colon, e.g. "Company" becomes "Company："; by Java string rules a
    // null name shows as "null：".
    UiUtils.setTextSafely(title, bean.getName() + "：");

    View params2 = organizationViewHolder.itemView;
    TextView content = params2.findViewById(R.id.organization_tv_content);
    String text = bean.getValue();
    // The content view is looked up by id, and binding is skipped if the inflated cell lacks it.
    if (content != null) {
      content.setText(text);
    }
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
      viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_organization, parent, false);
    return new IntroductionDetailActivity.OrganizationViewHolder(view);
  }
}
