/*
 * Asks the server to incorporate the synchronizations described by the DTO, then marks the
 * matching local MobileSync records as "PendienteIncorporado". Only records in state "Confirmado"
 * are considered. An empty Tipo marks all of them. A concrete Tipo marks only those that hold that
 * kind of data, and for sale types only those whose sales match the requested route, date and
 * service. The web-service registry is audited last, and the server result is returned unchanged.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3facade.dto.ServerTaskDto;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileSyncIncorporacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.model.RutaReparto;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.services.WSCCEP;

import java.util.Date;
import java.util.List;

public class MobileSyncIncorporar extends AppAsyncTask<MobileSyncIncorporacionDto, ServerTaskDto> {
    VentaMobileFacade facade;

    @Override
    protected ServerTaskDto doOneInBackground(MobileSyncIncorporacionDto param) {

        facade = VentaMobileFacade.getInstance();
        // Credentials are reset before the facade call so the request goes out with the app's
        // current login.
        app.resetFacadeCredentiales();

        ServerTaskDto result = facade.MobileSyncIncorporar(param);
        //Actualizar el estado de la sincronización
        QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder().where(MobileSyncDao.Properties.Estado.eq("Confirmado"));
        Date ahora = DateTime.Now().getJavaDate();

        // This branch sets the state but not FechaIncorporado; only the per-type branch below
        // stamps the date.
        if (TextUtils.isEmpty(param.Tipo)) { //Todos
            for (MobileSync item : qb.list()) {
                item.setEstado("PendienteIncorporado");
                item.update();
            }
        } else {//Solo el tipo seleccionado
            boolean ok;
            for (MobileSync item : qb.list()) {
                ok = false;
                // The sale types ("Venta", "Reparto", "Autoventa") need at least one sale, and
                // actualizarVenta must accept all of them. The collection, visit and condition
                // types only need one related row. For example, Tipo "Cobro" on a record with two
                // collections is marked whatever its route.
                if (
                        (param.Tipo.equals("Venta") && item.getVentas().size() > 0 && actualizarVenta(param, item.getVentas())) ||
                                (param.Tipo.equals("Reparto") && item.getVentas().size() > 0 && actualizarVenta(param, item.getVentas())) ||
                                (param.Tipo.equals("Autoventa") && item.getVentas().size() > 0 && actualizarVenta(param, item.getVentas())) ||
                                (param.Tipo.equals("RepartoCobro") && item.getCobros().size() > 0) ||
                                (param.Tipo.equals("Cobro") && item.getCobros().size() > 0) ||
                                (param.Tipo.equals("AutoventaCobro") && item.getCobros().size() > 0) ||
                                (param.Tipo.equals("RegistroVisita") && item.getRegistroVisitas().size() > 0) ||
                                (param.Tipo.equals("TablaCondiciones") && item.getCondiciones().size() > 0)
                ) {
                    ok = true;
                }
                if (ok) {
                    item.setEstado("PendienteIncorporado");
                    item.setFechaIncorporado(ahora);
                    item.update();
                }
            }
        }

        WSCCEP.auditar_registro_ws(session, app, false);
        return result;
    }

    /**
     * Returns true only if every sale matches the parameters on route header id, service and,
     * unless the DTO date is null, service date. A missing route on either side compares as "", so
     * a sale without a route matches only a DTO without a route. The loop does not stop early, and
     * an empty list yields true.
     */
    private boolean actualizarVenta(MobileSyncIncorporacionDto param, List<VentaCabecera> item) {
        boolean result = true;

        for (VentaCabecera ventaCabecera : item) {
            RutaReparto rutaReparto = ventaCabecera.getRutaReparto();
            String Ruta_Cabecera_Id = "";
            if (rutaReparto != null) {
                Ruta_Cabecera_Id = ventaCabecera.getRutaReparto().getRuta_Cabecera_Id();
            }
            String Ruta_Cabecera_Id_Param = "";
            if (param.Ruta_Reparto != null) {
                Ruta_Cabecera_Id_Param = param.Ruta_Reparto.Ruta_Cabecera_Id;
            }

            if (!TextUtils.equals(Ruta_Cabecera_Id, Ruta_Cabecera_Id_Param)) {
                result = false;
            }

            // The DTO date is compared through getTicks() against the sale's Date.getTime(), and
            // any difference rejects the record.
            if (!param.FechaServicio.EsNula && param.FechaServicio.Fecha.getTicks() != ventaCabecera.getFecha_Servicio().getTime()) {
                result = false;
            }

            if (param.Servicio != ventaCabecera.getServicio()) {
                result = false;
            }
        }
        return result;
    }
}
