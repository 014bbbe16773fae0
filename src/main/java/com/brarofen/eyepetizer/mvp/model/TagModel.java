package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A tag of a video or post: its name, a short description and the tag page it opens.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TagModel extends Model implements Serializable {

  private static final long serialVersionUID = -1036512436447590627L;

  @Expose
  private int id;
  @Expose
  private String name;
  @Expose
  private String desc;
  /**
   * The resource type of the content the tag was tapped on; clicks on the tag are logged with it.
   */
  private String resouceType;

  @Override
  public TemplateType getModelType() {
    return null;
  }

  @Override
  public CharSequence getTitle() {
    return name;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getLogType() {
    return resouceType;
  }

  /**
   * Opens the tag page; null when the tag has no link.
   */
  @Override
  public Action getAction() {
    final String actionUrl = getActionUrl();
    if (TextUtils.isEmpty(actionUrl)) {
      return null;
    }
    return new Action() {
      @Override
      public void run(View view) {
        DeepLinkHandler.openLink(view.getContext(), actionUrl);
      }
    };
  }
}
