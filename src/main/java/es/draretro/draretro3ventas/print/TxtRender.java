/*
 * Renders a print Document as fixed-width plain text. The constructor reads the row and column
 * counts and the line-ending options from the current shared preferences, then rescales the counts
 * to the first page's size. procesarVisuales must run before getTxt. For each page it fills a
 * character grid of spaces with every TextVisual, placing the text by scaling its box into grid
 * cells, then appends the right-trimmed rows; other visual types are ignored.
 */
package es.draretro.draretro3ventas.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;
import es.draretro.draretro3ventas.print.engine.TextVisual;
import es.draretro.draretro3ventas.print.engine.Visual;
import es.draretro.draretro3ventas.print.engine.VisualStyle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TxtRender {
    private Document doc;
    private StringBuilder txtpages;
    private int filas;
    private int columnas;
    private String codigo;
    private boolean papel_continuo;
    private boolean forzar_salto_de_linea;

    /**
     * Defaults are 32 rows and 83 columns. An empty stored value leaves the count at 0, so
     * recalcular_filas_columnas falls back to its fixed cell sizes. doc must have at least one
     * page.
     */
    public TxtRender(Context context, Document doc) {
        this.doc = doc;
        codigo = doc.Descripcion;
        SharedPreferences prefs = App.get(context).getCurrentSharedPreferences();
        String strFilasPDA = prefs.getString("ajustes_impresion_Filas", "32");
        if(!TextUtils.isEmpty(strFilasPDA))
            filas = Integer.parseInt(strFilasPDA);

        String strcolumnas = prefs.getString("ajustes_impresion_Columnas", "83");
        if(!TextUtils.isEmpty(strcolumnas))
            columnas = Integer.parseInt(strcolumnas);
        papel_continuo = prefs.getBoolean("ajustes_impresion_papel_continuo", false);
        forzar_salto_de_linea = prefs.getBoolean("ajustes_impresion_forzar_salto_linea_bluetooth", false);
        recalcular_filas_columnas();
    }

    /**
     * Treats the preference counts as cells per 100 page units and converts them to counts for the
     * first page. Example: 32 rows and 83 columns on a 200x150 page give cell sizes 100/83 and
     * 100/32=3.125, so columnas=(int)(200/1.2048)=166 and filas=(int)(150/3.125)=48. Every page
     * then uses these counts.
     */
    private void recalcular_filas_columnas() {
        double ValorcolumnaTxt = 1.2;
        double valorfilaTxt = 3.1;
        double pageheight = doc.Pages.get(0).PageSize.Height;
        double pageWidth = doc.Pages.get(0).PageSize.Width;
        if (filas > 0 && columnas > 0) {
            ValorcolumnaTxt = 100.00 / columnas;
            valorfilaTxt = 100.00 / filas;
        }
        columnas = (int) (pageWidth / ValorcolumnaTxt);
        filas = (int) (pageheight / valorfilaTxt);
    }

    /**
     * Cells start as spaces so untouched positions print blank and rtrim can strip them at the end
     * of each row.
     */
    private char[][] Inicializartxt() {
        char[][] arrChar = new char[filas][columnas];
        for (int f = 0; f <= filas - 1; f++) {
            for (int c = 0; c <= columnas - 1; c++) {
                arrChar[f][c] = ' ';
            }
        }
        return arrChar;
    }

    public void procesarVisuales() {
        txtpages = new StringBuilder();
        for(DocumentPage pg : doc.Pages) {
            double pageheight = pg.PageSize.Height;
            double PageWidth = pg.PageSize.Width;
            char[][] arrChar = Inicializartxt();
            for (Visual vt : pg.Visuals) {
                if (vt instanceof TextVisual) {
                    TextVisual TxtVctor = (TextVisual) vt;
                    try {
                        rellenar_txt(arrChar, TxtVctor, PageWidth, pageheight);
                    } catch (Exception e) {
                        // Logs the visual's text, box and grid settings, then rethrows so the
                        // caller still sees the failure.
                        Log.d("Winfra3Ventas", String.format("TextVisual(%s) %.2fx%.2f x=%.2f y=%.2f Columnas=%d FilasPda=%d Codigo(%s) Documentheight=%.2f DocumentWidth=%.2f",
                                TxtVctor.T, TxtVctor.B.Width, TxtVctor.B.Height, TxtVctor.B.X, TxtVctor.B.Y, columnas, filas, codigo,
                                pageheight, PageWidth));
                        throw e;
                    }
                }
            }
            // Page texts are concatenated with no separator, unless papel_continuo adds trailing
            // line breaks.
            txtpages.append(array_to_text(arrChar));
        }
    }

    /**
     * Maps page units proportionally to grid columns; for example, x=50 on a 200-wide page with
     * 166 columns gives 41.5, which round turns into 42.
     */
    private double calculaX(double x, double PageWidth) {
        return (x * columnas) / PageWidth;
    }

    private double calculaY(double y, double pageheight) {
        return (y * filas) / pageheight;
    }

    private int calculaAncho(double PageWidth, double width){
        return (int) ((width * columnas) / PageWidth);
    }

    /**
     * Rounds the box origin to a cell, limits the text to the box width in columns, and writes it
     * into a single row. Characters beyond the last column, and rows beyond the last, are dropped.
     * Null text returns before the style lookup.
     */
    private void rellenar_txt(char[][] arrChar, TextVisual tv, double PageWidth, double pageheight) {
        double MeasureX = calculaX(tv.B.X, PageWidth);
        double MeasureY = calculaY(tv.B.Y, pageheight);
        int range_x = round(MeasureX);
        int range_y = round(MeasureY);
        String text = tv.T;
        if (text == null)
            return;
        VisualStyle style = doc.Styles.get(tv.S);
        int width = calculaAncho(PageWidth, tv.B.Width);
        // A box narrower than one column skips the limiting, so the whole text is written.
        if(width > 0){
            // 0: alineado a la izquierda
            if(style.HorizontalAlign == 0){
                // Text longer than the box keeps width-1 characters, for example width 5 turns
                // "ABCDEFG" into "ABCD".
                if(text.length() > width)
                    text = text.substring(0, width -1);
            // 1: alineado a la derecha
            } else if(style.HorizontalAlign == 1){
                // Keeps the last width characters, or moves the start so the text ends at the
                // box's right edge; for example, width 8 with "ABC" shifts range_x by 5.
                if(text.length() > width)
                    text = text.substring(text.length()-width);
                else
                    range_x += width - text.length();
            } else{
                if(text.length() > width)
                    text = text.substring(0, width -1);
            }
        }
        char[] rgtext = text.toCharArray();
        for (int a = 0; a < rgtext.length; a++) {
            if (range_y < filas) {
                int col = range_x + a;
                if (col < columnas) arrChar[range_y][col] = rgtext[a];
            }
        }
    }

    /**
     * Rounds half away from zero: 2.4 gives 2, 2.5 gives 3, and -2.5 gives -3.
     */
    private int round(double x){
        int redondeo = 0;
        int entero = (int) Math.abs(x);
        double decimal = Math.abs(x) - entero;

        if (decimal < 0.5)
            redondeo = x < 0 ? -entero : entero;
        else{
            if(x < 0 )
                redondeo = -entero - 1;
            else
                redondeo = entero + 1;
        }
        return redondeo;
    }

    public String getTxt() {
        return txtpages.toString();
    }

    private String array_to_text(char[][] arr) {
        List<String> ls = new ArrayList<>();
        for(int f = 0; f < filas; f++){
            StringBuilder sb = new StringBuilder(columnas);
            for(int c = 0; c < columnas; c++) {
                sb.append(arr[f][c]);
            }
            // Trailing padding spaces are removed from each row.
            ls.add(rtrim(sb.toString()));
        }
        String txt;
        // forzar_salto_de_linea puts CRLF between rows instead of LF.
        if(forzar_salto_de_linea)
            txt = TextUtils.join("\r\n", ls);
        else
            txt = TextUtils.join("\n", ls);

        // For continuous paper, trailing blank rows are trimmed away and four line breaks are
        // appended as a paper feed.
        if(papel_continuo){
            if(forzar_salto_de_linea)
                //envía 4 saltos de linea
                txt = rtrim(txt) + "\r\n" + "\r\n" + "\r\n" + "\r\n";
            else
                txt = rtrim(txt) + '\n' + '\n' + '\n' + '\n';
        }
        return txt;
    }

    /**
     * Strips trailing characters for which Character.isWhitespace is true; an empty or
     * all-whitespace string yields "".
     */
    private String rtrim(String s) {
        int i = s.length()-1;
        while (i >= 0 && Character.isWhitespace(s.charAt(i)))
            i--;
        return s.substring(0,i+1);
    }

    /**
     * Starts as doc.Descripcion and also appears in the failure log of procesarVisuales.
     */
    public String getCodigo() {
        return this.codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
