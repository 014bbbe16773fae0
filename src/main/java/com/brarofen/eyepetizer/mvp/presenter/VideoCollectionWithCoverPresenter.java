package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;

/**
 * A collection under a header with a cover: the header's title and description, and a tap on the
 * header that opens it. The items scroll sideways below.
 */
public class VideoCollectionWithCoverPresenter extends VideoCollectionBasePresenter<ItemListContainer> {

  @Override
  protected void bind(Model model) {
    HeaderModel.Header header = model instanceof HeaderModel ? ((HeaderModel) model).getHeader() : null;
    TextView headerTitle = (TextView) view().findViewById(R.id.header_title);
    if (headerTitle != null) {
      headerTitle.setText(header == null ? model.getTitle() : header.getTitle());
    }
    TextView headerDescription = (TextView) view().findViewById(R.id.header_description);
    if (headerDescription != null) {
      CharSequence description = header == null ? null : header.getDescription();
      headerDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
      headerDescription.setText(description);
    }
    if (header != null && headerTitle != null) {
      bindHeaderClick(header, headerTitle);
    }
    super.bind(model);
  }
}
