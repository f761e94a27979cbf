/*
 * Floor division and modulo for doubles; floorMod(-1, 3) gives 2, not -1.
 */
package es.draretro.draretro3facade.core;

public final class MathUtils
{
    public static double floorDiv(double x, double y) {
        return Math.floor(x / y);
    }

    public static double floorMod(double x, double y) {
        return x - floorDiv(x, y) * y;
    }
}
