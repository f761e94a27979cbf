/*
 * Header record of a pedido as plain public fields: client, series, trip, dates, payment, tax and
 * envase settings, coupon data, and the nested Pedido_Grupos list of PedidoGrupoPdaDto, with no
 * constructor logic.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;

import java.util.List;

@DescriptionAnnotation(value = "draretro3.ventamobile.PedidoCabeceraPdaDto")
public class PedidoCabeceraPdaDto {
  public String Pedido_Cabecera_Id;
  public String Tipo_Operacion;
  public String Tipo_Documento;
  public String Identicket;
  public String Cliente_Id;
  public String Cliente_Punto_Venta;
  public String Cliente_Regimen_Fiscal_Id;
  public String Subcliente_Id;
  public String Organizacion_Venta_Id;
  public String Serie;
  public String Tipo_Pedido;
  public String Entrega_Retirada;
  public String Referencia;
  public String Comentario;
  public String Identificador;
  public String HojaCarga;
  public String Documento;
  public String Mobile_Carga_Preventa_Id;
  public String Viaje_Id;
  public String Viaje_Referencia_Ruta;
  public String Viaje_Servicio;
  public String Reparto;
  public DateTime Fecha;
  public DateTime FechaServicio;
  public String Cargar_Envases;
  public String ReferenciaPedidoCliente;
  public String Proveedor_Id;
  public String Responsable_Venta_Id;
  public String NumeroTransporteProveedor;
  public String FormaDePago_Id;
  /**
   * Dto_Pronto_Pago is a primitive double, so it reads 0 when unset, unlike the coupon amounts
   * below.
   */
  public double Dto_Pronto_Pago;
  /**
   * These three flags and Aplicar_Flete are primitive booleans that default to false.
   */
  public boolean Albaran_Valorado;
  public boolean Exento_SIG;
  public boolean Exento_Azucar;
  public String Tasas_Incluidas;
  public String ImpresionEx;
  public String Cupon_Descuento_Id;
  public String Cupon_Descuento_Codigo;
  /**
   * The three coupon values are boxed Doubles, so they stay null until set instead of defaulting
   * to 0.
   */
  public Double Cupon_Descuento_Valor;
  public Double Cupon_Descuento_Importe_Minimo;
  public Double Cupon_Descuento_Importe_Maximo;
  public String ZonaEntrega_Id;
  public String Agrupacion_Factura;
  public boolean Aplicar_Flete;
  public String Tipo_Facturacion_Id;
  public String Mobile_Sync_Id;
  public String Pedido_Cabecera_Envase_Id;
  /**
   * Pedido_Grupos starts null, so a new header has no groups until a list is assigned.
   */
  public List<PedidoGrupoPdaDto> Pedido_Grupos;
}
