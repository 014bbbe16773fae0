/*
 * Bottom sheet that shows an optional title, a list of strings and an optional bottom button. The
 * setters only record values and flags and return the dialog for chaining. show() applies them to
 * the views and hands the list to the BottomListAdapter created in initView. Tapping the bottom
 * button hides the dialog, and the confirm listener runs from isDismiss.
 */
package com.brarofen.eyepetizercard.widget.bottomlistdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.BottomSheetBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends BottomSheetBaseDialog {

    private CustomFontTextView titleView;
    private CustomFontTextView bottomButton;
    private boolean hasTitle;
    private boolean hasBottomButton;
    private String title;
    private String bottomText;
    private View.OnClickListener confirmListener;
    private View divider;
    private List<String> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private BottomListAdapter adapter;

    private BottomListDialog() {

    }

    public BottomListDialog(Context context) {
        super(context, R.style.BottomeDialogStyle);
    }

    public BottomListDialog setBottomText(String bottomText, View.OnClickListener listener) {
        this.confirmListener = listener;
        hasBottomButton = true;
        this.bottomText = bottomText;
        return this;
    }

    /**
     * Passes the click listener straight to adapter, which is only assigned in initView, so
     * initView must already have run; the list itself reaches the adapter in show().
     */
    public BottomListDialog setItems(List<String> items, BottomListAdapter.OnItemClickListener listener) {
        this.items = items;
        adapter.setOnItemClickListener(listener);
        return this;
    }

    @Override
    protected int layout() {
        return R.layout.bottom_list_dialog_layout;
    }

    public BottomListDialog setTitle(String title) {
        hasTitle = true;
        this.title = title;
        return this;
    }

    /**
     * Shows the bottom button without changing its text, so the label from the layout stays.
     */
    public BottomListDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        hasBottomButton = true;
        return this;
    }

    @Override protected void initView(View view) {
        super.initView(view);
        titleView = (CustomFontTextView) view.findViewById(R.id.title_view);
        bottomButton = (CustomFontTextView) view.findViewById(R.id.confirm_txt);
        divider = view.findViewById(R.id.divider);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BottomListAdapter();
        recyclerView.setAdapter(adapter);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                hide();
            }
        });
    }

    @Override
    protected void isDismiss() {
        super.isDismiss();
        if (confirmListener != null) {
            // The view passed is null, so a confirm listener must not use its View argument.
            confirmListener.onClick(null);
        }
    }

    @Override public void show() {
        super.show();
        // Views stay as the layout sets them unless flagged; an empty title or button text leaves
        // the existing text in place.
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        if (hasBottomButton) {
            bottomButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bottomText)) {
                 bottomButton.setText(bottomText);
            }
        }

        // More than five items caps the list at a third of the screen height so the rest scroll;
        // on a screen 1920 pixels high that is 640 pixels.
        if (ManagerUtils.isNotEmptyCollection(items) && items.size() > 5) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = (CommonUtils.getScreenHeight() / 3);
            recyclerView.setLayoutParams(layoutParams);
        }

        // Set on every show, so a list replaced through setItems between shows is displayed.
        adapter.setItems(items);

    }
}
