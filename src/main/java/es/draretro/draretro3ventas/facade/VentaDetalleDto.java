/*
 * Builds the transfer form of one sale line from its entity. Each optional related object is
 * turned into its DTO only when it is present, and the tax, discount, fee and breakdown child
 * collections become lists of their own DTOs. The manual-edit and return flags always start false.
 * The distribution flag is then worked out from the owning group and its header, and this reads
 * the group's first line, so the group's line list must already be filled. VentaGrupoDto calls
 * this constructor once for each line of a group.
 */
package es.draretro.draretro3ventas.facade;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade DTO de la clase VentaDetalle.
 *
 */
@DescriptionAnnotation("draretro3.gestionmodel.venta_detalle.VentaDetalleDto")
public class VentaDetalleDto {

	public String Venta_Detalle_Id;
	public ArticuloFormatoResumenVentaDto Articulo_Formato;
	public ArticuloFormatoResumenVentaDto Envase;
	public ArticuloLoteDetalleDto Articulo_Lote_Detalle;
	public CampanaTablaCondicionCabeceraResumenDto Campana_Tabla_Condicion_Cabecera;
	public ClaveOperacionDto Clave_Operacion;
	public int Orden;
	public TarifaDto Tarifa;
	public double Valor_SIG;
	public double Importe_SIG;
	public double Valor_Flete;
	public double Cantidad_Pedido;
	public double Cantidad_Entrega;
	public double Cantidad_Valoracion;
	public double Precio;
	public double Precio_Envase;
	public double Total;
	public double Euros_Descuento_Operativo;
	public double Euros_Descuento_Proveedor;
	public double Euros_Descuento_Distribuidor;
	public double Cargo_Abono_Adicional;
    public boolean Linea_Modificada_Manualmente;
	public boolean EsLineaRetorno;
	public List<VentaDetalleImpuestoDto> Venta_Detalle_Impuestos;
	public List<VentaDetalleDescuentoDto> Venta_Detalle_Descuentos;
    public VentaClaveAbonoResumenDto Venta_Clave_Abono;
	public double Valor_Azucar;
	public double Importe_Azucar;
	public String NumeroLineaProveedor;
    public Double Cantidad_Abono;
    public String Descripcion_Modificable;
    public double Importe_Tasas;
    public List<VentaDetalleTasaDto> Venta_Detalle_Tasas;
    public List<VentaDetalleDesgloseDto> Venta_Detalle_Desgloses;
    public boolean Linea_Modificada_Reparto;

	/**
	 * Constructor.
	 */
	public VentaDetalleDto() {
	}

	/**
	 * Constructor a partir la entidad.
	 * @param entity la entidad.
	 */
	public VentaDetalleDto(VentaDetalle entity) {
		this.Venta_Detalle_Id = entity.getVenta_Detalle_Id();
		// The optional relations (format, container, condition header, tariff, credit key) stay
		// null when the entity lacks them, so readers must null-check these fields.
		if (entity.getArticuloFormato() != null) {
			this.Articulo_Formato = new ArticuloFormatoResumenVentaDto(entity.getArticuloFormato());
		}
		if (entity.getEnvase() != null) {
			this.Envase = new ArticuloFormatoResumenVentaDto(entity.getEnvase());
		}
		// The lot detail is rebuilt from its id alone and only when that id is non-empty; both
		// null and "" leave the field null.
		if (!TextUtils.isEmpty(entity.getArticulo_Lote_Detalle_Id())) {
			this.Articulo_Lote_Detalle = new ArticuloLoteDetalleDto(entity.getArticulo_Lote_Detalle_Id());
		}
		if (entity.getCampanaTablaCondicionCabecera() != null) {
			this.Campana_Tabla_Condicion_Cabecera = new CampanaTablaCondicionCabeceraResumenDto(entity.getCampanaTablaCondicionCabecera());
		}
		// The operation key is converted with no presence check, unlike the optional relations
		// around it.
		this.Clave_Operacion = new ClaveOperacionDto(entity.getClaveOperacion());
		this.Orden = entity.getOrden();
		if (entity.getTarifa() != null) {
			this.Tarifa = new TarifaDto(entity.getTarifa());
		}
		this.Valor_SIG = entity.getValor_SIG();
		this.Importe_SIG = entity.getImporte_SIG();
		this.Valor_Flete = entity.getValor_Flete();
		this.Cantidad_Pedido = entity.getCantidad_Pedido();
		this.Cantidad_Entrega = entity.getCantidad_Entrega();
		this.Cantidad_Valoracion = entity.getCantidad_Valoracion();
		this.Precio = entity.getPrecio();
		this.Precio_Envase = entity.getPrecio_Envase();
		this.Total = entity.getTotal();
		this.Euros_Descuento_Operativo = entity.getEuros_Descuento_Operativo();
		this.Euros_Descuento_Proveedor = entity.getEuros_Descuento_Proveedor();
		this.Euros_Descuento_Distribuidor = entity.getEuros_Descuento_Distribuidor();
		this.Cargo_Abono_Adicional = entity.getCargo_Abono_Adicional();
        // These flags are not copied from the entity, so every new DTO starts as an unmodified
        // line that is not a return.
        this.Linea_Modificada_Manualmente = false;
		this.EsLineaRetorno=false;
		// Each child collection gets a fresh ArrayList even when the entity's collection is empty,
		// so these four DTO lists are never null. The entity getters must not return null, or the
		// loops throw.
		this.Venta_Detalle_Impuestos = new ArrayList<>();
		for (VentaDetalleImpuesto impuesto : entity.getVenta_Detalle_Impuestos()) {
			this.Venta_Detalle_Impuestos.add(new VentaDetalleImpuestoDto(impuesto));
		}
		this.Venta_Detalle_Descuentos = new ArrayList<>();
		for (VentaDetalleDescuento descuento : entity.getVenta_Detalle_Descuentos()) {
			this.Venta_Detalle_Descuentos.add(new VentaDetalleDescuentoDto(descuento));
		}
        if (entity.getVentaClaveAbono() != null) {
            this.Venta_Clave_Abono = new VentaClaveAbonoResumenDto(entity.getVentaClaveAbono());
        }
		this.Valor_Azucar = entity.getValor_Azucar();
		this.Importe_Azucar = entity.getImporte_Azucar();
		this.NumeroLineaProveedor = entity.getNumeroLineaProveedor();
        // Cantidad_Abono is declared as a boxed Double, unlike the other quantities, so it can
        // hold null in the DTO.
        this.Cantidad_Abono=entity.getCantidad_Abono();
        this.Descripcion_Modificable=entity.getDescripcion_Modificable();
        this.Importe_Tasas=entity.getImporte_Tasas();
        this.Venta_Detalle_Tasas = new ArrayList<>();
		for (VentaDetalleTasa tasa : entity.getVenta_Detalle_Tasas()) {
            this.Venta_Detalle_Tasas.add(new VentaDetalleTasaDto(tasa));
		}
        this.Venta_Detalle_Desgloses = new ArrayList<>();
        List<VentaDetalleDesglose>  listaDesgloses = entity.getVentaDetallesDesgloses();
        for (VentaDetalleDesglose ventaDetalleDesglose : listaDesgloses) {
            this.Venta_Detalle_Desgloses.add(new VentaDetalleDesgloseDto(ventaDetalleDesglose));
        }

		// En preventas de grupos no modificables con varias líneas y sin lote, la línea se marca como
		// modificada en el reparto cuando su abono no concuerda con el signo de la entrega de la 1ª línea
		VentaGrupo ventaGrupo = entity.getVentaGrupo();
		// The group and its header are used with no check, so every line converted here needs an
		// owning group that has a header.
		VentaCabecera ventaCabecera = ventaGrupo.getVentaCabecera();
		Linea_Modificada_Reparto = false;
		// All four conditions must hold: the header has a non-empty preventa load id, the group is
		// not modifiable, it has more than one line, and it has no lot header id.
		if (!TextUtils.isEmpty(ventaCabecera.getMobile_Carga_Preventa_Id()) && (!ventaGrupo.getModificable())
				&& (ventaGrupo.getVenta_Detalles().size() > 1) && TextUtils.isEmpty(ventaGrupo.getArticulo_Lote_Cabecera_Id())) {
			// The flag is true when the two tests disagree. If the first line delivers 5 (true)
			// and this line's abono is 0 (true), the flag is false. If the first line delivers -3
			// (false) with abono 0 (true), or delivers 5 (true) with abono 2 (false), the flag is
			// true.
			Linea_Modificada_Reparto = (ventaGrupo.getVenta_Detalles().get(0).getCantidad_Entrega() >= 0) !=
					(entity.getCantidad_Abono() == 0);
		}
    }

}
