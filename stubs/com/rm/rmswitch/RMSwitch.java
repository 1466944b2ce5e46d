// Replacement for the RMSwitch library, which no registry here serves: a SwitchCompat with the
// members this app calls. Written from the app's calls, not from the library's code.
package com.rm.rmswitch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

public class RMSwitch extends SwitchCompat {

    private static final int[][] STATES = {{android.R.attr.state_checked}, {}};

    private final List<RMSwitchObserver> observers = new ArrayList<>();
    private int bkgCheckedColor, bkgNotCheckedColor, toggleCheckedColor, toggleNotCheckedColor;

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept for the callers; a SwitchCompat keeps its own proportions. */
    public void setForceAspectRatio(boolean forceAspectRatio) {
    }

    public void setSwitchBkgCheckedColor(int color) {
        bkgCheckedColor = color;
        tint();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        bkgNotCheckedColor = color;
        tint();
    }

    public void setSwitchToggleCheckedColor(int color) {
        toggleCheckedColor = color;
        tint();
    }

    public void setSwitchToggleNotCheckedColor(int color) {
        toggleNotCheckedColor = color;
        tint();
    }

    private void tint() {
        setTrackTintList(new ColorStateList(STATES, new int[]{bkgCheckedColor, bkgNotCheckedColor}));
        setThumbTintList(new ColorStateList(STATES, new int[]{toggleCheckedColor, toggleNotCheckedColor}));
    }

    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }

    /** A user's tap toggles the switch, then every observer gets the new state. */
    @Override
    public void toggle() {
        super.toggle();
        for (RMSwitchObserver observer : observers) {
            observer.onCheckStateChange(this, isChecked());
        }
    }

    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }
}
