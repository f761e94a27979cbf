/*
 * Looks up the sales history of one article for the customer of a given sale line. The line is
 * loaded by its id, and from it the article format, the customer and the sale header are reached.
 * Their ids, the header's document date and its document type are sent to the remote mobile
 * facade, and the list it returns is passed back unchanged.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaArticuloHistoricoBasicoDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;

import java.util.List;

/**
 * Entrada :
 * IdDetalle
 * <p/>
 * Proceso : Obtiene el histórico del articulo
 * <p/>
 * Salida:
 * Histórico del articulo
 * <p/>
 * Excepcion:
 * AppException si no se encuentra el detalle en la base de datos
 *
 */
public class MobileSyncVentaArticuloObtenerHistorico extends AppAsyncTask<String, List<VentaArticuloHistoricoBasicoDto>> {
    @Override
    protected List<VentaArticuloHistoricoBasicoDto> doOneInBackground(String idVentaDetalle) {
        VentaDetalle detalle = session.getVentaDetalleDao().load(idVentaDetalle);
        // Only the line itself is checked; the chain below expects the line to have an article
        // format and a sale group whose header has a customer.
        if (detalle == null) {
            throw new AppException("No se ha encontrado el detalle indicado en la base de datos");
        }
        ArticuloFormato articuloFormato = detalle.getArticuloFormato();
        Cliente cliente = detalle.getVentaGrupo().getVentaCabecera().getCliente();
        VentaCabecera ventaCabecera = detalle.getVentaGrupo().getVentaCabecera();

        String articuloFormatoId = articuloFormato.getArticulo_Formato_Id();
        String clienteId = cliente.getCliente_Id();
        // The header's document date is wrapped in the facade's DateTime type for the remote call.
        DateTime fecha_Documento = new DateTime(ventaCabecera.getFecha_Documento());
        String tipoDocumento = ventaCabecera.getTipo_Documento();

        List<VentaArticuloHistoricoBasicoDto> dtos;
        VentaMobileFacade mobileFacade = VentaMobileFacade.getInstance();
        // The facade instance is shared, so its credentials are reset right before the call that
        // uses them.
        app.resetFacadeCredentiales();
        dtos = mobileFacade.MobileSyncVentaArticuloObtenerHistorico(articuloFormatoId, clienteId, fecha_Documento, tipoDocumento);
        return dtos;
    }
}
