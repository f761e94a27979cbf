/*
 * Draws the visuals of one document page onto an Android Canvas, converting millimetre geometry to
 * pixels at a given DPI. renderPage stores the DPI and the pixels-per-millimetre factor in static
 * fields that every helper reads. It then paints the page background image and hands each visual,
 * by type, to the text, box or image drawing code in list order, so later visuals paint over
 * earlier ones. Each visual's style is looked up in the document's style map by its style key.
 * Text is either cut to a single line or word-wrapped within its bounds.
 */
package es.draretro.draretro3ventas.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import es.draretro.draretro3ventas.print.engine.BoxVisual;
import es.draretro.draretro3ventas.print.engine.Document;
import es.draretro.draretro3ventas.print.engine.DocumentPage;
import es.draretro.draretro3ventas.print.engine.ImageCache;
import es.draretro.draretro3ventas.print.engine.ImageVisual;
import es.draretro.draretro3ventas.print.engine.Margin;
import es.draretro.draretro3ventas.print.engine.Rectangle;
import es.draretro.draretro3ventas.print.engine.TextVisual;
import es.draretro.draretro3ventas.print.engine.Visual;
import es.draretro.draretro3ventas.print.engine.VisualStyle;

import java.util.ArrayList;
import java.util.List;

public final class CanvasRender {
    /**
     * Extra gap in pixels kept inside the text edges, on top of the style padding; it does not
     * scale with DPI.
     */
    private static final float TEXT_MIN_PADDING = 1.42f;
    /**
     * Static state written at the start of renderPage; helpers such as _getpoints give correct
     * pixels only after renderPage has set it for the current resolution.
     */
    private static int DPI;
    /**
     * Pixels per millimetre: 90 / 25.4 ≈ 3.54 at 90 dpi, or about 2.83 at the 72 dpi used for PDF
     * pages.
     */
    private static double POINTS_MM;

    public static void renderPage(DocumentPage page, Canvas canvas, Document doc, int dpi, boolean antialiasing){
        POINTS_MM = (dpi) / 25.4;
        DPI = dpi;
        // The background image is drawn before any visual so that the visuals cover it; visuals of
        // any other type are skipped.
        render_background(canvas, page);
        for(Visual v : page.Visuals){
            if(v instanceof TextVisual)
                CanvasRender.renderText((TextVisual)v, canvas, doc, antialiasing);
            else if(v instanceof BoxVisual)
                CanvasRender.renderBox((BoxVisual)v, canvas, doc);
            else if(v instanceof ImageVisual)
                CanvasRender.renderImage((ImageVisual)v, canvas, doc);
        }
    }

    /**
     * Null, empty or whitespace-only text returns before anything is drawn, so even the style's
     * background fill is skipped for such visuals.
     */
    private static void renderText(TextVisual text_visual, Canvas canvas, Document document, boolean antialiasing){
        if(TextUtils.isEmpty(text_visual.T))
            return;

        if(text_visual.T.trim().length() == 0)
            return;

        VisualStyle style = document.Styles.get(text_visual.S);

        //region BackColor
        if(!isTransparent(style.BackColor)){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(style.BackColor));

            canvas.drawRect(getBounds(text_visual.B), paint);
        }
        //endregion

        Paint paint = new Paint();
        if(antialiasing)
            paint.setAntiAlias(true);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setColor(Color.parseColor(style.ForeColor));
        // Font size is in points (1/72 inch), so a 10 pt font at 90 dpi becomes 10 / 72 * 90 =
        // 12.5 pixels.
        paint.setTextSize((float)style.FontSize / (float)72.0 * DPI);
        paint.setTypeface(createTypeface(style));

        // Capping the text at 10000 characters bounds the work of the measuring loops that follow.
        String cut_text = text_visual.T.length() > 10000 ? text_visual.T.substring(0, 10000) : text_visual.T;
        RectF Bound = getBounds(text_visual.B);

        if(style.Wrap)
            CanvasRender.text_wrap(text_visual, canvas, style, Bound, paint, cut_text);
        else{
            float x, y;

            // HorizontalAlign: 2 = center, 1 = right, otherwise left
            if (style.HorizontalAlign == 2) {
                paint.setTextAlign(Paint.Align.CENTER);
                // Centered text ignores the left and right padding and is anchored at the middle
                // of the bounds.
                x = Bound.left + (Bound.right - Bound.left) / (float) 2.0;
            }
            else if (style.HorizontalAlign == 1) {
                paint.setTextAlign(Paint.Align.RIGHT);
                x = Bound.right - _getpoints(style.Padding.Right) - TEXT_MIN_PADDING;
            }
            else {
                paint.setTextAlign(Paint.Align.LEFT);
                x = Bound.left + _getpoints(style.Padding.Left) + TEXT_MIN_PADDING;
            }

            // ascent() is negative, so subtracting it moves the baseline down by the font's
            // ascent, which puts the tops of the glyphs at the top padding.
            y = Bound.top + _getpoints(style.Padding.Top) - paint.ascent() + TEXT_MIN_PADDING;

            // Usable width between both paddings and the minimum gap on each side; text_wrap
            // computes the same width.
            float maxWidth = Bound.right - _getpoints(style.Padding.Right) - TEXT_MIN_PADDING  - (Bound.left + _getpoints(style.Padding.Left) + TEXT_MIN_PADDING);

            cut_text = CutToMeasure(paint, cut_text, maxWidth);

            canvas.drawText(cut_text, x,  y, paint);
        }
    }

    /**
     * Greedy word wrap: each word is appended to the current line while the joined text stays
     * narrower than max_width; otherwise a new line starts with that word. All lines are drawn
     * left-aligned, whatever HorizontalAlign says.
     */
    private static void text_wrap(TextVisual text_visual, Canvas canvas, VisualStyle style, RectF Bound, Paint paint, String cut_text){
        float max_width = Bound.right - _getpoints(style.Padding.Right) - TEXT_MIN_PADDING  - (Bound.left + _getpoints(style.Padding.Left) + TEXT_MIN_PADDING);
        float max_height = Bound.bottom - Bound.top;

        Paint.FontMetrics fm = paint.getFontMetrics();
        float line_height = fm.bottom - fm.top + fm.leading;

        // Number of lines that fit by height, truncated; for example, a 60 px tall box with 18 px
        // lines allows 3.
        int number_lines = (int)(max_height / line_height);


        // Semicolons count as separators and are not drawn. Two adjacent separators give an empty
        // word, which adds one more space when it is joined.
        String[] words = cut_text.split("\\s|\n|\r|;");

        // cos is the index of the line being filled. The list starts with one empty entry, so
        // lines.set(cos, ...) always has a slot.
        int cos = 0;

        List<String> lines = new ArrayList<>();
        lines.add(cos, "");

        String tmp = "";
        for(String word : words){
            if(tmp.length() > 0)
                tmp += " " + word;
            else
                tmp += word;

            if(paint.measureText(tmp) < max_width)
                lines.set(cos, tmp);
            else{
                cos++;
                tmp = word;

                // Stops once the next line index reaches the number of lines that fit, so the
                // remaining words are dropped instead of being drawn below the box.
                if(cos > number_lines - 1)
                    break;
                lines.add(cos, word);
            }
        }

        float x, y;
        float accum_height = 0;
        // The first baseline is placed the same way as in the single-line case.
        accum_height += _getpoints(style.Padding.Top) - paint.ascent() + TEXT_MIN_PADDING;

        for(String str_line : lines){
            y = Bound.top + accum_height;
            x = Bound.left + TEXT_MIN_PADDING + _getpoints(style.Padding.Left);
            canvas.drawText(str_line, x, y, paint);
            // Each following line moves down by the font's line height plus the minimum gap.
            accum_height += line_height + TEXT_MIN_PADDING;
        }
    }

    private static Typeface createTypeface(VisualStyle style){
        Typeface typeface;
        int typeStyle = Typeface.NORMAL;

        // FontStyle: 1 = bold, 2 = italic
        if(style.FontStyle == 1)
            typeStyle = Typeface.BOLD;
        else if(style.FontStyle == 2)
            typeStyle = Typeface.ITALIC;

        // Only these two exact names select serif and monospace; any other name, including a
        // different case, falls back to sans serif. Bold and italic are never combined.
        if(style.FontName.equals("Times New Roman"))
            typeface = Typeface.create(Typeface.SERIF, typeStyle);
        else if(style.FontName.equals("Courier New"))
            typeface = Typeface.create(Typeface.MONOSPACE, typeStyle);
        else
            typeface = Typeface.create(Typeface.SANS_SERIF, typeStyle);

        return typeface;
    }

    /**
     * Takes the two characters after '#' as the alpha byte of an #AARRGGBB string; only "00"
     * counts as transparent, and the string must have at least three characters.
     */
    private static boolean isTransparent(String color){
        return color.substring(1, 3).equals("00");
    }

    /**
     * Converts a millimetre rectangle to pixels. For example, X = 10 and Width = 50 at 90 dpi give
     * left ≈ 35.4 and right ≈ 212.6.
     */
    private static RectF getBounds(Rectangle bounds){
        RectF rf = new RectF();
        rf.left = _getpoints(bounds.X);
        rf.top = _getpoints(bounds.Y);
        rf.bottom = _getpoints(bounds.Y + bounds.Height);
        rf.right = _getpoints(bounds.X + bounds.Width);

        return rf;
    }

    private static float _getpoints(double mm){
        return (float)(mm * POINTS_MM);
    }

    private static String format_string(TextVisual text_visual, Paint paint){
        RectF rect = getBounds(text_visual.B);

        float bounds_width = rect.right - rect.left;

        int length = text_visual.T.length();
        String text = text_visual.T;

        for(int cos = 1; cos <= length; cos++){
            float text_width = paint.measureText(text);

            if(bounds_width - text_width > 0)
                break;

            text = text_visual.T.substring(0, length - cos);
        }

        return text;
    }

    /**
     * Halves the length until the text fits, then grows it one character at a time until it no
     * longer does, dropping the last character that overflowed. For example, 40 characters where
     * 13 fit: 40 → 20 → 10 by halving, then 11, 12 and 13 fit, and at 14 it is cut back to 13.
     */
    private static String CutToMeasure(Paint paint, String text, float maxWidth){
        int length = text.length();
        float measure = paint.measureText(text);
        String tmp = text;



        while(measure > maxWidth && length > 0){
            length = length / 2;
            tmp = text.substring(0, length);
            measure = paint.measureText(tmp);
        }

        while(measure < maxWidth && length < text.length()){
            length++;
            tmp = text.substring(0, length);
            measure = paint.measureText(tmp);
            if(measure > maxWidth)
                tmp = tmp.substring(0, tmp.length()-1);
        }

        return tmp;
    }

    /**
     * Fills the box first, then strokes the border over it. Android centres the stroke on the
     * rectangle's edge, so half of the border width falls outside the bounds.
     */
    private static void renderBox(BoxVisual boxVisual, Canvas canvas, Document document){
        VisualStyle style = document.Styles.get(boxVisual.S);
        RectF bound = getBounds(boxVisual.B);

        if(!isTransparent(style.BackColor)){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(style.BackColor));

            canvas.drawRect(bound, paint);
        }

        if(!isTransparent(style.BorderColor)){
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(_getpoints(style.BorderWidth));
            paint.setColor(Color.parseColor(style.BorderColor));
            canvas.drawRect(bound, paint);
        }
    }

    /**
     * Images come from ImageCache by key; if the key gives no bitmap, nothing is drawn.
     */
    private static void renderImage(ImageVisual imageVisual, Canvas canvas, Document document){
        VisualStyle style = document.Styles.get(imageVisual.S);

        RectF bound = getBounds(imageVisual.B);
        Bitmap image = ImageCache.getImage(imageVisual.Image);

        if(image != null) {
            // Shrinks the bounds to the image's aspect ratio and centres the result. For example,
            // a 200x100 image in a 100x100 box has ratios 2 and 1, so the else branch gives a
            // height of 50 with a margin of 25 above and below.
            if (style.KeepHeightWidthRatio) {
                float image_ratio = (float) image.getWidth() / image.getHeight();
                float bound_ratio = bound.width() / bound.height();
                if (bound_ratio > image_ratio) {
                    float new_width = image_ratio * bound.height();
                    float margin = (bound.width() - new_width) / 2;
                    bound = new RectF(bound.left + margin, bound.top, bound.right - margin, bound.bottom);
                } else {
                    float new_height = bound.width() / image_ratio;
                    float margin = (bound.height() - new_height) / 2;
                    bound = new RectF(bound.left, bound.top + margin, bound.right, bound.bottom - margin);
                }
            }

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            // A null source rectangle draws the whole bitmap, scaled into bound.
            canvas.drawBitmap(image, null, bound, paint);
        }
    }

    /**
     * Draws nothing when the page has no background key or the cache returns no bitmap.
     */
    private static void render_background(Canvas canvas, DocumentPage page){
        if(!TextUtils.isEmpty(page.BackImage)){
            Margin margin = page.ImageMargin;
            Bitmap image = ImageCache.getImage(page.BackImage);
            if(image == null)
                return;

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            RectF bounds = new RectF();

            bounds.left = _getpoints(margin.Left);
            bounds.top = _getpoints(margin.Top);
            // The right and bottom edges are measured back from the far edges of the page, so the
            // image is stretched, without keeping its ratio, to the page minus its four margins.
            bounds.bottom = _getpoints(page.PageSize.Height - margin.Bottom);
            bounds.right = _getpoints(page.PageSize.Width - margin.Right);

            canvas.drawBitmap(image, null, bounds, paint);
        }
    }

}
