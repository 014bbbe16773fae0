/*
 * Lists cached videos on top of MultiSelectFragment, which this class supplies with its layout,
 * strings and an always-editable flag. Removing selected items deletes each VIDEO download task by
 * id and drops the item from the inherited data list. Removing all deletes every VIDEO task in the
 * download manager and reloads the list. Both paths log a button click. The first time a view is
 * created, it also shows a guide view once and records this in AppPrefs.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class CacheFragment extends MultiSelectFragment {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.remove_all) TextView removeAll;
    @BindView(R.id.remove_container) ViewGroup removeContainer;
    @BindView(R.id.remove_selected) TextView removeSelected;

    @Override protected int getLayoutRes() {
        return R.layout.fragment_cache;
    }

    @Override protected String getSubtitle() {
        return getString(R.string.cache_subtitle);
    }

    /**
     * Always true, so multi-select editing is offered on this screen.
     */
    @Override protected boolean canEdit() {
        return true;
    }

    @Override protected String getRemoveAllText() {
        return getString(R.string.cancel_all_cache);
    }

    @Override protected String getRemoveSelectedText() {
        return getString(R.string.remove_selected_cache);
    }

    @Override protected String getCenterTitle() {
        return getString(R.string.cache);
    }

    @Override protected void removeSelected() {
        // The parent does the removal first, and the click is logged afterwards.
        super.removeSelected();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DELETE, getString(R.string.delete), "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is written before the guide is shown, so the guide appears only on the first
        // view creation.
        if (!AppPrefs.getBoolean("GUIDE_VIDEO_CACHE_PATH_CHANGE", false)) {
            AppPrefs.putBoolean("GUIDE_VIDEO_CACHE_PATH_CHANGE", true);
            view.findViewById(2131427581).setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onRemoveIds(List<Long> removeIds) {
        // Returns early for any list ManagerUtils reports as empty.
        if (ManagerUtils.isEmptyCollection(removeIds)) {
            return;
        }
        DataList dataList = dataSource.getDataList();
        // Each id is deleted from the download manager and from the shown list in the same step,
        // keeping the two in line. For example, ids [4, 9] delete task 4 and remove item 4, then
        // delete task 9 and remove item 9.
        for (long id : removeIds) {
            EyepetizerApplication.getInstance().getDownloadManager().deleteTask(DownloadInfo.Type.VIDEO, id);
            dataList.removeItemById(id);
        }
    }

    @Override protected void onRemoveAll() {
        DownloadManager downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
        DownloadInfo.Type type = DownloadInfo.Type.VIDEO;
        ThreadHelper.checkThread();
        // 删除该类型的全部下载任务
        ArrayList<DownloadInfo> infos = downloadManager.getTasksByType(type);
        // The loop is skipped when there are no VIDEO tasks, but the list is still refreshed and
        // the click still logged.
        if (!ManagerUtils.isEmptyCollection(infos)) {
            for (DownloadInfo info : infos) {
                // Deletes by each task's own type and content id, the key the manager keeps it under;
                // every task here is VIDEO.
                downloadManager.deleteTask(info.type, info.contentId);
            }
        }
        // The list is reloaded once after all deletions instead of having items removed one by
        // one.
        refreshList();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLEAN_ALL, getString(R.string.cache), "");
    }

}
