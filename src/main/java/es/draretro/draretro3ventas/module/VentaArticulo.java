/*
 * Holds the working state of one article line while a sale is edited: format, FichaDetalle, sale
 * detail, stock, prices, flags and lot ids. duplicar builds a new line with a fresh Id that shares
 * the same referenced objects. get_ordenEnvases builds and caches the text key that
 * VentaArticuloComparator sorts on for its envases order.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3ventas.facade.MobileStockDto;
import es.draretro.draretro3ventas.model.ArticuloFicha;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ContadorEntrega;
import es.draretro.draretro3ventas.model.FichaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Informacion del articulo asociada a la venta
 */
public class VentaArticulo {
    public String Id = UUID.randomUUID().toString();
    public ArticuloFormato ArticuloFormato;
    public FichaDetalle FichaDetalle;
    public VentaDetalle VentaDetalle;
    public ArticuloFicha ArticuloFicha;
    public MobileStockDto StockArticulo;
    public String Dto = "";
    public List<String> ArticuloLotesId = new ArrayList<>();
    public double Precio;
    public double PrecioConDescuento;
    public double NenvasesAsociados;

    public boolean IsIntermediacion;
    public String Escalado = "";
    public boolean Bloquear = false;
    public boolean IsContrato;
    public boolean IsRappel;
    public List<ContadorEntrega> contadorEntregas;
    public boolean IsAbono = false;
    public boolean IsAbonoPrecargado = false;
    public boolean IsOtroFormatoDisponible;
    public boolean IsLote = false;
    public String Error = "";

    public int Fracciones = 1;
    public int UnidadXCaja = 1;
    public boolean cumple_control_condiciones;
    private String ordenEnvases;

    public VentaArticulo() {
    }

    /**
     * Shallow copy: object fields and the ArticuloLotesId and contadorEntregas lists are the same
     * instances as in the source, so a change made through one line shows in the other. Id,
     * NenvasesAsociados and Bloquear are not copied and keep their defaults, while the cached
     * ordenEnvases key is carried over.
     */
    public VentaArticulo duplicar() {
        VentaArticulo n = new VentaArticulo();
        n.ArticuloFormato = ArticuloFormato;
        n.FichaDetalle = FichaDetalle;
        n.VentaDetalle = VentaDetalle;
        n.ArticuloFicha = ArticuloFicha;
        n.Dto = Dto;
        n.Precio = Precio;
        n.PrecioConDescuento = PrecioConDescuento;
        n.IsIntermediacion = IsIntermediacion;
        n.IsContrato = IsContrato;
        n.IsRappel = IsRappel;
        n.IsOtroFormatoDisponible = IsOtroFormatoDisponible;
        n.contadorEntregas = contadorEntregas;
        n.Fracciones = Fracciones;
        n.UnidadXCaja = UnidadXCaja;
        n.cumple_control_condiciones = cumple_control_condiciones;
        n.ordenEnvases = ordenEnvases;
        n.ArticuloLotesId = ArticuloLotesId;
        n.Escalado = Escalado;
        n.IsAbono = IsAbono;
        n.IsAbonoPrecargado = IsAbonoPrecargado;
        n.IsLote = IsLote;
        n.StockArticulo = StockArticulo;
        n.Error = Error;
        return n;
    }

    /**
     * Builds the key only on first use and reuses it afterwards, so later changes to
     * ArticuloFormato don't update it. ArticuloFormato and its tipo must be non-null, since a
     * switch on a null String throws.
     */
    public String get_ordenEnvases() {
        if (TextUtils.isEmpty(this.ordenEnvases)) {
            String id1 = (ArticuloFormato.getEnvase() != null) ? ArticuloFormato.getEnvase_Id() : ArticuloFormato.getArticulo_Formato_Id();
            String id2;
            // The middle part puts Producto before Envase before other types when the first parts
            // are equal.
            switch (ArticuloFormato.getTipo()) {
                case "Envase":
                    id2 = "1";
                    break;
                case "Producto":
                    id2 = "0";
                    break;
                default:
                    id2 = "2";
                    break;
            }
            // Example: envase id E7, tipo Producto and codigo 100 give E7#0#100, so lines of one
            // envase sort together, then by type, then by code as text.
            this.ordenEnvases = String.format("%s#%s#%s", id1, id2, ArticuloFormato.getCodigo());
        }
        return this.ordenEnvases;
    }
}
