package es.draretro.draretro3ventas.print.engine;

import android.text.TextUtils;
import android.util.Log;

import es.draretro.draretro3facade.core.Fmt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Genera el Documento a partir del Design.
 * <p/>
 * - Genera una lista de paginas
 * - Por cada pagina:
 * - renderiza los block
 * - Cada block renderiza sus shapes
 */
public class DocumentRenderer {

    // contiene el documento con la lista de paginas y visuales generado por la clase.
    Document doc = new Document();

    // la pagina actual, la vamos llenando de visuales
    DocumentPage currentPage;

    // contiene informacion adicional para los visuales que se generan
    RenderHint hint = new RenderHint();

    // Estilo visuales
    Map<Object, VisualStyle> styles = new HashMap<Object, VisualStyle>();


    // Indica si la pagina actual contiene bloques de detalle
    boolean hasDetailsOnCurrentPage;

    // Alterna para imprimir un fondo alterno
    boolean render_alternate;

    // Diseno que define impresion fisica (paginas, bloques ...)
    Design design;

    // Configuration
    PrintEngineConfig config;

    /**
     * Inicializador
     */
    public DocumentRenderer(Design design, PrintEngineConfig config) {
        this.design = design;
        this.config = config;

        Log.d("SalesPrint", String.format("%s", design.DesignId));
    }

    /**
     * Agrega una pagina al documento
     *
     * @param apartado - header(cabecera) | detail(detalle) | footer(pie)
     */
    void addPage(String apartado) {

        //region dibujar margenes (si config.showBlockFrame == true)
        _add_page_frame();
        //endregion

        currentPage = new DocumentPage();
        currentPage.Apartado = apartado;
        doc.Pages.add(currentPage);
        hasDetailsOnCurrentPage = false;

        //region Inicializar PageSize
        Size ps = design.PageConfig.PageSize;
        // The page takes copies of size and margin, so growing a dynamic page height does not
        // change the design.
        currentPage.PageSize = new Size(ps.Width, ps.Height);
        //endregion

        //region document orientation
        if (design.Landscape == null) {
            // Set orientation depending on page dimensions.
            doc.Landscape = ps.Width > ps.Height;
        } else {
            doc.Landscape = design.Landscape;
        }
        //endregion

        //region PageMargin (usa nuevo para evitar cambiar lo que tengamos en design)
        Margin pg = design.PageConfig.PageMargin;
        currentPage.PageMargin = new Margin(pg.Left, pg.Top, pg.Right, pg.Bottom);
        //endregion

        //region Background image
        if (design.PageConfig.PrintBackgroundImage && !TextUtils.isEmpty(design.PageConfig.BackgroundImage)) {
            // por cada imagen generamos un codigo pagina#backimage
            currentPage.BackImage = design.DesignId + "#" + "background";
            currentPage.ImageMargin = design.PageConfig.ImageMargin;

            // la id de la imagen la registramos en el Document, si no esta la agregamos
            if (!doc.ImageIds.contains(currentPage.BackImage)) {
                doc.ImageIds.add(currentPage.BackImage);
            }

            //  La imagen agregada al imagecache, si no existe
            if (!ImageCache.hasImage(currentPage.BackImage)) {
                ImageCache.addImage(currentPage.BackImage, design.PageConfig.BackgroundImage);
            }
        } else {
            currentPage.BackImage = "";
        }
        //endregion
    }

    /**
     * Dibuja la pagina en el documento
     */
    void _add_page_frame() {
        // Adding a page frame draws the frame of the page being left, so it runs before
        // currentPage is replaced; the null check skips it for the first page, when no page exists
        // yet.
        if (!config.showBlockFrame || currentPage == null) return;

        Size ps = design.PageConfig.PageSize;
        // mostrar identificacion de la pagina en la esquina inferior izquierda
        String id = "DESIGNBLOCK.BLOCKID";
        VisualStyle style = _getStyle(id);
        style.BackColor = "#00000000";
        style.BorderColor = "#00000000";
        style.BorderWidth = 0;
        style.ForeColor = "#80000000";

        // solo agregamos frame a paginas con altura positiva
        if (design.PageConfig.PageSize.Height > 0) {
            Margin pg = design.PageConfig.PageMargin;
            // mostrar la area donde se puede imprimir una pagina
            VisualStyle frameStyle = _getStyle("PAGEMARGIN");
            frameStyle.BackColor = "#00000000";
            frameStyle.BorderColor = "#FF00B000";
            frameStyle.BorderWidth = 0.2;

            BoxVisual box = new BoxVisual();
            box.B = new Rectangle(
                    pg.Left, pg.Top,
                    ps.Width - pg.Left - pg.Right,
                    ps.Height - pg.Top - pg.Bottom
            ).round();
            box.S = frameStyle.StyleId;
            box.RH = hint.getHint();
            currentPage.Visuals.add(box);

            TextVisual tv = new TextVisual();
            tv.B = new Rectangle(3, ps.Height - 6, ps.Width, ps.Height - 6).round();
            tv.S = style.StyleId;
            tv.T = design.DesignId;
            tv.RH = hint.getHint();
            currentPage.Visuals.add(tv);
        }
    }

    /**
     * Dibuja uno de los block en el documento
     *
     * @param block   configuracion del block
     * @param data    datos ( valor marcadores de texto )
     * @param area_disponible area donde debemos dibujar
     */
    void addBlock(DesignBlock block, Map<String, Object> data, Rectangle area_disponible) {

        hint.setBlockType(block.BlockType);

        if (config.showBlockFrame) {

            //region Dibujar bounds (contorno) del block
            VisualStyle box_style = _getStyle(block);
            // The block colour is taken as ARGB ending in six RGB hex digits; the last six are
            // kept and a fixed alpha of 40 is put in front, so "#FF00B000" gives "#4000B000". A
            // colour shorter than six characters makes substring throw.
            box_style.BackColor = "#40" + block.Color.substring(block.Color.length() - 6);
            box_style.BorderColor = block.Color;
            box_style.BorderWidth = 0.1;

            BoxVisual box = new BoxVisual();
            box.B = area_disponible.round();
            box.S = box_style.StyleId;
            box.RH = hint.getHint();
            currentPage.Visuals.add(box);
            //endregion

            //region Mostrar identificacion del block
            String id = "DESIGNBLOCK.BLOCKID";
            VisualStyle style = _getStyle(id);

            TextVisual block_id = new TextVisual();
            block_id.B = area_disponible.round();
            block_id.S = style.StyleId;
            block_id.T = block.BlockId;
            block_id.RH = hint.getHint();
            currentPage.Visuals.add(block_id);
            //endregion
        }

        //region Dibujar los shape
        _renderShapes(block, data, area_disponible);
        //endregion

        if ((block.BlockType == 0)) {
            hasDetailsOnCurrentPage = true;
        }
        // paginas de altura negativa (altura dinamica): la altura crece con los bloques
        if (design.PageConfig.PageSize.Height <= 0) {
            // With a negative page height the page grows, so its height is reset after each block
            // to that block's bottom edge plus the bottom margin; the last block added decides the
            // final height.
            currentPage.PageSize.Height = area_disponible.Y + area_disponible.Height + design.PageConfig.PageMargin.Bottom;
        }
    }

    /**
     * Agrega el visual para mostrar que ha ocurrido un error al renderizar el block.
     *
     * @param blockId         - NombreBloque
     * @param area_disponible - area donde se deberia mostrar el error
     */
    void addBlockError(String blockId, Rectangle area_disponible) {

        hint.setError(true);

        String id = "ERRORBOX";
        VisualStyle style = _getStyle(id);
        style.BackColor = "#00000000";
        style.BorderColor = "#FFFF0000";
        style.BorderWidth = 1;
        style.ForeColor = "#FFFF0000";
        style.Padding = new Margin(2, 2, 2, 2);

        BoxVisual box = new BoxVisual();
        box.B = area_disponible.round();
        box.S = style.StyleId;
        box.RH = hint.getHint();
        currentPage.Visuals.add(box);

        TextVisual full = new TextVisual();
        full.B = area_disponible.round();
        full.S = style.StyleId;
        full.T = "El bloque '" + blockId + "' no esta definido";
        full.RH = hint.getHint();
        currentPage.Visuals.add(full);

        // The error flag stays on only while the two error visuals take their hints.
        hint.setError(false);
    }

    /**
     * recuperamos el documento con las paginas y los visuales para imprimir.
     */
    Document getDocument() {
        // The last page never has a following addPage to close it, so its frame is drawn here;
        // this must come before counting pages.
        _add_page_frame();

        _updateTotalPages();

        // Styles are collected and sorted here, after every visual is made, because style
        // properties keep changing while rendering and the last values set are the ones kept.
        doc.Styles = new ArrayList<VisualStyle>(styles.values());

        Collections.sort(doc.Styles);
        return doc;
    }

    /**
     * Añade marca de agua a la pagina
     * <p/>
     * Existen dos format:
     * - generico(_position == null): Imprime 3 veces el texto repartido a lo largo de la pagina (alto entre margenes).
     * - posicion Especifica (_position != null): Imprime el texto en cada rectangulo especificado en Design.
     *
     * @param texto - texto a imprimir como marca de agua.
     */
    void addWatermark(String texto) {
        if (this.currentPage == null) return;

        hint.setWatermark(true);
        if (design.Watermark_Position == null) {
            //generico
            _add_watermark_automatico(texto);
        } else {
            //posicion especificada
            _add_watermark_position(texto);
        }
        hint.setWatermark(false);
    }

    private void _add_watermark_position(String texto) {
        VisualStyle marcaAguaStyle = _getStyle("WATERMARK");
        marcaAguaStyle.FontName = design.Watermark_FontName;
        marcaAguaStyle.FontSize = design.Watermark_FontSize;
        marcaAguaStyle.FontStyle = design.Watermark_FontStyle;
        marcaAguaStyle.ForeColor = design.Watermark_ForeColor;

        for (Rectangle p : design.Watermark_Position) {
            TextVisual wmText = new TextVisual();
            wmText.S = marcaAguaStyle.StyleId;
            wmText.B = p.round();
            wmText.T = texto;
            wmText.RH = hint.getHint();
            this.currentPage.Visuals.add(wmText);
        }
    }

    private void _add_watermark_automatico(String texto) {
        // imprimir 3 veces, repartido en tres franjas verticales de la pagina
        // recuperar medidas de pagina
        Size ps = currentPage.PageSize;
        Margin pg = design.PageConfig.PageMargin;
        // area para texto
        double h = (ps.Height - pg.Top - pg.Bottom) / 3.0;
        // alineacion horizontal de cada franja
        int[] a = new int[]{0, 2, 1};
        // tamano vertical del texto (mm): aprox 1.1 * fontsize (en puntos) * (25.4 / 72)
        double th = design.Watermark_FontSize * 0.35277777777777775 * 1.1;

        for (int i = 0; i < 3; i++) {
            // Recuperar estilo (se guarda en cache)
            VisualStyle marcaAguaStyle = _getStyle(String.format("WATERMARK%d", i));
            marcaAguaStyle.FontName = design.Watermark_FontName;
            marcaAguaStyle.FontSize = design.Watermark_FontSize;
            marcaAguaStyle.FontStyle = design.Watermark_FontStyle;
            marcaAguaStyle.ForeColor = design.Watermark_ForeColor;
            marcaAguaStyle.HorizontalAlign = a[i];

            // agregar marca de agua
            TextVisual wmText = new TextVisual();
            wmText.S = marcaAguaStyle.StyleId;
            wmText.B = new Rectangle(pg.Left,
                    pg.Top + (i * h) + ((h / 2.0) - (th / 2.0)),
                    ps.Width - pg.Right - pg.Left,
                    h
            ).round();
            wmText.T = texto;
            wmText.RH = hint.getHint();
            this.currentPage.Visuals.add(wmText);
        }
    }

    /**
     * Establecemos el apartado de la pagina actual
     */
    void setCurrentPageApartado(String apartado) {
        if (currentPage != null) currentPage.Apartado = apartado;
    }

    /**
     * Recupera el estilo de la cache; si no existe lo crea con un nuevo StyleId.
     */
    VisualStyle _getStyle(Object id) {
        VisualStyle result = styles.get(id);
        if (null == result) {
            result = new VisualStyle();
            // The new id is the map size before insertion, so ids run 0, 1, 2 in creation order
            // and stay unique only because entries are never removed.
            result.StyleId = styles.size();
            styles.put(id, result);
        }
        return result;
    }

    /**
     * Actualiza en el document todos los elementos con el texto '##TOTAL_PAGINAS##'
     * con el texto:   {actual}/{Total}
     */
    void _updateTotalPages() {
        int totalPaginas = doc.Pages.size();
        int paginaActual = 0;

        for (DocumentPage p : doc.Pages) {
            paginaActual++;

            for (Visual d : p.Visuals) {
                if (d instanceof TextVisual) {
                    TextVisual tv = (TextVisual) d;
                    // Every occurrence of the marker is dropped and what remains is used as the
                    // format for the page number and total; with no extra text this gives e.g.
                    // "2/5".
                    if (tv.T != null && tv.T.contains("##TOTAL_PAGINAS##")) {
                        String rep = tv.T.replace("##TOTAL_PAGINAS##", "");
                        if (TextUtils.isEmpty(rep)) {
                            rep = "{}/{}";
                        }
                        tv.T = Fmt.format(rep, paginaActual, totalPaginas);
                    }
                }
            }
        }
    }

    /**
     * Dibuja todos los shapes del block
     *
     * @param block    configuracion del block
     * @param dataRow datos
     * @param area_disponible   area donde debemos dibujar
     */
    void _renderShapes(DesignBlock block, Map<String, Object> dataRow, Rectangle area_disponible) {
        for (Shape shape : block.Shapes) {

            if (shape instanceof TextShape) {
                _renderTextShape((TextShape) shape, area_disponible);

            } else if (shape instanceof TextDataShape) {
                _renderData((TextDataShape) shape, dataRow, area_disponible);

            } else if (shape instanceof ImageShape) {
                _renderImage((ImageShape) shape, area_disponible, dataRow);

            } else if (shape instanceof BoxShape) {
                _renderBoxShape((BoxShape) shape, area_disponible);
            } else {
                // mostrar error por no implementado
                throw new RuntimeException(String.format("Shape %s no esta implementado.", shape.getClass().getName()));
            }
        }
        // Toggled once per rendered block, so consecutive blocks swap between BackColor and
        // BackColorAlt in _renderText.
        render_alternate = !render_alternate;
    }

    /**
     * Calcula el rectangle hijo del rectangle del block
     */
    Rectangle _getShapeRectangle(Shape shape, Rectangle area_disponible) {
        return new Rectangle(
                area_disponible.X + shape.Bounds.X,
                area_disponible.Y + shape.Bounds.Y,
                shape.Bounds.Width,
                shape.Bounds.Height
        );
    }

    /**
     * Dibuja un rectangle contorno para identificar un area de prueba
     */
    void _renderTestFrame(Rectangle area_disponible) {
        if (!config.showBlockFrame) return;

        String id = "TESTFRAME";
        VisualStyle style = _getStyle(id);
        style.BackColor = "#00000000";
        style.BorderColor = "#FF808080";
        style.BorderWidth = .1;

        BoxVisual box = new BoxVisual();
        box.B = area_disponible.round();
        box.S = style.StyleId;
        box.RH = hint.getHint();
        currentPage.Visuals.add(box);
    }

    /**
     * Dibuja un BoxShape
     */
    void _renderBoxShape(BoxShape shape, Rectangle area_disponible) {

        Rectangle rect = _getShapeRectangle(shape, area_disponible); // rectangle del shape
        _renderTestFrame(rect); // para ver el area durante render
        // si el background y borde es transparente no renderizar
        if (shape.BackColor.substring(1, 3).equals("00") && (shape.BorderColor.substring(1, 3).equals("00") || (shape.BorderWidth == 0))) {
            return;
        }

        //region Dibujar shape->bounds (contorno)
        VisualStyle style = _getStyle(shape);
        style.BackColor = shape.BackColor;
        style.BorderColor = shape.BorderColor;
        style.BorderWidth = shape.BorderWidth;

        BoxVisual box = new BoxVisual();
        box.S = style.StyleId;
        box.B = rect.round();
        box.RH = hint.getHint();
        currentPage.Visuals.add(box);
        //endregion
    }

    /**
     * Dibuja un textshape
     */
    void _renderTextShape(TextShape shape, Rectangle area_disponible) {
        _renderText(shape, area_disponible, shape.Text, false);
    }

    /**
     * Dibuja un dataShape con el texto recuperado de los datos
     */
    void _renderData(TextDataShape shape, Map<String, Object> dataRow, Rectangle area_disponible) {
        DataFieldResult result = _getDataFieldText(shape, dataRow);
        if (result.esError) {
            hint.setError(true);
        }
        _renderText(shape, area_disponible, result.text, result.esError);
        // Numeric and date flags are set inside _getDataFieldText and cleared only here, after the
        // text is drawn, so they apply to this shape only.
        hint.setError(false);
        hint.setNumeric(false);
        hint.setDatetime(false);
    }

    /**
     * Recupera el texto a mostrar para un TextDataShape.
     */
    DataFieldResult _getDataFieldText(TextDataShape shape, Map<String, Object> dataRow) {
        DataFieldResult result = new DataFieldResult();

        if (dataRow == null) {
            result.text = ("ERROR: no se especificaron datos para este bloque.");
            result.esError = true;

        } else if (shape.DataField == null) {
            result.text = ("ERROR: el campo de datos no esta definido.");
            result.esError = true;

        } else if (shape.DataField.DataFieldId.equals("Impresion pagina")) {
            // nombre fijo del campo para imprimir la pagina actual
            result.text = "##TOTAL_PAGINAS##" + shape.Format + "##TOTAL_PAGINAS##";
            result.esError = false;

        } else {

            //region  Preparar el hint indicando que es numerico o fecha
            if (shape.DataField.FieldType == 1) {
                hint.setNumeric(true);
            } else if (shape.DataField.FieldType == 2) {
                hint.setDatetime(true);
            }
            //endregion

            // campo sin DataFieldId y de tipo texto: el formato se aplica sobre todos los datos
            if (TextUtils.isEmpty(shape.DataField.DataFieldId) && shape.DataField.FieldType == 0) {
                if (TextUtils.isEmpty(shape.Format)) {
                    result.text = ("ERROR: El campo de texto no define el nombre ni el formato.");
                    result.esError = true;
                } else {
                    try {
                        result.text = Fmt.format(shape.Format, dataRow);
                    } catch (Exception e) {
                        result.text = (String.format("ERROR: Formato '%s' no es válido. {%s}", shape.Format, e.getMessage()));
                        result.esError = true;
                    }
                }

                // campo DataFieldId presente entre los datos
            } else if (dataRow.containsKey(shape.DataField.DataFieldId)) {
                result.esError = false;
                Object data = dataRow.get(shape.DataField.DataFieldId);

                // Null and NaN values both print NoneText, which may itself be null.
                if ((data == null) || (data instanceof Double && ((Double) data).isNaN()) || (data instanceof Float && ((Float) data).isNaN())) {
                    result.text = (shape.NoneText);
                } else if ((shape.Zero != null)
                        && (
                        (data instanceof Double && ((Double) data).equals(0.0)) ||
                                (data instanceof Float && ((Float) data).equals(0.0F)) ||
                                (data instanceof Integer && ((Integer) data).equals(0))
                )) {
                    result.text = (shape.Zero);
                } else if (TextUtils.isEmpty(shape.Format)) {
                    result.text = (data.toString());

                } else {
                    try {
                        // Format is taken as prefix{spec}suffix; with "Total {0.00} EUR" the
                        // prefix is "Total ", the spec "0.00" and the suffix " EUR". A Format with
                        // no "{" or no "}" throws on parts[1] and ends in the error branch.
                        String[] parts = shape.Format.split("\\{", -1);
                        String prefijo = parts[0];
                        parts = parts[1].split("\\}", -1);
                        String formato = parts[0];
                        String sufijo = parts[1];

                        String normalText = Fmt.format("{" + formato + "}", data);
                        // A formatted result with no digit 1 to 9 is treated as zero, so values
                        // that round to zero, such as 0.001 shown as "0.00", also print the Zero
                        // text.
                        if ((shape.Zero != null) && !normalText.matches(".*[1-9]+.*")) {
                            result.text = (shape.Zero);
                        } else {
                            result.text = (prefijo + normalText + sufijo);
                        }
                    } catch (Exception e) {
                        result.text = (String.format("ERROR: formato incorrecto %s", shape.DataField.DataFieldId));
                        result.esError = true;
                    }
                }

            } else {
                result.text = (String.format("ERROR: '%s' no esta entre los datos.", shape.DataField.DataFieldId));
                result.esError = true;

            }
        }
        return result;
    }

    /**
     * Dibuja un Label TextShape o TextDataShape
     */
    void _renderText(TextBaseShape shape, Rectangle area_disponible, String text, boolean is_error) {

        Rectangle rect = _getShapeRectangle(shape, area_disponible);
        _renderTestFrame(rect);

        if (is_error) {
            // solo mostrar el texto del error si estamos en modo test
            if (config.showErrores) {
                VisualStyle errorstyle = _getStyle("ERRORTEXT");
                errorstyle.ForeColor = "#FFFFFFFF";
                errorstyle.BackColor = "#FFFF0000";

                TextVisual error = new TextVisual();
                error.S = errorstyle.StyleId;
                error.B = rect.round();
                error.T = text;
                error.RH = hint.getHint();
                currentPage.Visuals.add(error);
                return;
            }

            // fuera del modo test el error no se muestra
            text = "";
        }

        // Si estamos en Debug, pintar el DataField en lugar del data
        if (config.showDataField && shape.DataField != null) {
            if (shape instanceof TextDataShape) {
                if (TextUtils.isEmpty(shape.DataField.DataFieldId)) {
                    // mostrar formato
                    text = ((TextDataShape) shape).Format;
                } else {
                    // mostrar nombre de campo
                    text = shape.DataField.DataFieldId;
                }
            }
        }

        // region Dibujar Text en un TextVisual (solo si ForeColor no es transparente)
        if (!shape.ForeColor.substring(1, 3).equals("00")) {
            VisualStyle style;
            if (config.showBlockFrame) {
                style = _getStyle(shape);
                style.BackColor = "#00000000";
            } else
                // semaforo alterna backcolor
                if (shape.BackColorAlt != null) {
                    style = _getStyle(shape);
                    // The background is stored in the style shared by this shape, so it must be
                    // set again for every row, which happens here for both values.
                    if (render_alternate) {
                        style.BackColor = shape.BackColorAlt;
                    } else {
                        style.BackColor = shape.BackColor;
                    }
                }
                // estilo normal
                else {
                    style = _getStyle(shape);
                    style.BackColor = shape.BackColor;
                }

            style.HorizontalAlign = shape.HorizontalAlign;
            style.VerticalAlign = shape.VerticalAlign;
            style.FontName = shape.FontName;
            style.FontSize = shape.FontSize;
            style.FontStyle = shape.FontStyle;
            style.ForeColor = shape.ForeColor;
            style.Padding = shape.Padding;
            style.Wrap = shape.Wrap;
            style.Orientation = shape.Orientation;

            TextVisual full = new TextVisual();
            full.S = style.StyleId;
            full.B = rect.round();
            full.T = text;
            full.RH = hint.getHint();

            currentPage.Visuals.add(full);
        }
        //endregion
    }

    /**
     * Dibuja un ImageShape
     */
    void _renderImage(ImageShape shape, Rectangle area_disponible, Map<String, Object> dataRow) {

        VisualStyle style = _getStyle(shape);
        style.KeepHeightWidthRatio = shape.KeepHeightWidthRatio;

        Rectangle rect = _getShapeRectangle(shape, area_disponible).round(); // rectangle del shape

        // Dibujar shape->bounds (contorno)
        if (config.showBlockFrame) {
            _renderTestFrame(rect);

            // con keepaspectratio, dibujar tambien el area cuadrada centrada
            if (shape.KeepHeightWidthRatio) {
                {
                    if (rect.Width > rect.Height) {
                        _renderTestFrame(new Rectangle(rect.X + (rect.Width - rect.Height) / 2.0, rect.Y, rect.Height, rect.Height));
                    } else {
                        _renderTestFrame(new Rectangle(rect.X, rect.Y + (rect.Height - rect.Width) / 2.0, rect.Width, rect.Width));
                    }
                }
            }

            TextVisual idTag = new TextVisual();
            idTag.S = style.StyleId;
            idTag.B = rect;
            idTag.T = shape.ImageShapeId;
            idTag.RH = hint.getHint();
            currentPage.Visuals.add(idTag);
        }

        //region ImageVisual con la Image (requiere el imagecache)
        ImageVisual image_visual = null;

        // si los datos contienen el ID del ImageShape
        if ((dataRow != null) && dataRow.containsKey(shape.ImageShapeId)) {

            Object data = dataRow.get(shape.ImageShapeId);

            if (data != null) {
                // agregar la imagen de los datos al imagecache
                image_visual = _create_image(shape, area_disponible, style);
                // Each data image gets a random key, so the same shape on different rows never
                // shares a cache entry.
                image_visual.Image = "IMAGECACHE" + UUID.randomUUID().toString(); // generar codigo aleatorio
                ImageCache.addImage(image_visual.Image, data.toString());
            } else {
                // dato null: usar la imagen del diseno, si existe
                if (!TextUtils.isEmpty(shape.Image)) {
                    // crear la referencia a la imagen como es: diseno#shapeid
                    image_visual = _create_image(shape, area_disponible, style);
                    image_visual.Image = design.DesignId + "#" + shape.ImageShapeId;
                }
            }
        }

        // sin datos para el shape: usar Shape.Image si tiene algo
        else if (!TextUtils.isEmpty(shape.Image)) {

            // crear la referencia a la imagen como es: diseno#shapeid
            image_visual = _create_image(shape, area_disponible, style);
            image_visual.Image = design.DesignId + "#" + shape.ImageShapeId;
        } else {
            // mostrar error al no existir la imagen
            if (config.showErrores) {
                VisualStyle errorstyle = _getStyle("ERRORTEXT");
                errorstyle.ForeColor = "#FFFFFFFF";
                errorstyle.BackColor = "#FFFF0000";

                TextVisual error = new TextVisual();
                error.S = errorstyle.StyleId;
                error.B = rect;
                error.T = String.format("ERROR imagen %s", shape.ImageShapeId);
                error.RH = hint.getHint();
                currentPage.Visuals.add(error);
            }
        }

        // si tenemos la id de la imagen y no esta en la lista de Images del doc agregarla
        if (image_visual != null) {

            if (!doc.ImageIds.contains(image_visual.Image)) {
                doc.ImageIds.add(image_visual.Image);
            }

            // Images added from data are already in the cache, so only design image references
            // reach addImage, with the shape's own Image.
            if (!ImageCache.hasImage(image_visual.Image)) {
                ImageCache.addImage(image_visual.Image, shape.Image);
            }
        }
        //endregion
    }

    /**
     * Crea en la pagina el objeto Visual para mostrar una imagen
     */
    ImageVisual _create_image(ImageShape shape, Rectangle area_disponible, VisualStyle style) {
        ImageVisual visual = new ImageVisual();
        visual.S = style.StyleId;
        visual.B = _getShapeRectangle(shape, area_disponible).round();
        visual.RH = hint.getHint();
        currentPage.Visuals.add(visual);
        return visual;
    }

    class DataFieldResult {
        // texto a mostrar o mensaje de error
        public String text;

        public boolean esError;
    }
}
