/*
 * Ignores dialog button clicks that arrive less than one second after the last accepted one, so a
 * double tap runs the action once. dialog and which are passed through unchanged. Each listener
 * instance keeps its own timer, and rejected clicks do not reset it.
 */
package es.draretro.draretro3ventas.core;

import android.content.DialogInterface;
import android.os.SystemClock;

public abstract class SingleDialogClickListener implements DialogInterface.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=1000;
    private  long lastClickTime = 0;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = currentTime;
        onSingleClick(dialog, which);
    }
    public abstract void onSingleClick(DialogInterface dialog, int which);
}
