/*
 * Describes one data field: its id, label, category, value type (a Design FIELD_ code) and
 * visibility.
 */
package es.draretro.draretro3ventas.print.engine;

public class DataField {
    public String DataFieldId = "";
    public String Descripcion = "";
    public String Category = "Varios";
    public int FieldType = Design.FIELD_TEXT;
    public boolean Visible = true;
}
