/*
 * Hands a TopIssueContainer to the HomePageHeaderView root on bind, and any other model is
 * ignored. Unbind asks that view to release. The root view must be a HomePageHeaderView, or the
 * casts throw.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import com.brarofen.eyepetizer.mvp.model.SelectedModel;
import com.brarofen.eyepetizer.ui.view.HomePageHeaderView;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

public class SelectedListFragmentHeaderPresenter extends ViewPresenter {
    @Override
    protected void bind(Object model) {
        if (model instanceof SelectedModel.TopIssueContainer) {
            SelectedModel.TopIssueContainer topIssueContainer = (SelectedModel.TopIssueContainer) model;
            ((HomePageHeaderView) view()).setTopIssueContainer(topIssueContainer);
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        ((HomePageHeaderView) view()).release();
    }

}
