/*
 * Builds the display row for one discount on a sale detail line, or for a campaign with no
 * discount yet: label texts, lock and delete flags and a sort order. The order starts from a
 * per-calculation-type value read from the shared preferences. For rows that are not defaults it
 * is then shifted by the condition-first setting.
 */
package es.draretro.draretro3ventas.module;

import android.content.SharedPreferences;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;

public class VentaDetalleDescuentoResumen {
    public VentaDetalleDescuento vdd;

    public String extra_campana;

    public boolean dto_locked;
    public boolean dto_eliminar;

    public boolean modificable;
    public String dto_campana;
    public String dto_valor;
    public String dto_total;
    public int orden;

    public Campana c;
    public boolean porDefecto;

    public VentaDetalleDescuentoResumen(App app, VentaDetalleDescuento vdd, boolean porDefecto) {

        ArticuloFormato af = vdd.getVentaDetalle().getArticuloFormato();

        this.porDefecto = porDefecto;
        this.vdd = vdd;

        c = vdd.getCampana();

        dto_campana = getDescripcionCampana(c);
        extra_campana = ModelUtils.ToText(c);
        dto_valor = Ventas.ObtenerDescripcionDetalleDescuento(vdd, af.getUnidades_Caja(), af.getFormato());
        modificable = vdd.getVentaDetalle().getModificable();

        // In mechanized delivery an otherwise modifiable discount stays editable only if that mode
        // allows changing discounts.
        if(app.getRepartoMecanizado() && modificable){ //Cuando s trata de una venta mecanizada
            modificable = app.getrepartoMecanizadoPermitirModificarDescuentos();
        }

        CampanaTablaCondicionDetalle campanaTablaCondicionDetalle = vdd.getCampanaTablaCondicionDetalle();

        this.orden = get_orden(app, c);

        // Discounts that come from a campaign condition table are locked even when the line is
        // modifiable.
        if(!modificable || campanaTablaCondicionDetalle != null)
            dto_locked = true;
        else
            dto_locked = false;

        if(!porDefecto){
            SharedPreferences prefs = app.getCurrentSharedPreferences();
            // With the condition-first setting on, each non-default row gets order 0; otherwise
            // condition-table rows add 10 and others add 20. Example: a DtoPorcentaje row with the
            // preference at its default 2 becomes 12 or 22.
            boolean haciaabajo = prefs.getBoolean("ajustes_orden_condicones_primero", false);

            if(haciaabajo)
                orden = 0;
            else if(campanaTablaCondicionDetalle!=null)
                orden = orden + 10;
            else
                orden = orden + 20;

        }

        // Delete follows modificable alone, so a locked condition-table discount can still be
        // offered for removal.
        dto_eliminar = modificable;
        dto_total = Fmt.dinero(vdd.getTotal_Operativo());


    }

    /**
     * Row for a campaign with no applied discount: no discount object, empty value and total,
     * editable but not deletable.
     */
    public VentaDetalleDescuentoResumen(Campana c,  App app) {
        porDefecto = true;
        vdd = null;
        this.c = c;
        dto_campana = getDescripcionCampana(c);
        extra_campana = ModelUtils.ToText(c);
        dto_locked = false;
        dto_valor = "";
        dto_total = "";
        dto_eliminar = false;
        modificable = true;
        orden = get_orden(app, this.c);


    }

    private String getDescripcionCampana(Campana c){
        // c must be non-null. Promocion and Regalo share one label, and unknown types fall back to
        // the campaign's own text.
        switch (c.getTipo_Calculo()){
            case "Promocion":
            case "Regalo":
                return "REGALO";
            case "Precio":
                return "PRECIO";
            case "DtoPorcentaje":
                return "PORCENTAJE";
            case "DtoEurosLitro":
                return "EUROS LITRO";
            case "DtoEurosCaja":
                return "EUROS CAJA";
                default:
                    return ModelUtils.ToText(c);

        }
    }

    /**
     * DtoEurosLitro has a fixed order of 5 and unknown types 100; every other type reads a
     * preference whose default matches the fallback passed to format_orden.
     */
    private int get_orden(App app, Campana c){
        SharedPreferences prefs = app.getCurrentSharedPreferences();
        switch (c.getTipo_Calculo()){
            case "Promocion":
            case "Regalo":
                return format_orden(prefs.getString("ajustes_orden_campana_regalo", "1"), 1);
            case "Precio":
                return format_orden(prefs.getString("ajustes_orden_campana_precio", "4"), 4);
            case "DtoPorcentaje":
                return format_orden(prefs.getString("ajustes_orden_campana_porcentaje", "2"), 2);
            case "DtoEurosLitro":
                return 5;
            case "DtoEurosCaja":
                return format_orden(prefs.getString("ajustes_orden_campana_euros_caja", "3"), 3);
            default:
                return 100;

        }
    }

    /**
     * A null or non-numeric value makes parseInt throw, and the fallback is returned instead.
     */
    private int format_orden(String sorden, int topedefecto){
        try{
            return Integer.parseInt(sorden);
        }
        catch (Exception e){
            return topedefecto;
        }
    }
}
