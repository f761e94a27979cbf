/*
 * Orders sale article lines in three stages: optionally lines with an ArticuloFicha first, then
 * the key of the chosen method, then the article code as the final tie-break. The method constants
 * pick the middle stage; METHOD_CODIGO or any other value skips it, so only the code order
 * applies.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.core.ModelUtils;

import java.util.Comparator;

public class VentaArticuloComparator implements Comparator<VentaArticulo>
 {
    public static final int METHOD_CODIGO     = 1;
    public static final int METHOD_CONSUMO    = 2;
    public static final int METHOD_ULTIMACOMPRA = 3;
    public static final int METHOD_ORDENCARGA = 4;
    public static final int METHOD_ENVASES = 5;

    int     method;
    boolean estrellasPrimero;

    public VentaArticuloComparator(int method, boolean estrellasPrimero) {
        this.method         = method;
        this.estrellasPrimero = estrellasPrimero;
    }

    @Override
    public int compare(VentaArticulo e1, VentaArticulo e2) {
        int c = compareArticuloEstrellas(e1, e2);
        if ( c == 0 )
            switch (method) {
                case METHOD_CODIGO:
                    break;

                case METHOD_CONSUMO:
                    // Descending by total sales, since the result is negated; a line without
                    // FichaDetalle counts as 0 sales.
                    c = Double.valueOf(getventas(e1)).compareTo(getventas(e2))*-1;
                    break;

                case METHOD_ULTIMACOMPRA:
                    // Descending by last sale time, so the most recent comes first; a missing
                    // FichaDetalle or date counts as time 0.
                    c = Long.valueOf(getUltimaCompra(e1)).compareTo(getUltimaCompra(e2))*-1;
                    break;

                case METHOD_ORDENCARGA:
                    c = e1.ArticuloFormato.getOrden().compareTo(e2.ArticuloFormato.getOrden());
                    break;

                case METHOD_ENVASES:
                    c = e1.get_ordenEnvases().compareTo(e2.get_ordenEnvases());
                    break;
            }

        if( c == 0 )
            c = ModelUtils.CompareCodigo(e1.ArticuloFormato.getCodigo(),e2.ArticuloFormato.getCodigo());

        return c;
    }

    /**
     * Returns 0 when disabled. Otherwise lines with an ArticuloFicha come first: comparing true
     * with false gives 1, negated to -1. Between two such lines the lower prioridad comes first.
     */
    private int compareArticuloEstrellas(VentaArticulo e1, VentaArticulo e2) {
        if (!estrellasPrimero)
            return 0;

        boolean a1 = e1.ArticuloFicha != null;
        boolean a2 = e2.ArticuloFicha != null;

        int c = Boolean.valueOf(a1).compareTo(a2);
        if ( c == 0 ) {
            if (a1 && a2) {
                c = Integer.compare( e1.ArticuloFicha.getPrioridad(), e2.ArticuloFicha.getPrioridad());
            }
        }
        else {
            c = c*-1;
        }

        return c;
    }

    private long getUltimaCompra(VentaArticulo e){

        if(e.FichaDetalle == null || e.FichaDetalle.getUltima_Venta_Fecha() == null)
            return 0;
        else
            return e.FichaDetalle.getUltima_Venta_Fecha().getTime();
    }

    private double getventas(VentaArticulo o) {

        if(o.FichaDetalle == null)
            return 0;

        return  o.FichaDetalle.getVentasTotal();
    }
}
