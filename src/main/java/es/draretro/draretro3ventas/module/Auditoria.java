/*
 * Sends an audit record, labelled as a load removal, that lists the sales and collections still
 * held in the local database. auditar_eliminar_carga reads every sale header and every collection
 * group and turns each into one text line. If either list is non-empty, it wraps both with app
 * version, user, load date, load version and operating mode in a map serialized to JSON by Gson.
 * The private auditar then resets the facade credentials and posts the message and JSON through
 * VentaMobileFacade.
 */
package es.draretro.draretro3ventas.module;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Auditoria {

    /**
     * Any exception from the credential reset or the send is discarded, so auditing never
     * interrupts the caller. The credentials are reset before the send call.
     */
    private static void auditar(final String mensaje, final String valor, final App app) {
        try {
            VentaMobileFacade facade = VentaMobileFacade.getInstance();
            app.resetFacadeCredentiales();
            facade.MobileSyncAuditar(mensaje, valor);
        }catch(Exception e){
        }
    }
    public static void auditar_eliminar_carga(final App app,final DaoSession session){
        // Without a current user id nothing is read or sent.
        if(!TextUtils.isEmpty(app.getCurrentUserId())){

            // obtener todos los datos (que se puedan)
            Map<String,Object> resultado = new HashMap<>();
            List<String> ventas = new ArrayList<>();
            List<String> cobros = new ArrayList<>();
            // Each query block has its own catch, so a failure while reading sales still lets
            // collections be gathered. Lines added before a failure are kept.
            try {
                VentaCabeceraDao ventaCabeceraDao = session.getVentaCabeceraDao();

                List<VentaCabecera> list = ventaCabeceraDao.queryBuilder().list();

                for (VentaCabecera cabecera : list) {
                    MobileSync mobileSync = cabecera.getMobileSync();
                    // A sale with no sync record is reported as "No sincronizado" with an empty
                    // error text.
                    String estado = (mobileSync != null) ? mobileSync.getEstado() : "No sincronizado";
                    String descError = (mobileSync != null) ? mobileSync.getErrorDesc() : "";
                    // The fields are space-separated in this order: sale text, document type,
                    // client text, formatted total, sync state, error description.
                    ventas.add(String.format("%s %s %s %s %s %s", ModelUtils.ToText(cabecera), cabecera.getTipo_Documento(), ModelUtils.ToText(cabecera.getCliente()), Fmt.dinero(cabecera.getTotal()), estado, descError));
                }
            } catch (Exception e) {
            }
            try {
                for(TesoreriaMovimientoDesgloseGrupo grupo : session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder().list()){

                    // costTot and obs restart for each group. obs keeps only the last electronic
                    // payment seen in that group.
                    double costTot =0;
                    String obs="";
                    MobileSync mobileSync = grupo.getMobileSync();
                    String estado = (mobileSync != null) ? mobileSync.getEstado() : "No sincronizado";
                    for(TesoreriaMovimientoDesglose linea : grupo.getDesgloses_Movimientos()) {

                        // Only lines whose EsCobro is "Cobro" count, and every branch adds the
                        // amount, so the branches differ only in filling obs. Example: Cobro lines
                        // of 10.00 (cartera effect) and 5.50 (electronic payment) plus a non-Cobro
                        // 3.00 give costTot 15.50.
                        if(linea.getEsCobro().equals("Cobro")){
                            if(!TextUtils.isEmpty(linea.getTesoreria_Cartera_Efecto_Id())){
                                costTot += linea.getImporte();
                            }
                            else if(!TextUtils.isEmpty(linea.getTesoreria_Pago_Electronico_Id())) {
                                costTot += linea.getImporte();

                                Tesoreria_Pago_Electronico pago = linea.getTesoreria_Pago_Electronico();
                                // The group's sync state reaches the collection line only through
                                // obs, so groups without an electronic payment carry no state.
                                obs = String.format("Operacion: %s Autorizacion: %s (%s) %s", pago.getCodigo_Orden(), pago.getCodigo_Autorizacion(), pago.getEstado(), estado);
                            }
                            else {
                                costTot += linea.getImporte();
                            }
                        }

                    }

                    cobros.add(String.format("%s %s %s", ModelUtils.ToText(grupo.getCliente()), Fmt.dinero(costTot), obs));
                }
            }catch (Exception e){

            }

            // No audit is sent when both lists are empty, which includes the case where both
            // queries failed.
            if(ventas.size()>0 || cobros.size()>0) {

                String usuario = app.getCurrentUserDesc();
                String carga_version = app.getCargaVersion();
                try {
                    // If the package lookup fails, the Version key is simply left out of the map.
                    PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    String version = pInfo.versionName;
                    resultado.put("Version", version);
                } catch (PackageManager.NameNotFoundException e) {
                }

                DateTime date = app.get_fecha_carga();
                if(date != null) resultado.put("Fecha Carga", date.toShortDateTime());
                resultado.put("Usuario", usuario);
                resultado.put("Carga Version", carga_version);
                // Preventa takes precedence over Reparto when both flags are set; with neither
                // flag, the mode is Autoventa.
                if (app.getPreventa())
                    resultado.put("Tipo", "Preventa");
                else if (app.getRepartoMecanizado())
                    resultado.put("Tipo", "Reparto");
                else
                    resultado.put("Tipo", "Autoventa");

                // An empty list is left out of the JSON rather than sent as an empty array.
                if (ventas.size() > 0)
                    resultado.put("Ventas", ventas);

                if (cobros.size() > 0)
                    resultado.put("Cobros", cobros);

                Gson gson = new Gson();
                String json = gson.toJson(resultado);

                String mensaje = String.format("Eliminar carga %s usuario %s", carga_version, usuario);
                auditar(mensaje, json, app);
            }
        }
    }
}
