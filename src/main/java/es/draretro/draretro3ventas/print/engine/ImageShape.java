/*
 * Shape holding an id, an image string and an aspect-ratio flag, which is on by default.
 */
package es.draretro.draretro3ventas.print.engine;

public class ImageShape extends Shape {
	
	public String ImageShapeId = "";
	public String Image = "";
	public boolean KeepHeightWidthRatio = true;

}
