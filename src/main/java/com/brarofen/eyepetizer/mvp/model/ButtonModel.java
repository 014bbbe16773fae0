package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

/**
 * One button of a server-configured dialog. ifAdTrack makes a tap count as an ad click.
 */
@Data
public class ButtonModel implements Serializable {

  private static final long serialVersionUID = 6083722811364785190L;

  @Expose
  private String text;
  @Expose
  private boolean highlight;
  @Expose
  private boolean ifAdTrack;
  @Expose
  private String actionUrl;

  /**
   * Opens actionUrl; null when the button has no link, so a tap only closes the dialog.
   */
  public Action getAction() {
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
