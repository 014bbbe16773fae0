/*
 * Routes TransactionManager events to the DownloadTask whose taskId matches and calls that task's
 * hook. For cancel and complete, it then checks whether the task's downloadInfo reports finished.
 * If so, it logs an END event (FAIL for cancel, SUCCESS for complete), notifies the manager's
 * listener if one is set, and removes the task.
 */
package com.brarofen.download2;

import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.net.TransactionManager;

class NetTaskEventListener implements TransactionManager.TransactionListener {

  final DownloadTaskManager manager;

  NetTaskEventListener(DownloadTaskManager manager) {
    this.manager = manager;
  }

  @Override
  public void onCancel(final long taskId) {
    // A cancel goes to the task as a failure. The loop breaks at the first match, so it stops
    // iterating right after removeTask may have changed manager.tasks.
    for (DownloadTask task: manager.tasks) {
      if (task.taskId != taskId) {
        continue;
      }
      task.onFailure();
      if (task.downloadInfo.isFinished()) {
        manager.logTaskEvent(TaskEvent.Status.END, TaskEvent.Result.FAIL, task);
        if (manager.listener != null) {
          manager.listener.onInfoChanged(task.downloadInfo);
        }
        manager.removeTask(task);
      }
      break;
    }
  }

  @Override
  public void onStart(final long taskId) {
    // Unlike cancel and complete, this loop has no break, so every task carrying this id receives
    // onStart.
    for (DownloadTask task: manager.tasks) {
      if (taskId != task.taskId) {
        continue;
      }
      task.onStart();
    }
  }

  @Override
  public void onComplete(final long taskId) {
    for (DownloadTask task: manager.tasks) {
      if (task.taskId != taskId) {
        continue;
      }
      task.onFinish();
      if (task.downloadInfo.isFinished()) {
        manager.logTaskEvent(TaskEvent.Status.END, TaskEvent.Result.SUCCESS, task);
        if (manager.listener != null) {
          manager.listener.onInfoChanged(task.downloadInfo);
        }
        manager.removeTask(task);
      }
      break;
    }
  }

  @Override
  public void onProgress(long taskId) {
    // As in onStart, every matching task gets the update, and nothing is logged or removed here.
    for (DownloadTask task: manager.tasks) {
      if (taskId != task.taskId) {
        continue;
      }
      task.onProgressUpdate();
    }
  }
}
