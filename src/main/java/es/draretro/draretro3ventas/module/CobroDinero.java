/*
 * Declares an empty public class with no fields or methods.
 */
package es.draretro.draretro3ventas.module;

public class CobroDinero {

}
