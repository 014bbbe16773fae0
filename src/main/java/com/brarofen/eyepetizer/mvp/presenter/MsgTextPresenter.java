/*
 * Fills a chat text bubble with its warning lines and offers a copy menu on long press. bind lets
 * MsgChatBasePresenter bind the shared parts first. Then, for a MsgTextModel only, it replaces the
 * model's warnings with those cached in ChatCacheManager under the message id. It shows the
 * warnings joined by newlines, or hides the warning view when there are none. onContentLongClick
 * reads the text of the currently bound model and passes it to showMore, which builds a titled
 * dialog with one copy entry and a negative button.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.ChatCacheManager;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.MsgTextModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

import java.util.List;

public class MsgTextPresenter extends MsgChatBasePresenter {


    @Override
    protected void bind(Model model) {
        super.bind(model);

        if (!(model instanceof MsgTextModel)) {
            return;
        }
        MsgTextModel msgTextModel = (MsgTextModel) model;

        // A cached entry for the id, looked up as a string, overrides the model's own warnings.
        // This keeps warnings stored for a message across rebinds with a fresh model.
        if (ChatCacheManager.getChatCache(String.valueOf(msgTextModel.getId())) != null) {
            msgTextModel.setWarnMsg(ChatCacheManager.getChatCache(String.valueOf(msgTextModel.getId())).getWarnMsg());
        }

        List<String> warnList = msgTextModel.getWarnMsg();
        // Null and empty lists both hide the warning view. A list ["a","b"] shows as two lines,
        // "a" then "b".
        if(warnList == null || warnList.size() == 0){
            view().findViewById(R.id.item_chat_msg_text_warn).setVisibility(View.GONE);
        }else{
            view().findViewById(R.id.item_chat_msg_text_warn).setVisibility(View.VISIBLE);
            TextView warnView = view().findViewById(R.id.item_chat_msg_text_warn);
            warnView.setText(TextUtils.join("\n",warnList));
        }

    }

    private void showMore(String msg) {
        Activity activity = UiUtils.getActivity(view());
        // If the view's activity is no longer alive, no dialog is built, so a long press during
        // teardown does nothing.
        if (!ActivityNavigator.isActivityAlive(activity)) {
            return;
        }
        ArrayListDialog arrayListDialog = new ArrayListDialog(UiUtils.getActivity(view()));
        String copyString = activity.getString(2131952058);
        String[] strings = new String[]{copyString};
        EyepetizerPageContext pageContext = (EyepetizerPageContext) pageContext();
        pageContext.getAdapter();
        arrayListDialog.setItems(strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The copy string read from resources is the only entry, so it is the only match.
                // The dialog is dismissed whichever index was tapped.
                if (copyString.equals(strings[i])) {
                    ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Prefixing "" makes a null message copy as the text "null" rather than
                    // failing.
                    ClipData clip = ClipData.newPlainText("chat_msg", "" + msg);
                    clipboard.setPrimaryClip(clip);
                    CommonUtils.showToast("已复制");
                }
                arrayListDialog.dismiss();
            }
        });
        arrayListDialog.setNegativeButton(activity.getString(2131951982), null);
        arrayListDialog.setTitle(activity.getString(2131952389));
        arrayListDialog.show();

    }

    @Override
    protected boolean onContentLongClick() {
        if (!(model() instanceof MsgTextModel)) {
            return false;
        }
        showMore(((MsgTextModel) model()).getText());
        return true;
    }
}
