/*
 * Connects LbsInputTextMsgDialog's fields and click handlers to views found by resource id in a
 * source view, and can later undo that link. The constructor fills the four view fields and
 * tvSend. It routes taps on the send view to onSend and taps on a second view to dismiss. unbind
 * clears the target and these references and detaches both click listeners; it may run only once
 * per binding.
 */
package com.brarofen.eyepetizer.ui.lbsui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LbsInputTextMsgDialog_ViewBinding implements Unbinder {
    private LbsInputTextMsgDialog target;
    private View sendView;
    private View closeView;

    @UiThread
    public LbsInputTextMsgDialog_ViewBinding(LbsInputTextMsgDialog target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // the wrong type, so the layout must contain all of them.
        target.mMessageTextView = Utils.findRequiredViewAsType(source, 2131428000, "field 'mMessageTextView'", EditText.class);
        target.rlDlg = Utils.findRequiredViewAsType(source, 2131429044, "field 'rlDlg'", ViewGroup.class);
        target.mRlInputdlgView = Utils.findRequiredViewAsType(source, 2131429041, "field 'mRlInputdlgView'", ViewGroup.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, 2131429685, "field 'tvNumber'", TextView.class);
        View view = Utils.findRequiredView(source, 2131429531, "field 'tvSend' and method 'onSend'");
        target.tvSend = view;
        this.sendView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one tap
        // sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSend();
            }
        });
        // This view is kept only in closeView, not on the dialog. Its label names onClose, but a
        // tap calls dismiss.
        view = Utils.findRequiredView(source, 2131427610, "method 'onClose'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LbsInputTextMsgDialog boundTarget = this.target;
        // A second call finds target already null and throws instead of clearing anything twice.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.mMessageTextView = null;
            boundTarget.rlDlg = null;
            boundTarget.mRlInputdlgView = null;
            boundTarget.tvNumber = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
