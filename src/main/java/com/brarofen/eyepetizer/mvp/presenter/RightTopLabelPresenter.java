package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.Label;
import com.brarofen.eyepetizer.mvp.model.LabelNew;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;

import java.util.List;

/**
 * The label in the top right corner of a card. It is bound either to the label text itself or to a
 * container holding it; either way the view is hidden when the card has no label text. The card
 * label comes first, then its plain text, then the first entry of a label list.
 */
public class RightTopLabelPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    CharSequence text = labelText(model);
    TextView textView = view() instanceof TextView ? (TextView) view() : (TextView) view().findViewById(R.id.label);
    if (TextUtils.isEmpty(text)) {
      view().setVisibility(View.GONE);
      return;
    }
    view().setVisibility(View.VISIBLE);
    if (textView != null) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  private CharSequence labelText(Model model) {
    Label label = model.getLabel();
    if (label != null) {
      if (!TextUtils.isEmpty(label.getCard())) {
        return label.getCard();
      }
      if (!TextUtils.isEmpty(label.getText())) {
        return label.getText();
      }
    }
    if (model instanceof LabelModel) {
      List<LabelNew> labels = ((LabelModel) model).getLabelList();
      if (labels != null && !labels.isEmpty() && labels.get(0) != null) {
        return labels.get(0).getText();
      }
    }
    return null;
  }
}
