/*
 * Reverses the annulment of a sale. The header returns to "Sin Asignar" with its incidence keys
 * cleared, its sync state refreshed and its debt recalculated. The linked packaging document is
 * treated the same way, whichever side of the link was given. The task then logs the reversal as a
 * visit, returns location data and removes the sale from the delivery counters it had been applied
 * to. Incorporated, non-preventa and, with terceros, printed documents are refused with
 * AppException before anything changes.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ContadorEntregaAplicado;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.ServerConfigHelper;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.HashMap;

public class VentaDeshacerAnulacion extends AppAsyncTask<String, VentaDeshacerAnulacion.Result>
{
    @Override
    protected Result doOneInBackground(String venta_cabecera_id)
    {
        Result result = new Result();

        VentaCabecera venta_cabecera = session.getVentaCabeceraDao().load(venta_cabecera_id);

        // Counters are read before any state change, while the sale still has its annulled
        // contents applied.
        HashMap<String, ContadorEntregaAplicado>  contadores_a_evaluar =
                Ventas.contadores_entregas_obtener_aplicado(venta_cabecera);

        // An unknown id returns an empty result with no location.
        if (venta_cabecera != null)
        {
            ServerConfigHelper configHelper = new ServerConfigHelper(this.session);
            Cliente cliente = venta_cabecera.getCliente();

            MobileSync mobileSync = venta_cabecera.getMobileSync();
            // A document already incorporated or pending incorporation on the server cannot be
            // reverted.
            if (mobileSync != null)
            {
                if (mobileSync.getEstado().equals("Incorporado") ||
                        mobileSync.getEstado().equals("PendienteIncorporado"))
                {
                    throw new AppException("El documento ya ha sido incorporado, no se puede eliminar.");
                }
            }

            // Only documents from a preventa load can be reverted, and when terceros is on they
            // must not have been printed.
            if
                (
                    TextUtils.isEmpty(venta_cabecera.getMobile_Carga_Preventa_Id()) ||
                            (
                                    this.app.getTerceros() &&
                                            (venta_cabecera.getFecha_Impresion() != null)
                            )
                )
            {
                throw new AppException("El documento no se puede deshacer.");
            }

            // The header is saved first; after that come the sync status refresh, the warning
            // removal and then the debt recalculation. The linked documents below repeat this same
            // order.
            venta_cabecera.setEstado("Sin Asignar");
            venta_cabecera.setVenta_Claves_Incidencias(null);
            venta_cabecera.update();
            Sync.ActualizarEstadoSincronizacion(venta_cabecera);
            Sync.EliminarWarningEstadoSincronizacion(venta_cabecera);

            Cobros.ActualizarDeuda(session, configHelper, venta_cabecera, false, false);

            //Deshacer la anulacion de la cabecera de envase si procede
            if (venta_cabecera.getCargaEnvases().equals("DocumentoAparte"))
            {
                VentaCabecera ventaCabeceraEnvase = venta_cabecera.getVenta_Cabecera_Envase();
                if (ventaCabeceraEnvase != null)
                {
                    ventaCabeceraEnvase.setEstado("Sin Asignar");
                    ventaCabeceraEnvase.setVenta_Claves_Incidencias(null);
                    ventaCabeceraEnvase.update();
                    Sync.ActualizarEstadoSincronizacion(ventaCabeceraEnvase);
                    Sync.EliminarWarningEstadoSincronizacion(ventaCabeceraEnvase);

                    Cobros.ActualizarDeuda(session, configHelper, ventaCabeceraEnvase, false, false);
                }
            }
            else if (venta_cabecera.getTipo_Documento().equals("Albaran Envase"))
            {
                QueryBuilder<VentaCabecera> qb_vc = session.getVentaCabeceraDao().queryBuilder();
                qb_vc.where(VentaCabeceraDao.Properties.Venta_Cabecera_Envase_Id
                        .eq(venta_cabecera.getVenta_Cabecera_Id()));
                VentaCabecera ventaCabeceraAsociada = qb_vc.unique();
                if (ventaCabeceraAsociada != null)
                {
                    ventaCabeceraAsociada.setEstado("Sin Asignar");
                    ventaCabeceraAsociada.setVenta_Claves_Incidencias(null);
                    ventaCabeceraAsociada.update();
                    Sync.ActualizarEstadoSincronizacion(ventaCabeceraAsociada);
                    Sync.EliminarWarningEstadoSincronizacion(ventaCabeceraAsociada);

                    Cobros.ActualizarDeuda(session, configHelper, ventaCabeceraAsociada, false, false);

                    // The ticket is serie and number, with the number left blank when it is 0, so
                    // serie "A" with number 0 gives "A ".
                    String ticket = String.format("%s %s", ventaCabeceraAsociada.getSerie(),
                            ventaCabeceraAsociada.getNumero() != 0 ? Fmt.ceroDecimales(ventaCabeceraAsociada.getNumero()) : "");
                    Visitas.AgregarRegistro(session, cliente, app.getFechaServicio(),
                            "PedidoAnuladoDeshecho", String.format("Desanulado %s", ticket));
                }
            }

            // The client's cached debt list is dropped so the next read reflects the recalculated
            // debts.
            cliente.resetDeudas();

            //Añadimos registro de deshacer anulacion
            if (!TextUtils.isEmpty(configHelper.get_object_id(
                    "RepartoMecanizadoDeshacerAnulacion")))
            {
                Visitas.AgregarRegistro(session, cliente, app.getFechaServicio(), "PedidoAnuladoDeshecho", "DESHACER ANULACIÓN");
            }
            else
            {
                Visitas.AgregarRegistro(session, cliente, app.getFechaServicio(), "Pedido", "DESHACER ANULACIÓN");
            }

            //Incluir ubicacion
            result.datos_ubicacion = new UbicacionDatos(venta_cabecera);

            // Counters are only touched when the sale had some applied.
            if (contadores_a_evaluar != null && contadores_a_evaluar.size() > 0)
            {
                Ventas.contador_entrega_eliminar_venta(contadores_a_evaluar);
            }
        }



        return result;
    }

    public class Result
    {
        /**
         * Null only when the sale id was not found.
         */
        public UbicacionDatos datos_ubicacion;
    }
}
