/*
 * Wraps one boolean status flag in a Serializable object.
 */
package com.brarofen.eyepetizercard.widget.globalcomment.model;

import java.io.Serializable;

public class OperateCommentBean implements Serializable {

  public boolean status;
}
