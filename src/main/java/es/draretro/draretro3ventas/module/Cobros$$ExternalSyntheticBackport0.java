/*
 * Declares a public final class in this package with no members.
 */
package es.draretro.draretro3ventas.module;

public final class Cobros$$ExternalSyntheticBackport0 {
}
