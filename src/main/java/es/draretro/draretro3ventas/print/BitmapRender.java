/*
 * Rasterises each page of a print Document into its own white ARGB bitmap, in page order, and
 * returns the bitmaps as a list. Resolution and antialiasing are read from the app's shared
 * preferences in the constructor, and the setters can override them before render is called. The
 * drawing itself is done by CanvasRender.renderPage, which gets the same DPI, so the page size and
 * the visual bounds scale together.
 */
package es.draretro.draretro3ventas.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;

import java.util.ArrayList;

public class BitmapRender {
    private Document doc;
    private boolean antialiasing;
    private Context context;
    /**
     * Pixels per inch, used both to size each bitmap and to scale the drawing.
     */
    private int dpi;

    public BitmapRender(Context context, Document doc) {
        this.doc = doc;
        this.context = context;

        SharedPreferences prefes = App.get(context).getCurrentSharedPreferences();
        String resolution = prefes.getString("ajustes_impresion_resolucion", "90");
        this.antialiasing = prefes.getBoolean("ajustes_impresion_antialiasing", false);

        // An empty resolution string falls back to the default of 90 so bitmaps are never
        // zero-sized; a non-numeric value throws NumberFormatException here.
        if(TextUtils.isEmpty(resolution))
            resolution = "90";
        this.dpi = Integer.parseInt(resolution);
    }

    public void setAntialiasing(boolean value){
        antialiasing = value;
    }

    public void setDpi(int d){
        this.dpi = d;
    }

    public ArrayList<Bitmap> render(){
        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        for(DocumentPage page : doc.Pages){
            // Page size is in millimetres; convert to pixels at the configured DPI
            Bitmap bitmap = Bitmap.createBitmap((int)(page.PageSize.Width / 25.4 * dpi), (int)(page.PageSize.Height / 25.4 * dpi), Bitmap.Config.ARGB_8888);
            // A newly created bitmap has transparent pixels, so it is painted white first. For
            // example, an A4 page of 210 x 297 mm at 90 dpi gives 744 x 1052 pixels after
            // truncation.
            bitmap.eraseColor(Color.WHITE);

            Canvas canvas = new Canvas(bitmap);
            CanvasRender.renderPage(page, canvas, doc, dpi, antialiasing);

            bitmaps.add(bitmap);
        }


        return bitmaps;
    }
}
