/*
 * Box visual whose clone builds a new BoxVisual and assigns it this instance's B, RH and S.
 */
package es.draretro.draretro3ventas.print.engine;

@SuppressWarnings("WeakerAccess")
public class BoxVisual extends Visual {
	@Override
	public BoxVisual clone() {
		super.clone();
		BoxVisual o = new BoxVisual();
		o.B = this.B;
		o.RH = this.RH;
		o.S = this.S;
		return o;
	}
}
