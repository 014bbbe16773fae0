package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.InviteModel;

/**
 * A contact that can be invited: tapping the row starts a text message to the contact's number.
 * Contacts without a number are not tappable.
 */
public class InvitePresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof InviteModel)) {
      return;
    }
    final String telephone = ((InviteModel) model).getTelephone();
    if (TextUtils.isEmpty(telephone)) {
      view().setOnClickListener(null);
      return;
    }
    view().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telephone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    view().setOnClickListener(null);
    super.unbind();
  }
}
