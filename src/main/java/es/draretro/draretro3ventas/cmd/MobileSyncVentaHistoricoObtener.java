package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaCabeceraBasicoDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.module.Cache;

import java.util.List;

/**
 * Entrada :
 * IdCliente
 * <p/>
 * Proceso : Obtiene el histórico de ventas del cliente, usando la caché si ya se obtuvo
 * <p/>
 * Salida:
 * {@code List<VentaCabeceraBasicoDto>}
 * <p/>
 * Excepcion:
 * AppException si no se encuentra el cliente en la base de datos
 *
 */
public class MobileSyncVentaHistoricoObtener extends AppAsyncTask<String, List<VentaCabeceraBasicoDto>> {
    @Override
    protected List<VentaCabeceraBasicoDto> doOneInBackground(String clienteId) {
        Cliente cliente = session.getClienteDao().load(clienteId);
        if (cliente == null) {
            throw new AppException("No se ha encontrado el cliente indicado en la base de datos");
        }
        List<VentaCabeceraBasicoDto> dtos;
        // Results are cached per customer, so after the first fetch the remote service is not
        // called again for that customer.
        dtos = Cache.DOCUMENTOS_CLIENTE.get(clienteId);
        if (dtos == null) {
            // The running command is registered under a key made from the customer id while the
            // fetch is in progress.
            String comando = String.format("MobileSyncVentaHistoricoObtener%s", clienteId);
            Cache.setComado(comando, DateTime.Now());
            VentaMobileFacade mobileFacade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            dtos = mobileFacade.MobileSyncVentaHistoricoObtener(clienteId);
            // Whatever the fetch returns is stored, including an empty list.
            Cache.DOCUMENTOS_CLIENTE.put(clienteId, dtos);
            // The command is removed only on success; if the fetch throws, its registration is
            // left in place.
            Cache.removeComando(comando);
        }
        return dtos;
    }
}
