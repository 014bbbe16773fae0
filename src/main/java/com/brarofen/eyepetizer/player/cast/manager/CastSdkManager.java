package com.brarofen.eyepetizer.player.cast.manager;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.brarofen.eyepetizer.player.cast.listener.CastDeviceListener;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the cast SDK: it browses for devices and connects to one for the one device
 * listener that asks, and sends the cast player's events to CastPlayerManager. The SDK may call
 * from any thread; the device listener is always called on the main thread.
 */
public class CastSdkManager {
  private static CastSdkManager instance;
  private CastDeviceListener deviceListener;

  private final IBrowseListener browseListener = (resultCode, list) -> {
    final List<LelinkServiceInfo> devices = list == null ? new ArrayList<>() : new ArrayList<>(list);
    ThreadHelper.runOnMainThread(() -> {
      CastDeviceListener listener = deviceListener;
      if (listener == null) {
        return;
      }
      if (resultCode == IBrowseListener.BROWSE_SUCCESS) {
        listener.onUpdateDevices(devices);
      } else {
        // A stop or a timeout ends the search; what it found so far comes with it.
        listener.onUpdateDevices(devices);
        listener.onSearchFinished();
      }
    });
  };

  private final IConnectListener connectListener = new IConnectListener() {
    @Override
    public void onConnect(LelinkServiceInfo info, int extra) {
      ThreadHelper.runOnMainThread(() -> {
        if (deviceListener != null) {
          deviceListener.onConnect(info);
        }
      });
    }

    @Override
    public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
      ThreadHelper.runOnMainThread(() -> {
        if (deviceListener != null) {
          deviceListener.onDisconnect(info);
        }
      });
    }
  };

  private CastSdkManager() {
    LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
    sdk.setBrowseResultListener(browseListener);
    sdk.setConnectListener(connectListener);
    sdk.setNewPlayerListener(CastPlayerManager.getInstance().getDispatcher());
    sdk.setRelevantInfoListener(new RelevantInfoCallback(this));
  }

  public static synchronized CastSdkManager getInstance() {
    if (instance == null) {
      instance = new CastSdkManager();
    }
    return instance;
  }

  /**
   * Starts a search; the listener replaces any earlier one.
   */
  public void browse(CastDeviceListener listener) {
    deviceListener = listener;
    LelinkSourceSDK.getInstance().startBrowse();
  }

  /**
   * Stops the search and forgets the listener, if it is still the current one.
   */
  public void stopBrowse(CastDeviceListener listener) {
    LelinkSourceSDK.getInstance().stopBrowse();
    if (deviceListener == listener) {
      deviceListener = null;
    }
  }

  public void connect(LelinkServiceInfo device) {
    LelinkSourceSDK.getInstance().connect(device);
  }
}
