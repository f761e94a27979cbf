/*
 * One product line inside a sale lot, with helpers that format its quantities and report the box
 * size used for fractions. Both helpers read the format and gift flag from ArticuloLoteDetalle,
 * not from the ArticuloFormato and EsRegalo fields.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ArticuloLoteDetalle;
import es.draretro.draretro3ventas.model.VentaDetalle;

public class VentaLoteDetalle {
    public String Id;
    public VentaDetalle VentaDetalle;
    public ArticuloFormato ArticuloFormato;
    public double CantidadMinima;
    public double Cantidad;
    public boolean EsRegalo;
    public ArticuloLoteDetalle ArticuloLoteDetalle;

    public String cantidadMinimaText (){
        return cantidadToText(CantidadMinima);
    }

    public String cantidadText (){
        return cantidadToText(Cantidad);
    }

    /**
     * Plain quantity text unless the format has more than one unit per box and the lot header
     * allows fractions on the matching side, regalo or cargo; then it is shown as boxes and units.
     * A missing format counts as box size 0.
     */
    private String cantidadToText(double cantidad){
        int caja = ArticuloLoteDetalle.getArticuloFormato() != null  ? ArticuloLoteDetalle.getArticuloFormato().getUnidades_Caja() : 0;
        String cantidadText = Fmt.cantidad(cantidad);

        if (caja > 1) {
            ArticuloLoteCabecera alc = ArticuloLoteDetalle.getArticuloLoteCabecera();
            boolean tieneFraccion = (ArticuloLoteDetalle.getEsRegalo() ? alc.getFracciones_Regalo() > 0 : alc.getFracciones_Cargo() >0);

            if(tieneFraccion)
                cantidadText = CajasUnidades.ValueToText(caja, cantidad);
        }

        return cantidadText;
    }

    /**
     * Box size when the same fraction rule holds, else 0; unlike cantidadToText, the format must
     * be non-null here.
     */
    public int getFraccion(){
        int caja = ArticuloLoteDetalle.getArticuloFormato().getUnidades_Caja();

        if (caja > 1) {
            ArticuloLoteCabecera alc = ArticuloLoteDetalle.getArticuloLoteCabecera();
            boolean esRegalo = ArticuloLoteDetalle.getEsRegalo();

            if(esRegalo){
                if(alc.getFracciones_Regalo() > 0)
                    return caja;
            }
            else{
                if(alc.getFracciones_Cargo() > 0)
                    return caja;
            }
        }

        return 0;
    }


}
