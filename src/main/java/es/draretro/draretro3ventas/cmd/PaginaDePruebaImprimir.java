package es.draretro.draretro3ventas.cmd;

import android.content.SharedPreferences;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;
import es.draretro.draretro3ventas.print.engine.Rectangle;
import es.draretro.draretro3ventas.print.engine.Size;
import es.draretro.draretro3ventas.print.engine.TextVisual;
import es.draretro.draretro3ventas.print.engine.VisualStyle;

/**
 * Builds the printer test page: one page with the print settings, the user and the date.
 */
public class PaginaDePruebaImprimir extends AppAsyncTask<Void, Document> {

    public PaginaDePruebaImprimir() {
        RunInTrasaction = false;
    }

    @Override
    protected Document doOneInBackground(Void param) {
        // Each line shows the stored preference, or the default given here when it is not set.
        SharedPreferences prefs = app.getCurrentSharedPreferences();

        Document doc = new Document();
        doc.Descripcion = "Pagina de prueba";
        doc.Styles.add(new VisualStyle());

        String[] lineas = {
                "PÁGINA DE PRUEBA",
                "",
                "Usuario: " + app.getCurrentUserDesc(),
                "Fecha: " + DateTime.Now().toShortDateTime(),
                "Tipo: " + prefs.getString("ajustes_impresion_tipo", "SERVICIO_IMPRESION"),
                "Impresora: " + prefs.getString("ajustes_impresion_impresoras", ""),
                "Filas: " + prefs.getString("ajustes_impresion_Filas", "32"),
                "Columnas: " + prefs.getString("ajustes_impresion_Columnas", "83"),
                "",
                "0123456789 ABCDEFGHIJKLMNÑOPQRSTUVWXYZ",
                "áéíóú àèìòù ç € ¿? ¡!"
        };

        // 80 mm wide, one 6 mm row per line.
        DocumentPage page = new DocumentPage();
        // One blank row above and one below the text. With 11 lines the page is 6 * 13 = 78 mm
        // tall.
        page.PageSize = new Size(80, 6 * (lineas.length + 2));
        for (int i = 0; i < lineas.length; i++) {
            TextVisual tv = new TextVisual();
            tv.T = lineas[i];
            // Line i starts at y = 6 * (i + 1), after the top blank row. The 2 mm margin plus 76
            // mm width leaves 2 mm on the right of the 80 mm page.
            tv.B = new Rectangle(2, 6 * (i + 1), 76, 6);
            page.Visuals.add(tv);
        }
        doc.Pages.add(page);
        return doc;
    }
}
