/*
 * Position and size of a placed block; PrintEngine builds one for each block from the margins and
 * the cursor.
 */
package es.draretro.draretro3ventas.print.engine;

import es.draretro.draretro3ventas.core.Round;

public class Rectangle {

	public double X;
	public double Y;
	public double Width;
	public double Height;
	
	public Rectangle() {
		
	}
	
	public Rectangle(double x, double y, double width, double height) {
		this.X = x;
		this.Y = y;
		this.Width = width;
		this.Height = height;
	}

        /**
         * Returns a new Rectangle with each value passed through Round.round with 2, leaving this
         * one unchanged.
         */
        public Rectangle round() {
            return new Rectangle(Round.round(X, 2), Round.round(Y, 2), Round.round(Width, 2), Round.round(Height, 2));
        }
}
