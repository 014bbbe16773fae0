/*
 * Holds one medal or viewing-duration card and derives its display and logging strings from the
 * isMedal flag, the medal level and the receive time. Lombok generates the accessors, and the
 * generated equality ignores the Model superclass state. The card renders under the MEDAL_CARD
 * template and is logged under dataType and tagId.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MedalCardModel extends Model {
  private String dataType;
  private String title;
  private String subTitle;
  private String description;
  private String medalIcon;
  private String tagBgPicture;
  private String functionDesc;
  private int currentDuration;
  private int currentMedalLevel;
  private long receiveTime;
  private int tagId;
  private List<ButtonListBean> buttonList;
  private boolean isMedal;

  public String getElementType() {
    // Medal cards show the level name, while duration cards show the minute count, so a
    // currentDuration of 30 gives "30分钟".
    return isMedal ? getLeveName() : currentDuration + "分钟";
  }

  public String getTaskName() {
    return isMedal ? "gain_medal" : "unlock_duration";
  }

  public String getTaskAction() {
    return isMedal ? "medal_popup" : "duration_popup";
  }

  public String getCardLabel() {
    // Any nonzero receiveTime counts as received, and only zero means not yet received.
    return receiveTime != 0 ? "已获得" : "尚未获得";
  }

  public String getLeveName() {
    switch (currentMedalLevel) {
      case 1:
        return "探索者";
      case 2:
        return "玩家";
      case 3:
        return "达人";
      default:
        // Levels outside 1 to 3 give an empty name, so getElementType then returns an empty string
        // for medal cards.
        return "";
    }

  }

  public static class ButtonListBean implements Serializable {
    private String text;
    private String actionUrl;
    private boolean highlight;

    public String getActionUrlX() {
      return actionUrl;
    }

    public String getText() {
      return text;
    }

    public boolean isHighlight() {
      return highlight;
    }

    public void setActionUrlX(String actionUrl) {
      this.actionUrl = actionUrl;
    }

    public void setHighlight(boolean highlight) {
      this.highlight = highlight;
    }

    public void setText(String text) {
      this.text = text;
    }
  }

  @Override public TemplateType getModelType() {
    return TemplateType.MEDAL_CARD;
  }

  @Override public String getLogType() {
    return dataType;
  }

  @Override public String getLogId() {
    // The int id becomes a string by concatenation, so 42 gives "42".
    return tagId + "";
  }

}
