package es.draretro.draretro3ventas.core;

import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sizes an activity shown as a dialog to a fraction of the screen; call after the activity's
 * window exists.
 */
public final class ActivityUtils {

  public static void setDialogSize(AppCompatActivity activity)
  {

    // Create a new DisplayMetrics object
    DisplayMetrics metrics = new DisplayMetrics();

    // Inflate the metrics from the WindowManager into the object
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // The absolute width of the available display size in pixels.
    int displayWidth = metrics.widthPixels;

    // The absolute height of the available display size in pixels.
    int displayHeight = metrics.heightPixels;

    // Calculates 95% of the display size
    int newWidth = (int) (displayWidth * 0.95);
    // The casts truncate, so a 1080 x 1920 display gives 1026 x 1824.
    int newHeight = (int) (displayHeight * 0.95);

    // Fetch the current dialog attributes
    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

    // Set the witdh and height to the current dialog window
    layoutParams.width = newWidth;
    // Width and height must both be set, or the window keeps its old size on the other axis.
    layoutParams.height = newHeight;

    // Apply the changes to the current window
    activity.getWindow().setAttributes(layoutParams);
  }
}
