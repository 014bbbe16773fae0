package com.brarofen.eyepetizer.mvp.model.interfaces;

import com.brarofen.eyepetizer.mvp.model.Label;
import com.brarofen.eyepetizer.mvp.model.LabelNew;

import java.util.List;

/**
 * A card that carries labels: the corner label and the list of label texts that go into its logs.
 */
public interface LabelModel {
  Label getLabel();

  List<LabelNew> getLabelList();
}
