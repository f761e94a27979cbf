/*
 * Reports an emulator only when Build.MANUFACTURER matches one of three vendor strings and
 * Build.HARDWARE one of three board names.
 */
package es.draretro.draretro3ventas.module;

import android.os.Build;

public class EmulatorCheck
{
    public static boolean isEmulator()
    {
        String MANUFACTURER = Build.MANUFACTURER;
        String HARDWARE = Build.HARDWARE;

        return (MANUFACTURER.contains("Google") || MANUFACTURER.contains("Genymotion") || MANUFACTURER.contains("Genymobile")) &&
                (HARDWARE.contains("goldfish") || HARDWARE.contains("vbox86") || HARDWARE.contains("ranchu"));
    }
}
