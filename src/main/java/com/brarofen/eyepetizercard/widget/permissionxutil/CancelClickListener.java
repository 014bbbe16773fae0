/*
 * On click, reports a failed result to the callback held by the shared request state, passing null
 * and the requested permissions; it stores nothing.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final PermissionXUtil.RequestState owner;

   CancelClickListener(PermissionXUtil.RequestState owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      PermissionXUtil.RequestPermissionCallback callback = this.owner.callback;
      // The callback is optional, and with none set the click does nothing.
      if (callback != null) {
         callback.onResult(false, null, this.owner.util.permissions);
      }
   }
}
