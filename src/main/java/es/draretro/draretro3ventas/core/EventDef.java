/*
 * Holds string constants used as event names.
 */
package es.draretro.draretro3ventas.core;

public final class EventDef {
  public static final String DEBUG_TIMER = "debug_timer";
  public static final String VENTA_AGREGADA = "venta_agregada";
}
