/*
 * Page layout settings. PrintEngine treats a PageSize.Height of 0 or less as an endless page with
 * no breaks, and may overwrite PrintBackgroundImage.
 */
package es.draretro.draretro3ventas.print.engine;

public class PageConfig {
	
	public Size PageSize = new Size(210, 297);
	public Margin PageMargin = new Margin(15, 15, 15, 15);
	public Margin ImageMargin = new Margin();
	public String BackgroundImage = "";
	public Size GridSize = new Size(5, 5);
	public Size SnapSize = new Size(1, 1);
	public boolean PrintBackgroundImage = false;
	public boolean VectorAntialiasing = false;
	public double VectorDpi = 150;

}
