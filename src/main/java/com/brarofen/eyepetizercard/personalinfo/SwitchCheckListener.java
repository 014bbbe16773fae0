/*
 * Forwards a row's checked change to the adapter's SwitchListener, carrying the holder and the
 * item captured when the row was bound.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.widget.CompoundButton;

import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
final PushSettingActivity.SwitchAdapter adapter;
final PushSettingActivity.SwitchAdapter.SwitchViewHolder holder;
final PushSettingBean.Switch switchItem;

SwitchCheckListener(PushSettingActivity.SwitchAdapter adapter,
    PushSettingActivity.SwitchAdapter.SwitchViewHolder holder, PushSettingBean.Switch switchItem) {
    this.adapter = adapter;
    this.holder = holder;
    this.switchItem = switchItem;
}

@Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The listener is read at toggle time, so with none set a toggle changes only the switch
    // itself.
    if (adapter.listener != null) {
        adapter.listener.onChange(holder, switchItem, isChecked);
    }
}
}
