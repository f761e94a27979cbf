/*
 * Plain holder for one grouped visit row; sync fields stay null without sync data.
 */
package es.draretro.draretro3ventas.module;

public class VisitaResumen {

    public String RegistroVisitaContenedor_Id;
    public String Cliente_Id;
    public String Descripcion;
    public String MobileSyncEstado;
    public Boolean MobileSyncModificado;
    public String MobileSyncErrorDesc;
}
