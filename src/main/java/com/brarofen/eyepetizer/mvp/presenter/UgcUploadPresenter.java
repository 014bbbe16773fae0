/*
 * Binds a pending-upload card and shows upload progress while the card is on screen. bind
 * registers the presenter as a listener with the application's upload manager and unbind removes
 * it, so progress and result callbacks reach it between those two calls. The view fields those
 * callbacks touch stay null until the first bind, which is why each callback checks them first.
 * bind also builds a header presenter for the description area, loads a thumbnail and sets up
 * collapsing of the description, whose expanded state is stored on the model. The retry button
 * hides itself and posts the upload info on the RxBus for a subscriber to act on.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.UgcUploadModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.upload.ListenerRegistry;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.TextEllipsisChecker;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.ViewPresenter;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import common.logger.Logger;

import java.io.File;

class UgcUploadPresenter extends ViewPresenter implements ListenerRegistry.Listener{
    private GroupPresenter headerPresenter;
    ProgressBar progressBar;
    private TextView progressTxt;
    View reuploadView;

    @Override
    protected void bind(Object given) {

        Logger.log("Morgan", "UgcUploadPresenter bind");
        if(given instanceof UgcUploadModel){
            EyepetizerApplication.getInstance().getUploadManager().addListener(this);
            final UgcUploadModel model = (UgcUploadModel) given;
            final UploadInfoModel uploadInfoModel = model.getUploadInfoModel();
            progressBar = (ProgressBar) view().findViewById(2131429777);
            progressTxt = (TextView)view().findViewById(2131428296);
            reuploadView = view().findViewById(2131428968);
            reuploadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reuploadView.setVisibility(View.INVISIBLE);
                    RxBus.getInstance().post(new RxEvent(119,uploadInfoModel));
                }
            });
            // Each bind resets the text to zero percent. With the bar's maximum at 100, progress
            // callbacks are read as percentages.
            progressTxt.setText("正在上传 - 0%");
            progressBar.setMax(100);

            View headerView = view().findViewById(2131428201);
            // The header presenter is kept in the field so unbind can release its model.
            GroupPresenter headerPresenter = ListPresenterFactory.createNoActionPresenter(headerView, (EyepetizerPageContext) pageContext());
            headerPresenter.addPresenter(0, new IconTypePresenter(), false);
            this.headerPresenter = headerPresenter;
            headerPresenter.bindModel(given);

            EyepetizerSimpleDraweeView imageView = (EyepetizerSimpleDraweeView)view().findViewById(2131430055);
            // Images load from their media URL; any other type loads the local video cover file
            // through a file URI.
            if(uploadInfoModel.getType() == UploadInfoModel.TYPE.IMAGE){
                ImageLoader.loadAnimatedImage(imageView,uploadInfoModel.getMediaUrl(),false);
            }else{
                ImageLoader.loadAnimatedImage(imageView, Uri.fromFile(new File(uploadInfoModel.getVideoCoverPath())).toString(),false);
            }

            final TextView expandView = (TextView) headerView.findViewById(2131428655);
            final TextView descText = (TextView) headerView.findViewById(2131427905);
            String description = uploadInfoModel.getDescription();
            // The expanded state lives on the model, so it survives rebinding.
            if(model.isExpanded()) {
                expandView.setVisibility(View.GONE);
                descText.setMaxLines(100);
            } else {
                expandView.setVisibility(View.GONE);
                descText.setMaxLines(2);
                // The measuring width is the screen width minus 16dp on each side, truncated to
                // int before doubling. For example, a 16dp value of 42.0 px gives a deduction of
                // 84 px.
                if(TextEllipsisChecker.isMoreThanTwoLines(descText,description,
                        CommonUtils.getScreenWidth() - (int) ManagerUtils.dpToPxFloat(16F) * 2)) {
                    expandView.setVisibility(View.VISIBLE);
                    expandView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setVisibility(View.GONE);
                            model.setExpanded(true);
                            descText.setMaxLines(100);
                            // Refreshing the row at the model's position rebinds it, now in the
                            // expanded state.
                            getEyepetizerAdapter().notifyItemChanged(model.getPosition());
                        }
                    });
                }
            }
            // An upload that had already failed before this bind shows the failed state at once.
            if (uploadInfoModel.getUploadStatus() == UploadInfoModel.UPLOAD_STATUS.FAILED){
                onUploadFailed();
            }

        }
    }

    public EyepetizerAdapter getEyepetizerAdapter() {
        return ((EyepetizerPageContext) pageContext()).getAdapter();
    }


    public void onProgress(int progress) {
        // Example: a progress of 42 fills the bar to 42 of 100 and shows 42% in the text.
        if(progressTxt != null && progressBar != null) {
            progressBar.setProgress(progress);
            progressTxt.setText("正在上传 - "+progress+"%");
        }
    }

    /**
     * Shows the retry button but leaves the progress text unchanged.
     */
    public void onPublishFailed(int errCode, String errMsg) {
        Logger.log("Morgan","onPublishFailed "+errCode+" errMsg "+errMsg);
        if(reuploadView != null){
            reuploadView.setVisibility(View.VISIBLE);
        }
    }

    public void onPublishSuccess() {
        Log.e("tmr","onPublishSuccess: presenter");
    }

    /**
     * Replaces the progress text with a failure message and shows the retry button.
     */
    public void onUploadFailed() {
        Log.e("tmr","onUploadFailed: presenter");
        if(progressTxt != null){
            progressTxt.setText("上传失败");
        }
        if(reuploadView != null){
            reuploadView.setVisibility(View.VISIBLE);
        }
    }

    public void onUploadSuccess() {
        Log.e("tmr","onUploadSuccess: presenter");
    }

    @Override
    public void unbind() {
        super.unbind();
        // Removing the listener here pairs with the registration made in bind.
        if(headerPresenter != null) headerPresenter.unbindModel();
        Logger.log("Morgan","UgcUploadPresenter unbind");
        EyepetizerApplication.getInstance().getUploadManager().removeListener(this);
    }
}
