/*
 * Holds one Otto Bus that the whole process shares.
 */
package es.draretro.draretro3ventas.core;

import com.squareup.otto.Bus;

public final class EventBus {

  private static final Bus bus = new Bus();
  public static Bus getInstance() {
    return bus;
  }

  private EventBus() {

  }
}
