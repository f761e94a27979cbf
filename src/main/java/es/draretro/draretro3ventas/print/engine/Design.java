/*
 * Holds a page design: its identifiers, the ordered DesignBlock list, the page configuration, the
 * label layout settings and the watermark styling. It also defines the integer codes used
 * elsewhere for block types, field types, alignment, orientation and font style. getShapePolitypes
 * supplies a map from type keys to Shape subclasses, in the form a polymorphic deserializer of
 * shapes expects.
 */
package es.draretro.draretro3ventas.print.engine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Estructura para la definicion de un diseño de pagina.
 */
public final class Design {
    /**
     * Codes for DesignBlock.BlockType; BLOCK_DETAIL is that field's initial value.
     */
    public static final int BLOCK_DETAIL = 0;
    public static final int BLOCK_HEADER = 1;
    public static final int BLOCK_ALTHEADER = 2;
    public static final int BLOCK_FOOTER = 3;
    public static final int BLOCK_ALTFOOTER = 4;

    /**
     * Codes for DataField.FieldType, whose default is FIELD_TEXT.
     */
    public static final int FIELD_TEXT = 0;
    public static final int FIELD_DECIMAL = 1;
    public static final int FIELD_DATETIME = 2;

    /**
     * Alineacion HORIZONTAL
     */
    public static final int ALIGN_LEFT = 0;
    /**
     * Horizontal codes 0-2 and vertical codes 3-5 do not overlap, so a single int fixes both the
     * axis and the position.
     */
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_CENTER = 2;
    /**
     * Alineacion VERTICAL
     */
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_MIDDLE = 4;
    public static final int ALIGN_BOTTOM = 5;
    
    /**
     * Orientacion
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public static final int FONTSTYLE_NORMAL = 0;
    public static final int FONTSTYLE_BOLD = 1;
    public static final int FONTSTYLE_ITALIC = 2;
    public static final int FONTSTYLE_UNDERLINE = 3;

    public static final String WATERMARK_FONTNAME = "Verdana";
    public static final int WATERMARK_FONTSIZE = 15;
    public static final int WATERMARK_FONTSTYLE = FONTSTYLE_BOLD;
    public static final String WATERMARK_FORECOLOR = "#80000000";

    public String DesignId = "";
    public String Name = "";
    public String DataDefinitionId = "";
    public String Description = "";

    /**
     * Bands of the design, each typed by a BLOCK_ code.
     */
    public List<DesignBlock> Blocks = new ArrayList<>();
    /**
     * Configuracion para las paginas.
     */
    public PageConfig PageConfig = new PageConfig();

    /**
     * Diseño de las etiquetas
     */
    public Size EtiquetaLayout = null;

    /**
     * Direccion de colocacion de las etiquetas.
     */
    public String EtiquetaDireccion = "IDAB";

    /**
     * Ancho y Alto de las etiquetas.
     */
    public Size EtiquetaPageSize = null;

    /**
     * Margenes y distancia entre etiquetas.
     */
    public Margin EtiquetaPageMargin = null;

    /**
     * Indica si el diseño de etiquetas es horizontal.
     */
    public Boolean Landscape = null;

    /**
     * Marca de agua.
     */
    public String Watermark_FontName = WATERMARK_FONTNAME;
    /**
     * The watermark fields start from the class constants and can be overridden per design.
     */
    public int Watermark_FontSize = WATERMARK_FONTSIZE;
    public int Watermark_FontStyle = WATERMARK_FONTSTYLE;
    public String Watermark_ForeColor = WATERMARK_FORECOLOR;
    /**
     * Null by default, meaning no watermark positions are given.
     */
    public List<Rectangle> Watermark_Position = null;

    /**
     * Returns true exactly when EtiquetaLayout is null; assigning any layout makes it return
     * false.
     */
    public boolean EsEtiqueta(){ return EtiquetaLayout == null;}

    /**
     * Builds a new map on every call, so a caller may change it freely. The keys box, image, text
     * and textdata are matched against a shape's type name.
     */
    public static Map<String, Type> getShapePolitypes() {
        Map<String, Type> poliTypes = new HashMap<>();

        poliTypes.put("box", BoxShape.class);
        poliTypes.put("image", ImageShape.class);
        poliTypes.put("text", TextShape.class);
        poliTypes.put("textdata", TextDataShape.class);

        return poliTypes;
    }
}
