/*
 * Shows a feedback form with content, email and nickname fields, and hands submission to
 * ContributeSubmitListener, which reads those fields directly from this fragment. onCreateView
 * binds the views, pre-fills the content with text shared into the hosting activity, and makes all
 * three fields hide the keyboard when they lose focus. onViewCreated then wires the toolbar's back
 * button, the submit area and a multi-click developer-mode toggle on the bottom area. The keyboard
 * is also hidden on every pause and resume.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.click.MultiClickListener;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

public class ContributeFragment extends BaseTrackingFragment implements View.OnFocusChangeListener {

    @BindView(R.id.edit_text_contet)
    EditText editTextContent;

    @BindView(R.id.edit_text_email)
    EditText editTextEmail;

    @BindView(R.id.edit_text_nick_name)
    EditText editTextNickName;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.bottom_container)
    View bottomContainer;

    /**
     * Needs both a context and a window token; a view that is not attached to a window has no
     * token, so the call is skipped rather than sent to the input method service.
     */
    private void hideKeyboard(View v) {
        if (v.getContext() != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute, container, false);
        ButterKnife.bind(this, view);

        if(getActivity() != null){
            // With pan mode the window shifts to keep the focused field visible instead of being
            // resized when the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        editTextNickName.setOnFocusChangeListener(this);
        editTextEmail.setOnFocusChangeListener(this);
        editTextContent.setOnFocusChangeListener(this);

        // Shared content arrives as EXTRA_TEXT on the activity's intent. With no intent or no
        // extras nothing happens. Extras without the text, or with empty text, show a warning and
        // leave the field blank.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String shareContent = extras.getString(Intent.EXTRA_TEXT);
                if (TextUtils.isEmpty(shareContent)) {
                    CommonUtils.showWarningResource(R.string.share_to_feedback_request_fail);
                } else {
                    editTextContent.setText(shareContent);
                }
            }
        }

        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus hides the keyboard, so moving between fields is handled by the field
        // that gives up focus.
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setRightType(ToolbarView.RightIconType.CONTRIBUTE);
        toolbar.setCenterText(getString(R.string.contribute));
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = UiUtils.getActivity(v);
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        // The submit listener keeps this fragment so it can read the three fields when the submit
        // area is clicked.
        toolbar.setRightAreaOnClickListener(new ContributeSubmitListener(this));

        // MultiClickListener decides when performAction runs; the action itself only toggles
        // developer mode.
        bottomContainer.setOnClickListener(new MultiClickListener() {
            @Override
            public void performAction() {
                CommonUtils.toggleDeveloperMode();
            }
        });
    }

    @Override
    public String pageUrl() {
        return "contribute";
    }

}
