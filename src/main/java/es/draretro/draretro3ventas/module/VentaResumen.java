/*
 * Flat summary of one sales document for listings: identity and totals, delivery and withdrawal
 * amounts on and off the route, sync state and error, print and delivery locks, and a description
 * of the service date used.
 */
package es.draretro.draretro3ventas.module;

import java.util.Date;

public class VentaResumen {
    public String Venta_Cabecera_Id;
    public String Serie;
    public int Numero;
    public String Tipo_Documento;
    public Date Fecha_Servicio;
    public int Servicio;
    public double Peso;
    public double TotalEnvase;
    public String IncidenciaVenta;
    public String Estado;
    public double Total;
    public double TotalConImpuestos;

    // Estado Entrega
    public String Ruta_Reparto_Id;
    public String RutaRepartoDesc;
    public String Mobile_Carga_Preventa_Id;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean MobileSyncModificado;
    public String MobileSyncEstado;
    public String EstadoEntrega;
    public double Cantidad_Entrega;
    public double Peso_FueraRuta;
    public double Cantidad_Entrega_FueraRuta;
    public boolean Impreso;

    // Estado entrega avanzado
    public String WS_Estado;
    public double Cantidad_Retirada;
    public double Cantidad_Retirada_FueraRuta;
    public String Cliente_Id;
    public String ZonaEntregaDescripcion;

    //Error sincronizacion
    public String MobileSyncErrorDesc;
    public boolean BloqueadoEntrega;
    public boolean BloqueadoImpresion;

    //Desc. fecha servicio empleada
    public String EstadoFechaServicio;

}
