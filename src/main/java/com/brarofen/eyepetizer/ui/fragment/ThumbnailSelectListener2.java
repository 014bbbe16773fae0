/*
 * Cover selection listener for VideoCoverSelectFragment. It stores the chosen thumbnail and
 * redraws the cover. It also copies the item position into the media info when that exists, and
 * broadcasts the choice on RxBus as event 145.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.editor.ui.ThumbnailRecyclerViewFramgent;

class ThumbnailSelectListener2
  implements ThumbnailRecyclerViewFramgent.OnThumbnailSelectListener
{
  final VideoCoverSelectFragment fragment;
  
  ThumbnailSelectListener2(VideoCoverSelectFragment paramVideoCoverSelectFragment)
  {
    fragment = paramVideoCoverSelectFragment;
  }
  
  @Override
  public void onThumbnailSelected(ThumbnailInfo paramThumbnailInfo)
  {
    fragment.thumbnailInfo = paramThumbnailInfo;
    // thumbnailInfo must be set before showCover runs, so the new choice is drawn.
    VideoCoverSelectFragment.showCover(fragment);
    if (fragment.mediaInfo != null) {
      fragment.mediaInfo.thumbIndex = paramThumbnailInfo.getItemPos();
    }
    RxBus.getInstance().post(new RxEvent(145, paramThumbnailInfo));
  }
}
