/*
 * Holds a modal popup's payload and tracking data. DataBean exposes its modal id and show rule
 * through IModalControl, so code that decides whether to show a modal can depend on that interface
 * instead of the concrete bean.
 */
package com.brarofen.eyepetizercard.model;

import com.brarofen.eyepetizercard.widget.epass.bean.EPassBean;

import java.io.Serializable;

public class Modal implements Serializable {

  public DataBean data;
  public Tracking  trackingData;

  public static class DataBean implements Serializable, IModalControl {

    public int              showDuration;
    public String           showRule;
    public String           redirectUrl;
    public boolean          enableCancel;
    public String           modalId;
    public EPassBean.DataBean.BodyBean body;
    public Metro.ImgInfo             bgImage;

    @Override public String getModalId() {
      return modalId;
    }

    @Override public String getShowRule() {
      return showRule;
    }
  }

  public interface IModalControl {
    String getModalId();

    String getShowRule();
  }
}
