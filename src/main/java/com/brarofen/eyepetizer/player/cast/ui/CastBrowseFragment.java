package com.brarofen.eyepetizer.player.cast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.player.cast.listener.CastDeviceListener;
import com.brarofen.eyepetizer.player.cast.manager.CastSdkManager;

import java.util.List;

/**
 * The cast sheet of the detail page. It searches the network for cast devices as soon as it shows
 * and lists what it finds; when the search ends without a device it says so and offers another
 * search. Picking a device connects to it and casts the video (the "Url" argument) from the
 * player's position, then the sheet closes. A failed connection is reported in the sheet.
 */
public class CastBrowseFragment extends Fragment implements CastDeviceListener {
  private VideoPlayerController player;
  private String url;
  private ProgressBar progressBar;
  private TextView statusText;
  private TextView researchButton;
  private LinearLayout deviceList;

  public void setPlayer(VideoPlayerController player) {
    this.player = player;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cast_browse, container, false);
    progressBar = view.findViewById(R.id.loading);
    statusText = view.findViewById(R.id.cast_status);
    researchButton = view.findViewById(R.id.cast_research);
    deviceList = view.findViewById(R.id.cast_device_list);
    view.findViewById(R.id.close_btn).setOnClickListener(v -> close());
    researchButton.setOnClickListener(v -> search());
    Bundle arguments = getArguments();
    url = arguments == null ? null : arguments.getString("Url");
    search();
    return view;
  }

  private void search() {
    progressBar.setVisibility(View.VISIBLE);
    researchButton.setVisibility(View.GONE);
    statusText.setText(R.string.cast_searching);
    deviceList.removeAllViews();
    CastSdkManager.getInstance().browse(this);
  }

  @Override
  public void onUpdateDevices(List<LelinkServiceInfo> devices) {
    if (deviceList == null) {
      return;
    }
    deviceList.removeAllViews();
    for (LelinkServiceInfo device : devices) {
      TextView row = (TextView) LayoutInflater.from(getContext())
          .inflate(R.layout.item_cast_device, deviceList, false);
      row.setText(device.getName());
      row.setOnClickListener(v -> {
        statusText.setText(getString(R.string.cast_connecting, device.getName()));
        CastSdkManager.getInstance().connect(device);
      });
      deviceList.addView(row);
    }
  }

  @Override
  public void onSearchFinished() {
    if (statusText == null) {
      return;
    }
    progressBar.setVisibility(View.GONE);
    researchButton.setVisibility(View.VISIBLE);
    statusText.setText(deviceList.getChildCount() == 0 ? R.string.cast_no_device : R.string.cast_choose_device);
  }

  /**
   * Casts from the player's position, in whole seconds as the cast SDK takes it.
   */
  @Override
  public void onConnect(LelinkServiceInfo device) {
    if (player == null) {
      return;
    }
    LelinkPlayerInfo info = new LelinkPlayerInfo();
    info.setUrl(url);
    info.setStartPosition(player.getLastPosition() / 1000);
    info.setLelinkServiceInfo(device);
    player.setCastInfo(info);
    player.getDispatcher().notifyCast(1, info);
    close();
  }

  @Override
  public void onDisconnect(LelinkServiceInfo device) {
    if (statusText != null) {
      statusText.setText(R.string.cast_connect_failed);
    }
  }

  /**
   * Stops searching; the player is being released.
   */
  public void releaseCast() {
    CastSdkManager.getInstance().stopBrowse(this);
  }

  private void close() {
    releaseCast();
    if (isAdded()) {
      getParentFragmentManager().popBackStack();
    }
  }

  @Override
  public void onDestroyView() {
    releaseCast();
    progressBar = null;
    statusText = null;
    researchButton = null;
    deviceList = null;
    super.onDestroyView();
  }
}
