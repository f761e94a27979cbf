/*
 * Passed to header and footer callbacks: blockType is preset, the callback fills printData, and
 * cancel skips rendering.
 */
package es.draretro.draretro3ventas.print.engine;

import java.util.Map;

public class PageBreakArg {
	
	public Map<String,Object> printData = null;
	public int blockType = 1;
	public boolean cancel = false;

}
