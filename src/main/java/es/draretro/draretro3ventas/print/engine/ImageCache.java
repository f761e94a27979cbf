/*
 * Keeps decoded bitmaps in one static map shared across the process, keyed by image id. addImage
 * decodes a Base64 string once, and later lookups reuse the result.
 */
package es.draretro.draretro3ventas.print.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import es.draretro.draretro3facade.core.Base64;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	
	static final Map<String,Bitmap> cache = new HashMap<>();
	
	public static boolean hasImage(String imageid) {
		return cache.containsKey(imageid);
	}
	
	public static void addImage(String imageid, String base64) {
		try {
			// Blank strings and Base64 errors add nothing, so hasImage stays false for that id. A
			// duplicate id replaces the earlier bitmap.
			if (base64.trim().length() > 0) {
				byte[] buffer = Base64.decode(base64);
				Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				cache.put(imageid, bitmap);
			}else{
				Log.i("Impresion", "Imagen vacia: "+imageid);
			}
		} catch (IOException e) {
			
		}
	}

	public static Bitmap getImage(String imageid) {
		return cache.get(imageid);
	}
	
	
}
