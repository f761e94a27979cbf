/*
 * Ignores clicks that arrive less than one second after the last accepted click, and forwards the
 * rest to onSingleClick. Time is measured with elapsedRealtime, so wall-clock changes do not
 * affect it. Rejected clicks do not reset the timer, and each listener instance keeps its own
 * timer.
 */
package es.draretro.draretro3ventas.core;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=1000;
    private  long lastClickTime = 0;
    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = currentTime;
        onSingleClick(v);
    }
    public abstract void onSingleClick(View v);
}
