package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.ui.view.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.items.ImageSubItemView;

/**
 * A row of portrait ads: picture ads are drawn by ImageSubItemView and video ads by
 * VerticalVideoAdListItem, the views the collection binds those ads into.
 */
public class VerticalCardCollectionPresenter extends VideoCollectionWithCoverPresenter {

  @Override
  protected View createItemView(ViewGroup parent, TemplateType templateType) {
    View child;
    switch (templateType) {
      case VERTICAL_AD_CARD:
        child = new ImageSubItemView(parent.getContext());
        break;
      case VERTICAL_VIDEO_AD_CARD:
        child = VerticalVideoAdListItem.create(parent.getContext());
        break;
      default:
        return super.createItemView(parent, templateType);
    }
    child.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return child;
  }
}
