/*
 * Result of sending a message: the inherited error code and message plus an Item with a sequence,
 * message ids, warning texts and a timestamp.
 */
package com.brarofen.eyepetizer.api.result;

import com.brarofen.eyepetizer.api.ApiResult;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @ClassName: com.brarofen.eyepetizer.api.result.MsgSendResult
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MsgSendResult extends ApiResult {

  /**
   * Lombok's equals and hashCode compare only item, since callSuper is false, so the inherited
   * error code and message play no part.
   */
  private Item item;

  public MsgSendResult(int errorCode, String errorMessage) {
    super(errorCode, errorMessage);
  }

  @Override
  public String toString() {
    return "PublishResult{item=" + item + ", errorCode=" + errorCode + ", errorMessage='" + errorMessage + '\''
        + '}';
  }

  @Data
  public static class Item {
    private long sequence;
    private String msgDetailId;
    private String privateMessageId;
    private List<String> warnMsg;
    private long timeStamp;
  }

}
