/*
 * Renderer flags; showErrores makes PrintEngine draw an error row for unknown block ids.
 */
package es.draretro.draretro3ventas.print.engine;

public class PrintEngineConfig {
	
	public boolean showBlockFrame = false;
	public boolean showDataField = false;
	public boolean showErrores = false;

}
