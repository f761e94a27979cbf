/*
 * Wraps one sale line together with its group and the header calculator and exposes the values
 * that printing reads. Most getters pass straight through to the line. Others sum the line's
 * discount, tax and fee records filtered by type, or multiply a per-unit fee by the valued
 * quantity. getOrden walks all the header's groups to number lines across the whole sale, and
 * getTotal adds a packaging charge that depends on a header setting and on the operation key's
 * sign.
 */
package es.draretro.draretro3ventas.print.venta;

import android.text.TextUtils;

import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloImpuesto;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;
import es.draretro.draretro3ventas.model.ArticuloLoteCabecera;
import es.draretro.draretro3ventas.model.ClaveOperacion;
import es.draretro.draretro3ventas.model.VentaClaveAbono;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDescuento;
import es.draretro.draretro3ventas.model.VentaDetalleDesglose;
import es.draretro.draretro3ventas.model.VentaDetalleImpuesto;
import es.draretro.draretro3ventas.model.VentaDetalleTasa;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

public class VentaDetalleCalc {
	/**
	 * Header calculator; getOrden uses it to read the sibling groups, and getVentaCabeceraCalc
	 * hands it back.
	 */
	VentaCabeceraCalc vcc;
	/**
	 * Group the line belongs to; it supplies the lot header, the group order and, for lot lines,
	 * editability.
	 */
	VentaGrupo vg;
	VentaDetalle vd;

	public VentaDetalleCalc(VentaCabeceraCalc vCalc, VentaGrupo vG, VentaDetalle vD) {
		super();
		this.vg = vG;
		this.vd = vD;
		this.vcc = vCalc;
	}
	
	public ClaveOperacion getClaveOperacion() {
		return this.vd.getClaveOperacion();
	}

	public ArticuloFormato getArticuloFormato() {
		return this.vd.getArticuloFormato();
	}

	public ArticuloLoteCabecera getArticuloLoteCabecera() {
		return this.vg.getArticuloLoteCabecera();
	}
	
	public int getCodigoGrupo() {
		return this.vg.getOrden();
	}

	public String getVenta_Detalle_Id() {
		return this.vd.getVenta_Detalle_Id();
	}

	/**
	 * Numbers the line across the whole sale by adding the sizes of every group with a lower
	 * order, then this line's own order. Example: groups ordered 1 with 3 lines and 2 with 2
	 * lines, and line order 1 in group 3, give 3 + 2 + 1 = 6. Groups with the same order as this
	 * one are not counted.
	 */
	public int getOrden() {
		int orden = 0;
		
		for (VentaGrupo ventaGrupo : this.vcc.vc.getVenta_Grupos()) {
			if(ventaGrupo.getOrden()<this.vg.getOrden()){
				orden += ventaGrupo.getVenta_Detalles().size();
			}
		}
		orden += this.vd.getOrden(); 
		
		return orden;
	}

	public String getEnvase_Id() {
		return this.vd.getEnvase_Id();
	}

	public ArticuloFormato getEnvase() {
		return this.vd.getEnvase();
	}

	public String getDescripcionModificable() {
		return this.vd.getDescripcion_Modificable();
	}

	public String getIdentificador_Picking() {
		return this.vd.getIdentificador_Picking();
	}

	public double getPrecio() {
		return this.vd.getPrecio();
	}

	/**
	 * Subtracts the per-box amounts of discounts whose campaign calculation type is "Precio" from
	 * the base price. Example: price 10 with two such discounts of 1.5 and 0.5 gives 8. Other
	 * discount types leave the price unchanged.
	 */
	public double getPrecio_Aplicado() {
		double valorCampanas = 0.0;
		for (VentaDetalleDescuento vdd : this.vd.getVenta_Detalle_Descuentos()) {
			if(vdd.getCampana().getTipo_Calculo().equals("Precio"))
				valorCampanas += vdd.getEuros_Caja_Operativo();
		}
		return this.vd.getPrecio() - valorCampanas;
	}
	
	public String getVenta_Clave_Abono() {
		VentaClaveAbono vca = this.vd.getVentaClaveAbono();
		// Joins code and description with a space, or returns an empty string when the line has no
		// credit key.
		return vca!=null ? String.format("%s %s", vca.getCodigo(), vca.getDescripcion()) : "";
	}
	
	public String getVenta_Clave_Abono_Codigo() {
		VentaClaveAbono vca = this.vd.getVentaClaveAbono();
		return vca!=null ? vca.getCodigo() : "";
	}
	
	public String getVenta_Clave_Abono_Descripcion() {
		VentaClaveAbono vca = this.vd.getVentaClaveAbono();
		return vca!=null ? vca.getDescripcion() : "";
	}
	
	public String getVenta_Clave_Abono_Clave_Proveedor() {
		return "";
	}

	/**
	 * Sums only non-packaging tax records; getImpuestoEnvase sums the rest, so the two together
	 * cover every tax record of the line.
	 */
	public double getImpuestoLiquido() {
		double total = 0.0;

		for (VentaDetalleImpuesto vdi : this.vd.getVenta_Detalle_Impuestos())
			if(!vdi.getEsEnvase())
				total += vdi.getValor_Impuesto();
		
		return total;
	}

	public double getTotalLiquido() {
		return this.vd.getTotal();
	}

	public double getEuros_Descuento_Operativo() {
		return this.vd.getEuros_Descuento_Operativo();
	}

	public double getCargo_Abono_Adicional() {
		return this.vd.getCargo_Abono_Adicional();
	}

	public double getPrecio_Envase() {
		return this.vd.getPrecio_Envase();
	}

	public double getImpuestoEnvase() {
		double total = 0.0;

		for (VentaDetalleImpuesto vdi : this.vd.getVenta_Detalle_Impuestos())
			if(vdi.getEsEnvase())
				total += vdi.getValor_Impuesto();
		
		return total;
	}

	/**
	 * The packaging charge is computed only when the line has a packaging item and the header's
	 * packaging mode is "Cargar", and is 0 otherwise. Example: price 0.20 × quantity 10 = 2.0,
	 * which becomes -2.0 when the operation key is not a positive-amount key.
	 */
	public double getTotalEnvase() {
		double total = 0.0;
		
		if (this.vd.getEnvase() != null && this.vd.getVentaGrupo().getVentaCabecera().getCargaEnvases().equals("Cargar")){
			total = this.vd.getPrecio_Envase() * this.vd.getCantidad_Valoracion();
		
			if(!this.vd.getClaveOperacion().getImportePositivo())
				total *=-1;
		}	
		
		return total;
	}
	
	public double getCantidad_Entrega() {
		return this.vd.getCantidad_Entrega();
	}
	
	public double getCantidad_Promocion() {
		return getCantidadRegalos("Promocion");
	}
	
	public double getCantidad_Regalo() {
		return getCantidadRegalos("Regalo");
	}

	/**
	 * Adds the gift units of discounts whose campaign calculation type equals the given text;
	 * callers pass "Promocion" or "Regalo".
	 */
	private double getCantidadRegalos(String tipoCalculoRegalo) {
		double valor = 0.0;
		
		for (VentaDetalleDescuento vdd : this.vd.getVenta_Detalle_Descuentos()) {
			if(vdd.getCampana().getTipo_Calculo().equals(tipoCalculoRegalo))
				valor += vdd.getUnidades_Regalo();
		}
		
		return valor;
	}
	
	public double getCantidad_Valoracion() {
		return this.vd.getCantidad_Valoracion();
	}

	public double getValorFlete() {
		return this.vd.getValor_Flete();
	}

	/**
	 * Sums the operating totals of discounts whose campaign is applied as net price, whatever
	 * their calculation type.
	 */
	public double getEuros_DescuentoPrecio_Operativo() {
		double total = 0.0;
		
		for (VentaDetalleDescuento vdd : this.vd.getVenta_Detalle_Descuentos()){			
			if(vdd.getCampana().getAplicarComoPrecioNeto())
				total += vdd.getTotal_Operativo();
		}
		
		return total ;
	}

	public double getImporte_SIG() {
		return getValor_SIG() * this.vd.getCantidad_Valoracion();
	}
	
	/**
	 * Returns the value of the first fee whose type equals the SIG constant, or 0 when there is
	 * none; getImporte_SIG scales it by the valued quantity. The IEEP and IEF lookups below follow
	 * the same pattern.
	 */
	public double getValor_SIG() {
		for (VentaDetalleTasa vdt : this.vd.getVenta_Detalle_Tasas()) {
			if(Ventas.ARTICULO_SIG_TIPO_SIG.equals(vdt.getArticuloSIG().getTipo()))
				return vdt.getValor();
		}
		return 0.0;
	}
	
	/**
	 * Returns the article tax rate of the first non-packaging tax record; the flag keeps later
	 * records from overwriting it. With no such record the result is NaN, so callers must check it
	 * before using it in arithmetic or formatting.
	 */
	public double getValorImpuesto() {
		Double valor = Double.NaN;
		
		boolean esPrimero = true;
		for (VentaDetalleImpuesto vdi : this.vd.getVenta_Detalle_Impuestos()) {
			if(esPrimero&&!vdi.getEsEnvase()){
				esPrimero = false;
				valor = vdi.getArticuloImpuestoValor().getValor();
			}
		}
		
		return valor;
	}

	public List<VentaDetalleDescuento> getVenta_Detalle_Descuentos() {
		return this.vd.getVenta_Detalle_Descuentos();
	}
	
	public List<VentaDetalleDesglose> getVenta_Detalle_Desgloses() {
		return this.vd.getVentaDetallesDesgloses();
	}

	/**
	 * Copies each tax record into a flat VentaDetalleImpuestoCalc, taking the rate and the order
	 * from the linked article tax value. Every record must carry an article tax value that has an
	 * article tax.
	 */
	public List<VentaDetalleImpuestoCalc> getVenta_Detalle_Impuestos() {
		List<VentaDetalleImpuestoCalc> valor = new ArrayList<VentaDetalleImpuestoCalc>();
		
		for (VentaDetalleImpuesto vdi : this.vd.getVenta_Detalle_Impuestos()) {
			VentaDetalleImpuestoCalc vdic = new VentaDetalleImpuestoCalc();
			vdic.Base_Impuesto = vdi.getBase_Impuesto();
			vdic.PorcentajeBase = vdi.getPorcentajeBase();
			vdic.Valor_Impuesto = vdi.getValor_Impuesto();
			vdic.EsEnvase = vdi.getEsEnvase();
			ArticuloImpuestoValor avi = vdi.getArticuloImpuestoValor();
			ArticuloImpuesto ai = avi.getArticuloImpuesto();
			vdic.Valor_Articulo_Impuesto = avi.getValor();
			vdic.Orden = ai.getOrden();
			valor.add(vdic);
		}
		
		return valor;
	}
	
	/**
	 * Line total plus the packaging charge; packaging taxes are not added here.
	 */
	public double getTotal() {
		return getTotalLiquido() + getTotalEnvase();
	}

	public VentaCabeceraCalc getVentaCabeceraCalc() {
		return this.vcc;
	}

	/**
	 * Lines that belong to a lot, meaning the group has a lot header id, take their editability
	 * from the group; standalone lines take it from the line itself.
	 */
	public boolean getModificable() {
		if(TextUtils.isEmpty(this.vg.getArticulo_Lote_Cabecera_Id())){
			return this.vd.getModificable();
		}else{
			return this.vg.getModificable();
		}
	}

	public double getValor_Azucar() {
		for (VentaDetalleTasa vdt : this.vd.getVenta_Detalle_Tasas()) {
			// Unlike the other fee lookups, this one matches with contains on the constant rather
			// than equals.
			if(Ventas.ARTICULO_SIG_TIPO_AZUCAR.contains(vdt.getArticuloSIG().getTipo()))
				return vdt.getValor();
		}
		return 0.0;
	}

	public double getImporte_Azucar() {
		return getValor_Azucar() * this.vd.getCantidad_Valoracion();
	}

	public double getValor_IEEP() {
		for (VentaDetalleTasa vdt : this.vd.getVenta_Detalle_Tasas()) {
			if(Ventas.ARTICULO_SIG_TIPO_IEEP.equals(vdt.getArticuloSIG().getTipo()))
				return vdt.getValor();
		}
		return 0.0;
	}

	public double getImporte_IEEP() {
		return getValor_IEEP() * this.vd.getCantidad_Valoracion();
	}

	public double getImporte_Tasas() {
		return this.vd.getImporte_Tasas();
	}
	
	public double getValor_IEF() {
		for (VentaDetalleTasa vdt : this.vd.getVenta_Detalle_Tasas()) {
			if(Ventas.ARTICULO_SIG_TIPO_IEF.equals(vdt.getArticuloSIG().getTipo()))
				return vdt.getValor();
		}
		return 0.0;
	}

	public double getImporte_IEF() {
		return getValor_IEF() * this.vd.getCantidad_Valoracion();
	}

	public double getCantidad_Faltas() {
		return 0.0;
	}

	public double getDotacion_Rappel_Distribuidor() {
		return 0.0;
	}
	
	public double getDotacion_Rappel_Proveedor(){
		return 0.0;
	}
}
