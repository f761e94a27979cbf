/*
 * Four edge distances: PrintEngine subtracts Left and Right from the page width, starts each page
 * at Top and stops above Bottom.
 */
package es.draretro.draretro3ventas.print.engine;

public class Margin {

	public double Left;
	public double Top;
	public double Right;
	public double Bottom;

	public Margin() {

	}

	public Margin(double left, double top, double right, double bottom) {
		Left = left;
		Top = top;
		Right = right;
		Bottom = bottom;
	}

}
