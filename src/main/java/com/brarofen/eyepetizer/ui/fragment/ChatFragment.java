/*
 * Private chat screen with one other user. History comes through the inherited video list, and
 * onLoadingSuccess handles it. New messages come from a separate DataListHelper list that is
 * polled over and over: onActivityCreated calls loadMessages and then scheduleNextPoll, and
 * unreadPollRunnable repeats that pair after each delay. newMessageListener appends polled results
 * and drops confirmed local mock images. The last seen message sequence is kept in
 * ChatCacheManager, keyed by anotherUid followed by the own user id. Both load paths write it, and
 * each poll sends it back as lastSequence. emptyPollCount counts polls that returned nothing and
 * sets the next poll delay.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aliyun.common.utils.DensityUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.datalist.TopicBannerDataList;
import com.brarofen.eyepetizer.display.videolist.VideoListFragment;
import com.brarofen.eyepetizer.helper.ChatCacheManager;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.MsgChatBaseModel;
import com.brarofen.eyepetizer.mvp.model.MsgImageModel;
import com.brarofen.eyepetizer.ui.activity.ChatActivity;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

import helpers.outlined.strings.common.StringUtil;

import common.logger.Logger;

import java.util.List;

public class ChatFragment
  extends VideoListFragment
{
  /**
   * Base endpoint for both loading paths. loadMessages appends a fresh query string on each poll.
   */
  private static final String PRIVATE_MESSAGE_URL = StringUtil.appendAndBuild(new StringBuilder(), ApiConfig.BASE_URL, "/private/message/newDetail");
  /**
   * Static, so one value is shared by every ChatFragment. onViewCreated overwrites it from config
   * given in seconds, for example 5 becomes 5000 ms.
   */
  private static int pollInterval = 10000;
  private String anotherUid;
  /**
   * Volatile because the load callback writes it while scheduleNextPoll reads it on the executor.
   * Writes go through the synchronized static helpers.
   */
  private volatile int emptyPollCount;
  private DataListHelper dataListHelper;
  private DataLoadListener newMessageListener = new DataLoadListener()
  {
    @Override
    public void onCurrentChange(Object paramAnonymousObject) {}
    
    @Override
    public void onLoadingError(Exception paramAnonymousException) {}
    
    @Override
    public void onLoadingStart(DataLoadListener.Op paramAnonymousOp) {}
    
    @Override
    public void onLoadingSuccess(DataLoadListener.Op paramAnonymousOp, DataLoadListener.LoadResult paramAnonymousLoadResult)
    {
      // Only ADD results of the polled list are handled. Other operations are ignored.
      if (paramAnonymousOp == DataLoadListener.Op.ADD)
      {
        Object localObject1;
        Object localObject2;
        // Mock reconciliation needs items both on screen and in the result, so an empty list skips
        // it.
        if ((((NewVideoListAdapter)adapter).getDataCount() > 0) && (paramAnonymousLoadResult.count > 0))
        {
          localObject1 = ((NewVideoListAdapter)adapter).getData();
          int i = 0;
          // drop local mock images that the server has now confirmed
          while (i < paramAnonymousLoadResult.count)
          {
            if ((paramAnonymousLoadResult.items.get(i) instanceof MsgImageModel))
            {
              // Scans from the end, where the newest local items sit. For each incoming image, it
              // removes at most one mock image with the same sequence.
              int j = ((List)localObject1).size() - 1;
              while (j >= 0)
              {
                if ((((List)localObject1).get(j) instanceof MsgImageModel))
                {
                  localObject2 = (MsgImageModel)((List)localObject1).get(j);
                  if ((((MsgChatBaseModel)localObject2).isMock()) && (((MsgImageModel)paramAnonymousLoadResult.items.get(i)).getSequence() == ((MsgChatBaseModel)localObject2).getSequence()))
                  {
                    ((NewVideoListAdapter)adapter).removeData(((List)localObject1).get(j));
                    break;
                  }
                }
                j--;
              }
            }
            i++;
          }
          if (((NewVideoListAdapter)adapter).getDataCount() > 0)
          {
            // Gives the first new message the create time of the message currently last on screen,
            // so the new message carries the time of the message before it.
            localObject1 = (MsgChatBaseModel)((NewVideoListAdapter)adapter).getData().get(((NewVideoListAdapter)adapter).getDataCount() - 1);
            ((MsgChatBaseModel)paramAnonymousLoadResult.items.get(0)).setLastMsgTime(((MsgChatBaseModel)localObject1).getCreateTime());
          }
        }
        // A non-empty poll resets the empty counter, so the delay falls back to the base interval.
        // An empty poll raises the counter.
        if (paramAnonymousLoadResult.count > 0)
        {
          ((NewVideoListAdapter)adapter).insertData(((NewVideoListAdapter)adapter).getDataCount(), paramAnonymousLoadResult.items);
          ChatFragment.resetEmptyPollCount(ChatFragment.this);
        }
        else
        {
          ChatFragment.incrementEmptyPollCount(ChatFragment.this);
        }
        if ((paramAnonymousLoadResult.count > 0) && ((paramAnonymousLoadResult.items.get(paramAnonymousLoadResult.count - 1) instanceof MsgChatBaseModel)))
        {
          // Stores the newest sequence, keyed by the other user's id plus own uid. The next
          // poll then sends it as lastSequence.
          long l = ((MsgChatBaseModel)paramAnonymousLoadResult.items.get(paramAnonymousLoadResult.count - 1)).getSequence();
          ChatCacheManager.getInstance().setSequence(anotherUid + AccountManager2.getInstance().getUserId(), l);
          localObject1 = (LinearLayoutManager)recycleView.getLayoutManager();
          if (localObject1 != null)
          {
            ((LinearLayoutManager)localObject1).findFirstVisibleItemPosition();
            // follow new messages only when the list was already at the bottom
            if (((LinearLayoutManager)localObject1).findLastVisibleItemPosition() >= ((NewVideoListAdapter)adapter).getDataCount() - paramAnonymousLoadResult.count - 1) {
              recycleView.scrollToPosition(((NewVideoListAdapter)adapter).getDataCount() - 1);
            }
          }
        }
      }
    }
  };
  /**
   * Stays true until a history load ends with a MsgChatBaseModel. Until then, each history load
   * scrolls to the bottom and records the sequence.
   */
  private boolean firstLoad = true;
  private String privateMessageId;
  private int refreshInterval;
  /**
   * Each run polls once and then schedules the next run, which keeps the poll going.
   */
  private Runnable unreadPollRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      Logger.debug("Alex", "unreadmsg request");
      loadMessages();
      scheduleNextPoll();
    }
  };
  
  public ChatFragment() {}
  
  /**
   * Puts a message at the end of the list and scrolls to it. Used for messages added locally
   * rather than from a load.
   */
  public void appendMessage(MsgChatBaseModel paramMsgChatBaseModel)
  {
    NewVideoListAdapter localNewVideoListAdapter = (NewVideoListAdapter)adapter;
    localNewVideoListAdapter.insertData(localNewVideoListAdapter.getDataCount(), paramMsgChatBaseModel);
    scrollToBottom();
  }
  
  private void scheduleNextPoll()
  {
    // More than three empty polls in a row double the delay, for example 10000 to 20000 ms.
    // Otherwise the delay is pollInterval.
    if (emptyPollCount > 3) {
      refreshInterval = (pollInterval * 2);
    } else if (emptyPollCount > 6) {
      refreshInterval = (pollInterval * 3);
    } else if (emptyPollCount > 9) {
      refreshInterval *= 5;
    } else {
      refreshInterval = pollInterval;
    }
    ManagerUtils.postToExecutorDelayed(unreadPollRunnable, refreshInterval);
  }
  
  /**
   * Static helpers used by newMessageListener. They lock on the fragment so a reset and an
   * increment cannot interleave.
   */
  static void resetEmptyPollCount(ChatFragment paramChatFragment)
  {
    synchronized (paramChatFragment)
    {
      paramChatFragment.emptyPollCount = 0;
    }
  }
  
  static void incrementEmptyPollCount(ChatFragment paramChatFragment)
  {
    synchronized (paramChatFragment)
    {
      paramChatFragment.emptyPollCount++;
    }
  }
  
  /**
   * Removes the newest mock image whose sequence is still -1, meaning it was never matched to a
   * server sequence. At most one is removed per call.
   */
  public void removeMockMessage()
  {
    Object localObject = ((NewVideoListAdapter)adapter).getData();
    if (localObject != null) {
      for (int i = ((List)localObject).size() - 1; i >= 0; i--) {
        if ((((List)localObject).get(i) instanceof MsgImageModel))
        {
          MsgImageModel localMsgImageModel = (MsgImageModel)((List)localObject).get(i);
          if ((localMsgImageModel.isMock()) && (localMsgImageModel.getSequence() == -1L))
          {
            ((NewVideoListAdapter)adapter).removeData(((List)localObject).get(i));
            break;
          }
        }
      }
    }
  }
  
  public void scrollToBottom()
  {
    // Guards against a missing view and an empty list, where position count-1 would be -1.
    if ((recycleView != null) && (((NewVideoListAdapter)adapter).getDataCount() > 0)) {
      recycleView.scrollToPosition(((NewVideoListAdapter)adapter).getDataCount() - 1);
    }
  }
  
  @Override
  protected int getLayoutId()
  {
    return 2131624197;
  }
  
  @Override
  protected boolean isAutoFetchEnabled()
  {
    return true;
  }
  
  @Override
  protected boolean isPullToRefreshEnabled()
  {
    return false;
  }
  
  /**
   * Creates the poll list on first use and registers newMessageListener once. It then rebuilds the
   * URL on every call, for example base?anotherUid=42&privateMessageId=7&lastSequence=100.
   * privateMessageId is added only when non-empty, and lastSequence only when anotherUid is
   * non-empty. If the helper's list is not a TopicBannerDataList, no request is made.
   */
  public void loadMessages()
  {
    if (dataListHelper == null)
    {
      dataListHelper = new DataListHelper(VideoListType.CHAT_MESSAGE, PRIVATE_MESSAGE_URL);
      dataListHelper.getDataList().registerDataLoadListener(newMessageListener);
    }
    Object localObject = dataListHelper.getDataList();
    if ((localObject instanceof TopicBannerDataList))
    {
      localObject = (TopicBannerDataList)localObject;
      StringBuilder localStringBuilder = new StringBuilder(PRIVATE_MESSAGE_URL);
      localStringBuilder.append("?anotherUid=");
      localStringBuilder.append(anotherUid);
      if (!TextUtils.isEmpty(privateMessageId))
      {
        localStringBuilder.append("&privateMessageId=");
        localStringBuilder.append(privateMessageId);
      }
      if (!TextUtils.isEmpty(anotherUid))
      {
        long l = ChatCacheManager.getInstance().getSequence(anotherUid + AccountManager2.getInstance().getUserId());
        localStringBuilder.append("&lastSequence=");
        localStringBuilder.append(l);
      }
      ((TopicBannerDataList)localObject).setUrl(localStringBuilder.toString());
      ((TopicBannerDataList)localObject).doLoadMore();
    }
  }
  
  @Override
  public void onActivityCreated(@Nullable Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Requires arguments holding both ChatActivity keys. A fragment with no arguments fails on the
    // next line.
    paramBundle = getArguments();
    privateMessageId = paramBundle.getString(ChatActivity.privateMessageIdKey);
    anotherUid = paramBundle.getString(ChatActivity.anotherUidKey);
    loadMessages();
    scheduleNextPoll();
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    ManagerUtils.postToMainThread(unreadPollRunnable);
    // Unregisters and drops the helper, so a later loadMessages starts with a fresh list and
    // listener.
    if (dataListHelper != null)
    {
      dataListHelper.getDataList().unregisterDataLoadListener(newMessageListener);
      dataListHelper.getDataList().clear();
      dataListHelper.clearDataList();
      dataListHelper = null;
    }
  }
  
  @Override
  public void onLoadingError(Exception paramException)
  {
    Logger.debug("Alex", "loading history failed");
  }
  
  /**
   * Handles loads of the inherited history list, not polls.
   */
  @Override
  public void onLoadingSuccess(DataLoadListener.Op paramOp, DataLoadListener.LoadResult paramLoadResult)
  {
    super.onLoadingSuccess(paramOp, paramLoadResult);
    Logger.debug("Alex", "onLoadingSuccess history success");
    if (paramOp == DataLoadListener.Op.ADD)
    {
      // A non-empty page scrolls up 60dp. An empty page after the first load shows a toast saying
      // there is no more history.
      if (paramLoadResult.count > 0) {
        recycleView.smoothScrollBy(0, -DensityUtil.dip2px(EyepetizerApplication.getInstance(), 60.0F));
      } else if ((paramLoadResult.count == 0) && (!firstLoad)) {
        CommonUtils.showToast("无更多历史消息");
      }
      if (firstLoad)
      {
        // Saves the newest sequence from the first history page, so the first poll asks only for
        // later messages.
        if ((paramLoadResult.count > 0) && ((paramLoadResult.items.get(paramLoadResult.count - 1) instanceof MsgChatBaseModel)))
        {
          firstLoad = false;
          long l = ((MsgChatBaseModel)paramLoadResult.items.get(paramLoadResult.count - 1)).getSequence();
          ChatCacheManager.getInstance().setSequence(anotherUid + AccountManager2.getInstance().getUserId(), l);
        }
        recycleView.scrollToPosition(((NewVideoListAdapter)adapter).getDataCount() - 1);
      }
    }
  }
  
  @Override
  protected void initViews() {}
  
  @Override
  public String pageUrl()
  {
    return null;
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // Only a positive config value replaces the interval. Zero or a negative value keeps the
    // current one.
    if (ConfigsManager.getPrivateMessageDetailControl() > 0) {
      pollInterval = (ConfigsManager.getPrivateMessageDetailControl() * 1000);
    }
    // Resets the backoff each time the view is created.
    emptyPollCount = 0;
  }
}
