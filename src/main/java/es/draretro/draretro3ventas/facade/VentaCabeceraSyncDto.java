/*
 * Flattens a VentaCabecera into public fields, converting each linked model into its own DTO. The
 * constructor reads the header, its VentaGrupo list and the linked client, payment, route, fiscal
 * and coupon objects, and asks WSCCEP for a status string using the App. Some optional links stay
 * null when absent, while some id fields become an empty string instead, so readers must handle
 * both cases. CargaInfo is also built from the App, so the constructor needs a live App instance.
 */
package es.draretro.draretro3ventas.facade;

import android.text.TextUtils;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FechaNull;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.ArrayList;
import java.util.List;

@DescriptionAnnotation("draretro3.gestionmodel.venta_cabecera.VentaCabeceraSyncDto")
public class VentaCabeceraSyncDto {

    public String Venta_Cabecera_Id;
    public String Mobile_Carga_Preventa_Id;
    public List<VentaGrupoDto> Venta_Grupos;
    public String Tipo_Documento;
    public int Numero;
    public String Serie;
    public String Estado;
    public ClienteResumenDto Cliente;
    public ClientePuntoVentaZonaEntregaDto ZonaEntrega;
    public ClienteResumenDto SubCliente;
    public OrganizacionVentaDto Organizacion_Venta;
    public ProveedorBasicoDto Proveedor;
    public boolean Albaran_Valorado;
    public FormaDePagoDto FormaDePago;
    public double Dto_Pronto_Pago;
    public String CargaEnvases;
    public boolean Aplicar_Flete;
    public String Reparto;
    public String Comentarios;
    public DateTime Fecha_Documento;
    public DateTime Fecha_Servicio;
    public double Total;
    public double TotalConImpuestos;
    public int Servicio;
    public RutaCabeceraResumenDto Ruta_Reparto;
    public String Identicket;
    public String Identificador;
    public boolean Facturable;
    public FechaNull Fecha_Impresion;
    public String Hash_Impresion;
    public VentaClaveIncidenciaResumenDto VentaClaveIncidencia;
    public String Firma;
    public double Temperatura_Producto;
    public ClienteRegimenFiscalResumenDto Cliente_Regimen_Fiscal;
    public String Venta_Cabecera_Envase_Id;
    public boolean Exento_Azucar;
    public String Codigo_Descarga;
    public String Venta_Cabecera_Rectificada_Id;
    public String Proforma_Nueva;
    public String WSCCEP_Estado;
    public String Firma_Recepcion;
    public String CabeceraEx;
    public String Agrupacion_Factura;

    /**
     * Filled from the App on every model-based construction; it stays null only when the empty
     * constructor is used.
     */
    public CargaInfoDto CargaInfo;

    //Cupones descuentos
    public String Tipo_Operacion;
    public String Cupon_Descuento_Id;
    public String Cupon_Descuento_Codigo;
    public double Cupon_Descuento_Importe_Minimo;
    public double Cupon_Descuento_Importe_Maximo;
    public double Cupon_Descuento_Valor;

    //Viaje
    public String Viaje_Id;
    public String Entrega_Retirada;

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public VentaCabeceraSyncDto() {
    }

    /**
     * Both cabecera and app must be non-null. The client, payment method and fiscal regime are
     * converted without null checks, so the header must supply them.
     */
    public VentaCabeceraSyncDto(VentaCabecera cabecera, App app) {
        this.Venta_Cabecera_Id=cabecera.getVenta_Cabecera_Id();
        this.Mobile_Carga_Preventa_Id=cabecera.getMobile_Carga_Preventa_Id();

        // Always a new list with one VentaGrupoDto per group, in source order; a header with no
        // groups gives an empty list.
        this.Venta_Grupos=new ArrayList<>();
        for (VentaGrupo x: cabecera.getVenta_Grupos()) {
            this.Venta_Grupos.add(new VentaGrupoDto(x));
        }
        this.Tipo_Documento=cabecera.getTipo_Documento();
        this.Numero=cabecera.getNumero();
        this.Serie=cabecera.getSerie();
        this.Estado=cabecera.getEstado();
        this.Cliente=new ClienteResumenDto(cabecera.getCliente());
        // The delivery zone, sub-client and provider are converted only when present; otherwise
        // these fields stay null.
        if(cabecera.getZonaEntrega()!=null) {
            this.ZonaEntrega=new ClientePuntoVentaZonaEntregaDto(cabecera.getZonaEntrega());
        }
        if(cabecera.getSubCliente()!=null) {
            this.SubCliente=new ClienteResumenDto(cabecera.getSubCliente());
        }
        // Only the organisation id is available here, so the DTO is built from the id alone, and
        // an empty id leaves the field null.
        if (!TextUtils.isEmpty(cabecera.getOrganizacion_Venta_Id())) {
            this.Organizacion_Venta=new OrganizacionVentaDto(cabecera.getOrganizacion_Venta_Id());
        }
        if(cabecera.getProveedor()!=null) {
            this.Proveedor = new ProveedorBasicoDto(cabecera.getProveedor());
        }
        this.Albaran_Valorado=cabecera.getAlbaran_Valorado();
        this.FormaDePago=new FormaDePagoDto(cabecera.getFormaDePago());
        this.Dto_Pronto_Pago=cabecera.getDto_Pronto_Pago();
        this.CargaEnvases=cabecera.getCargaEnvases();
        this.Aplicar_Flete=cabecera.getAplicar_Flete();
        this.Reparto=cabecera.getReparto();
        this.Comentarios =cabecera.getComentarios();
        this.Fecha_Documento=new DateTime(cabecera.getFecha_Documento());
        this.Fecha_Servicio=new DateTime(cabecera.getFecha_Servicio());
        this.Total = cabecera.getTotal();
        this.TotalConImpuestos = cabecera.getTotalConImpuestos();
        this.Servicio=cabecera.getServicio();
        // Three cases. A loaded route object is summarised normally. With no object but an id such
        // as "R1", a placeholder keeps "R1", an empty code and an explanatory description. With
        // neither, the field stays null.
        if(cabecera.getRutaReparto()!=null) {
            this.Ruta_Reparto = new RutaCabeceraResumenDto(cabecera.getRutaReparto());
        }else if(!TextUtils.isEmpty(cabecera.getRuta_Reparto_Id())){
            Ruta_Reparto=new RutaCabeceraResumenDto();
            Ruta_Reparto.Ruta_Cabecera_Id=cabecera.getRuta_Reparto_Id();
            Ruta_Reparto.Codigo_Ruta="";
            // This user-visible text is sent in place of the real description, because the route
            // data is not available on the device.
            Ruta_Reparto.Descripcion="Código de ruta no cargado, la ruta fue eliminada de la carga.";
        }
        this.Identicket =cabecera.getIdenticket();
        this.Identificador =cabecera.getIdentificador();
        this.Facturable = cabecera.getFacturable();
        // Wrapped in FechaNull rather than DateTime, unlike the document and service dates.
        this.Fecha_Impresion  = new FechaNull(cabecera.getFecha_Impresion());
        this.Hash_Impresion=cabecera.getHash_Impresion();
        this.FormaDePago=new FormaDePagoDto(cabecera.getFormaDePago());
        if(cabecera.getVenta_Claves_Incidencias()!=null) {
            this.VentaClaveIncidencia = new VentaClaveIncidenciaResumenDto(cabecera.getVenta_Claves_Incidencias());
        }
        this.Firma=cabecera.getFirma();
        this.Temperatura_Producto=cabecera.getTemperatura_Producto();
        this.Cliente_Regimen_Fiscal=new ClienteRegimenFiscalResumenDto(cabecera.getRegimenFiscal());
        // The test is on the linked envase object, not the id: without the object the id is sent
        // as "", even if the header holds an id value.
        this.Venta_Cabecera_Envase_Id=cabecera.getVenta_Cabecera_Envase()==null?"":cabecera.getVenta_Cabecera_Envase_Id();
        this.Exento_Azucar=cabecera.getExento_Azucar();
        this.Codigo_Descarga=cabecera.getCodigo_Descarga();

        // The rectified header id follows the same rule: "" when the linked object is absent,
        // otherwise the stored id.
        this.Venta_Cabecera_Rectificada_Id=cabecera.getVenta_Cabecera_Rectificada()==null?"":cabecera.getVenta_Cabecera_Rectificada_Id();
        this.Proforma_Nueva=cabecera.getProforma_Nueva();
        // The status is computed by WSCCEP from the app and this header, so it depends on the
        // app's state at construction time.
        this.WSCCEP_Estado= WSCCEP.getEstadoWs(app,cabecera);
        this.Firma_Recepcion=cabecera.getFirma_Recepcion();
        this.CabeceraEx=cabecera.getCabeceraEx();
        this.Agrupacion_Factura=cabecera.getAgrupacion_Factura();
        this.CargaInfo=new CargaInfoDto(app);

        // The coupon id, minimum, maximum and value are copied raw, but the code is read from the
        // linked coupon object and becomes "" when there is none.
        this.Tipo_Operacion=cabecera.getTipo_Operacion();
        this.Cupon_Descuento_Id=cabecera.getCupon_Descuento_Id();
        this.Cupon_Descuento_Codigo=cabecera.getCuponDescuento()==null?"":cabecera.getCuponDescuento().getCodigo();
        this.Cupon_Descuento_Importe_Minimo=cabecera.getCupon_Descuento_Importe_Minimo();
        this.Cupon_Descuento_Importe_Maximo=cabecera.getCupon_Descuento_Importe_Maximo();
        this.Cupon_Descuento_Valor=cabecera.getCupon_Descuento_Valor();

        // The trip id and delivery or pickup value are copied unchanged, so null values stay null.
        this.Viaje_Id = cabecera.getViaje_Id();
        this.Entrega_Retirada = cabecera.getEntrega_Retirada();
    }
}
