/*
 * Operations an upload panel offers to the upload code; the result listener calls showFailure and
 * showPublishSuccess on each of the manager's views through this type.
 */
package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;

public interface UploadViewCallback {

    void show();

    void hideAnimated(boolean animate);

    void hide();

    void showProgress(int progress, float fileSize);

    void showFailure(UploadInfoModel.TYPE type, float fileSize);

    void showPublishSuccess(PublishResult.ShareInfo info);

    void loadCover(String coverUrl);

    void setPosterModel(PosterModel posterModel);
}
