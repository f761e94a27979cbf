/*
 * Describes one row of a record sheet: a text, an optional label, a header flag, an action code
 * and an id. Every public constructor delegates to the private one, filling unset strings with
 * empty text, the action with 0 and the header flag with false.
 */
package es.draretro.draretro3ventas.module;

public class FichaItem
{
    /**
     * Action codes kept in Accion; 0, set by constructors that take no action, means no action.
     */
    public static final int ACCION_LLAMADA = 1;
    public static final int ACCION_EMAIL = 2;
    public static final int ACCION_WEB = 3;
    public static final int ACCION_CONDICION = 4;
    public static final int ACCION_ALTA_CONDICION = 5;
    public static final int ACCION_LOCALIZACION = 6;

    public String Text;
    public String Nombre;
    public boolean IsHeader;
    public int Accion;
    public String Id;

    private FichaItem(String text, String nombre, boolean isHeader, int accion, String id)
    {
        Text = text;
        Nombre = nombre;
        IsHeader = isHeader;
        Accion = accion;
        Id = id;
    }

    public FichaItem()
    {
        this("", "", false, 0, "");
    }
    public FichaItem(String text)
    {
        this(text, "", false, 0, "");
    }
    public FichaItem(String text, int accion)
    {
        this(text, "", false, accion, "");
    }

    public FichaItem(String text, String nombre)
    {
        this(text, nombre, false, 0, "");
    }

    public FichaItem(String text, String nombre, int accion)
    {
        this(text, nombre, false, accion, "");
    }

    public FichaItem(String text, String nombre, int accion, String id)
    {
        this(text, nombre, false, accion, id);
    }

    public FichaItem(String text, boolean isHeader)
    {
        this(text, "", isHeader, 0, "");
    }
}
