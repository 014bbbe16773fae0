/*
 * Connects the editor's adjustment seek bar to PhotoEditorActivity: it keeps the value label
 * centred over the thumb, shows the rounded value, and forwards the raw value to the
 * advantageListener callback for whichever adjustment currentAdjust names.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.view.StartPointSeekBar;

class PhotoEditorSeekListener implements StartPointSeekBar.OnValueChangeListener {
    final PhotoEditorActivity activity;

    PhotoEditorSeekListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void updateValueLabelPosition(float thumbCenterX) {
        // Integer halving of the width: with the thumb at x=300 and a label 41 px wide, the
        // label's x becomes 280.
        this.activity.currentValue.setX(thumbCenterX - this.activity.currentValue.getWidth() / 2);
    }

    @Override
    public void onValueChanged(StartPointSeekBar seekBar, double value) {
        // Math.round on a double returns a long, so 12.5 is stored and shown as 13 while the float
        // callbacks still receive 12.5.
        this.activity.lastTapTime = Math.round(value);
        this.activity.currentValue.setText(String.valueOf(this.activity.lastTapTime));
        // Without advantageListener only the label changes.
        if (this.activity.advantageListener != null) {
            String str = this.activity.currentAdjust;
            // currentAdjust must be non-null, since a switch on a null string throws
            // NullPointerException; unknown names keep -1, which the second switch ignores.
            int c = -1;
            switch (str) {
                case "COLORTEMPERATURE":
                    c = 4;
                    break;
                case "STRUCTURE":
                    c = 2;
                    break;
                case "CONTRAST":
                    c = 1;
                    break;
                case "SATURATION":
                    c = 3;
                    break;
                case "BRIGHTNESS":
                    c = 0;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0:
                    this.activity.advantageListener.onBrightnessChanged((float) value);
                    return;
                case 1:
                    this.activity.advantageListener.onContrastChanged((float) value);
                    return;
                case 2:
                    this.activity.advantageListener.onStructureChanged((float) value);
                    return;
                case 3:
                    this.activity.advantageListener.onSaturationChanged((float) value);
                    return;
                case 4:
                    this.activity.advantageListener.onColorTemperatureChanged((float) value);
                    return;
                default:
                    return;
            }
        }
    }
}
