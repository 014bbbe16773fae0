/*
 * Connects a UgcDetailControlFragment to its inflated view. The constructor finds each required
 * child by id, casts it and stores it in a fragment field, and installs click handlers on close
 * and more; unbind later clears those fields and handlers. Close finishes the host activity, and
 * more opens an ArrayListDialog whose item choice is handled by ArrayListDialogListener. The
 * constructor runs on the UI thread before the fragment uses its view fields, and unbind may run
 * once per binding.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.ChatButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

import java.util.ArrayList;

public class UgcDetailControlFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private UgcDetailControlFragment target;
    /**
     * Kept so unbind can remove the click handlers these views hold.
     */
    private View detailCloseView;
    private View detailMoreView;

    @UiThread
    public UgcDetailControlFragment_ViewBinding(final UgcDetailControlFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with the given description in its message, if the layout lacks
        // the id, so a layout that drops this view fails here at bind time.
        view = Utils.findRequiredView(source, R.id.detail_close, "field 'detailClose' and method 'onDetailCloseClicked'");
        // The same view is stored both as a typed field on the fragment and in detailCloseView.
        target.detailClose = Utils.castView(view, R.id.detail_close, "field 'detailClose'", ImageView.class);
        this.detailCloseView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one, so a double tap does
        // not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fragment must still be attached for getActivity to return the host activity
                // that is finished.
                target.getActivity().finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onDetailMoreClicked'");
        target.detailMore = Utils.castView(view, R.id.detail_more, "field 'detailMore'", ImageView.class);
        this.detailMoreView = view;
        // More opens a one-item list dialog. ArrayListDialogListener gets both the fragment and the
        // dialog so it can act on the chosen item.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                ArrayList<String> items = new ArrayList<>();
                // Item, title and cancel text come from string resources looked up through the
                // fragment, so it must be attached when the click arrives.
                items.add(target.getString(2131952964));
                ArrayListDialog dialog = new ArrayListDialog(target.getActivity());
                dialog.setItems(items, new ArrayListDialogListener(target, dialog));
                dialog.setTitle(target.getString(2131951982));
                dialog.setCancelText(target.getString(2131952389));
                dialog.showDialog();
            }
        });
        // The remaining views get no listeners; findRequiredViewAsType finds and casts in one
        // step, failing if the id is missing or the view has another type.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", CustomFontTextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontTextView.class);
        target.txtActionFavorites = Utils.findRequiredViewAsType(source, R.id.txt_action_favorites, "field 'txtActionFavorites'", CustomFontTextView.class);
        target.txtActionCollect = Utils.findRequiredViewAsType(source, R.id.txt_action_collect, "field 'txtActionCollect'", CustomFontTextView.class);
        target.txtActionReply = Utils.findRequiredViewAsType(source, R.id.txt_action_reply, "field 'txtActionReply'", CustomFontTextView.class);
        target.txtActionShare = Utils.findRequiredViewAsType(source, R.id.txt_action_share, "field 'txtActionShare'", ImageView.class);
        target.txtActionContainer = Utils.findRequiredViewAsType(source, R.id.txt_action_container, "field 'txtActionContainer'", LinearLayout.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
        target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'", ImageView.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EyepetizerSimpleDraweeView.class);
        target.author_icon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'author_icon'", ImageView.class);
        target.super_icon = Utils.findRequiredViewAsType(source, R.id.super_icon, "field 'super_icon'", ImageView.class);
        // The title id is taken from the butterknife R class, not the app's R, so it resolves to
        // the id that class holds for title.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", CustomFontTextView.class);
        target.actionFollow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
        target.actionChat = Utils.findRequiredViewAsType(source, R.id.action_chat, "field 'actionChat'", ChatButton.class);
        target.ownerInfo = Utils.findRequiredViewAsType(source, R.id.owner_info, "field 'ownerInfo'", LinearLayout.class);
        // divider is kept as a plain View, so no cast is needed.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvPublishLocation = Utils.findRequiredViewAsType(source, R.id.tv_publish_location, "field 'tvPublishLocation'", TextView.class);
        target.rlMediaControl = Utils.findRequiredViewAsType(source, R.id.rl_media_control, "field 'rlMediaControl'", RelativeLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before clearing, so the fragment's fields can still be reached after
        // this.target is set to null.
        UgcDetailControlFragment target = this.target;
        // A second call finds target null and throws, so unbind must run at most once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the fragment's references lets the old view tree be released while the fragment
        // itself lives on.
        this.target = null;
        target.header = null;
        target.description = null;
        target.txtActionFavorites = null;
        target.txtActionCollect = null;
        target.txtActionReply = null;
        target.txtActionShare = null;
        target.footer = null;
        target.ivLike = null;
        target.likeLayout = null;
        target.ivCollect = null;
        target.collectLayout = null;
        target.replyLayout = null;
        target.llDownload = null;
        target.avatar = null;
        target.author_icon = null;
        target.super_icon = null;
        target.title = null;
        target.actionFollow = null;
        target.actionChat = null;
        target.ownerInfo = null;
        target.divider = null;
        target.labelContainer = null;
        target.tvLocation = null;
        target.tvPublishLocation = null;
        target.rlMediaControl = null;
        target.tvDate = null;

        // Listeners are removed before the references are dropped, so the detached views no longer
        // call back into the fragment.
        this.detailCloseView.setOnClickListener(null);
        this.detailCloseView = null;

        this.detailMoreView.setOnClickListener(null);
        this.detailMoreView = null;
    }
}
