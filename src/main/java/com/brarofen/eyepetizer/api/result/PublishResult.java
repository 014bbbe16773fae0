/*
 * Publish response whose payload type is ShareInfo, set through NewApiResult's type parameter.
 * ShareInfo carries the content id and type, web links, a source type and a nested Share holding
 * one image URL.
 */
package com.brarofen.eyepetizer.api.result;

import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: com.brarofen.eyepetizer.api.result.PublishResult
 */
@Data
public class PublishResult extends NewApiResult<PublishResult.ShareInfo> implements Serializable {

  @Getter
  @Setter
  public static class ShareInfo implements Serializable {
    private String contentId;
    private String contentType;
    private String detailWebUrl;
    private String link;
    private ShareModel.ShareDetail.SourceType sourceType;

    public static class Share implements Serializable {
      public String imageUrl;
    }
    /**
     * Share has a plain public field, so Lombok's getter and setter cover only the share reference
     * and not imageUrl.
     */
    private Share share;

  }
}
