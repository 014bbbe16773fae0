package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;

public class ReplyEditModePresenter extends BasePresenter {

    private ImageView actionRemove;

    @Override
    protected void bind(Model model) {
        if (model instanceof ReplyModel) {
            final ReplyListAdapter listAdapter = (ReplyListAdapter) ((EyepetizerPageContext) pageContext()).getAdapter();
            actionRemove = (ImageView) view().findViewById(R.id.remove);
            if (listAdapter.isEditMode()) {
                actionRemove.setImageResource(R.drawable.comment_delete_active);
                actionRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listAdapter.remove((ReplyModel) model());
                    }
                });
                view().setClickable(false);
            } else {
                actionRemove.setImageResource(R.drawable.comment_delete);
                actionRemove.setOnClickListener(null);
                view().setClickable(true);
            }
        }
    }
}
