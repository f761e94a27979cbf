/*
 * Visual carrying an image string; clone copies it and three inherited fields into a fresh
 * instance.
 */
package es.draretro.draretro3ventas.print.engine;

public class ImageVisual extends Visual {
	
	public String Image = "";
	

	@Override
	public ImageVisual clone() {
		super.clone();
		ImageVisual rtn = new ImageVisual();
		rtn.Image= this.Image;
		rtn.B = this.B;
		rtn.RH = this.RH;
		rtn.S = this.S;
		
        return rtn;
	}

}
