/*
 * Builds item views for a sideways collection of squares. Square, category, author, tag, content,
 * column and small video templates each get their own binder view, sized as a square a third of
 * the screen width less two outer margins. Any other template goes to the parent's createItemView
 * and keeps that view's layout. Subclasses can swap the tag view through createTagView.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.ui.view.items.ColumnModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.SquareContentModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.SquareModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.TagModelBinderView;
import com.brarofen.eyepetizer.ui.view.items.VideoSmallCardModelBinderView;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * A row of square cards under a header. Each square template gets its binder view, three squares
 * to the screen width; other items use the collection's default views.
 */
public class SquareCardCollectionPresenter extends VideoCollectionWithCoverPresenter {
  private static final float OUTER_MARGIN_DP = 19f;

  @Override
  protected View createItemView(ViewGroup parent, TemplateType templateType) {
    View child;
    switch (templateType) {
      case SQUARE_CARD:
      case SQUARE_CATEGORY_CARD:
      case SQUARE_CARD_OF_AUTHOR:
        child = new SquareModelBinderView(parent.getContext(), templateType);
        break;
      case SQUARE_TAG_CARD:
        child = createTagView(parent);
        break;
      case SQUARE_CONTENT_CARD:
        child = new SquareContentModelBinderView(parent.getContext());
        break;
      case SQUARE_COLUMN_CARD:
        child = new ColumnModelBinderView(parent.getContext());
        break;
      case VIDEO_SMALL_CARD:
        child = new VideoSmallCardModelBinderView(parent.getContext());
        break;
      default:
        return super.createItemView(parent, templateType);
    }
    // The margin is converted to px and truncated before it is doubled: if dpToPxFloat gives 57.0
    // on a 1080 px screen, width is (1080 - 114) / 3 = 322.
    int width = (CommonUtils.getScreenWidth() - 2 * (int) ManagerUtils.dpToPxFloat(OUTER_MARGIN_DP)) / 3;
    child.setLayoutParams(new RecyclerView.LayoutParams(width, width));
    return child;
  }

  /**
   * Hook for the tag template; the dark collection subclass returns its own tag view here.
   */
  protected View createTagView(ViewGroup parent) {
    return new TagModelBinderView(parent.getContext());
  }
}
