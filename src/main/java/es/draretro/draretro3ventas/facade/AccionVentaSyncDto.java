/*
 * Copies one Accion_Venta record into public fields, wrapping its date as DateTime and its
 * customer as ClienteResumenDto. The response date and the article list are not copied as they
 * stand; they are chosen from the response code and the response text.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.FechaNull;
import es.draretro.draretro3ventas.model.Accion_Venta;

@DescriptionAnnotation("draretro3.gestionmodel.accion_venta.AccionVentaSyncDto")
public class AccionVentaSyncDto {

    public String Accion_Venta_Id;
    public String Origen;
    public DateTime Fecha;
    public ClienteResumenDto Cliente;
    public String Tipo_Accion;
    public String Accion_Id;
    public String Accion_Descripcion;
    public String Respuesta;
    public int Codigo_Respuesta;
    public FechaNull Fecha_Respuesta;
    public String Mobile_Sync_Id;
    public String Estado;
    public String Articulos;

    public AccionVentaSyncDto(Accion_Venta accionVenta) {
        Accion_Venta_Id = accionVenta.getAccion_Venta_Id();
        Origen = accionVenta.getOrigen();
        Fecha = new DateTime(accionVenta.getFecha());
        Cliente = new ClienteResumenDto(accionVenta.getCliente());
        Tipo_Accion = accionVenta.getTipo_Accion();
        Accion_Id = accionVenta.getAccion_Id();
        Accion_Descripcion = accionVenta.getAccion();
        Respuesta = accionVenta.getRespuesta();
        //Dudoso. Averigar cuando hay que enviar el codigo de respuesta.
        Codigo_Respuesta = accionVenta.getCodigo_Respuesta();
        // A response code of 0 gives an empty FechaNull instead of wrapping getFecha_Respuesta,
        // while any other code, such as 3, wraps the stored response date.
        if (accionVenta.getCodigo_Respuesta() == 0) {
            Fecha_Respuesta = new FechaNull();
        } else {
            Fecha_Respuesta = new FechaNull(accionVenta.getFecha_Respuesta());
        }
        Mobile_Sync_Id = accionVenta.getMobile_Sync_Id();
        Estado = accionVenta.getEstado();
        // Articles are kept only when the response text equals "realiza pedido" ignoring case, so
        // "Realiza Pedido" keeps them and any other text leaves Articulos as an empty string.
        if (Respuesta.equalsIgnoreCase("realiza pedido"))
            Articulos = accionVenta.getArticulos();
        else Articulos = "";
    }

    public AccionVentaSyncDto() {
    }

}
