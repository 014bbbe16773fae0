/*
 * Forwards click-tracking callbacks from the input box to the owning dialog's trackEvent, passing
 * every argument unchanged so both use one payload format.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

class CommentTrackListener implements InputTextMsgDialog.TrackActionListener {

  final GlobalCommentDialog dialog;

  CommentTrackListener(GlobalCommentDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onTrackClick(String clickName, String clickAction, String clickElement, String elementType, String elementContent, String elementId) {
    dialog.trackEvent(clickName, clickAction, clickElement, elementType, elementContent, elementId);
  }
}
