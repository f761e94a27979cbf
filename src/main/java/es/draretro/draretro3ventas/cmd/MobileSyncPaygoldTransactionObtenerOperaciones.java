/*
 * Lists the current user's Paygold operations since the last data load, one entry per collection
 * group, sorted by client. The server transactions are grouped by collection group id. For each
 * group that exists locally, the code collects the transactions the server reports as paid. It
 * also finds the transaction chosen on the local collection and flags the group when these
 * disagree. Each group becomes a PaygoldOperacion.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.PaygoldTransactionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.CargaInfo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.module.PaygoldOperacion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MobileSyncPaygoldTransactionObtenerOperaciones extends AppAsyncTask<Void, List<PaygoldOperacion>> {
    @Override
    protected List<PaygoldOperacion> doOneInBackground(Void aVoid) {
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();

        List<PaygoldTransactionDto> paygoldTransactionDtos;
        DateTime fecha_carga;
        // The "fecha_carga" entry stores its date as a number in text. If the entry is missing or
        // unparsable, the app's service date is used instead.
        CargaInfo cargaInfo = session.getCargaInfoDao().load("fecha_carga");
        if (cargaInfo != null) {
            try {
                long javaFechaCarga = Long.parseLong(cargaInfo.getValor());
                fecha_carga = new DateTime(javaFechaCarga);
            } catch (NumberFormatException e) {
                fecha_carga = app.getFechaServicio();
            }
        } else {
            fecha_carga = app.getFechaServicio();
        }

        String userId = app.getCurrentUserId();
        // Without a logged-in user, no server call is made and the result is an empty list.
        if (TextUtils.isEmpty(userId)) {
            paygoldTransactionDtos = new ArrayList<>();
        } else {
            paygoldTransactionDtos =
                    facade.MobileSyncPaygoldTransactionObtenerOperaciones(userId, fecha_carga);
        }

        // Grouping keeps the server's order of transactions within each group.
        HashMap<String, List<PaygoldTransactionDto>> paygoldTransactionDtosPorDesgloseGrupoId = new HashMap<>();
        for (PaygoldTransactionDto item : paygoldTransactionDtos) {
            if (paygoldTransactionDtosPorDesgloseGrupoId.containsKey(item.Tesoreria_Movimiento_Desglose_Grupo_Id)) {
                paygoldTransactionDtosPorDesgloseGrupoId.get(item.Tesoreria_Movimiento_Desglose_Grupo_Id).add(item);
            } else {
                List<PaygoldTransactionDto> paygoldTransactions = new ArrayList<>();
                paygoldTransactions.add(item);
                paygoldTransactionDtosPorDesgloseGrupoId.put(item.Tesoreria_Movimiento_Desglose_Grupo_Id, paygoldTransactions);
            }
        }


        List<PaygoldOperacion> result = new ArrayList<>();
        List<PaygoldTransactionDto> paygoldTransactionDtosPorDesgloseGrupoIdItems;
        TesoreriaMovimientoDesgloseGrupo tesoreriaMovimientoDesgloseGrupo;
        TesoreriaMovimientoDesglose tesoreriaMovimientoDesglose;
        // HashMap key order is unspecified, which is why the result is sorted at the end.
        for (String grupoId : paygoldTransactionDtosPorDesgloseGrupoId.keySet()) {
            List<String> paygoldTransactionIdPagados = new ArrayList<>();
            String paygoldTransactionIdSeleccionado = "";
            boolean cobroConCambios = false;
            boolean pagoElectronico = false;
            tesoreriaMovimientoDesgloseGrupo = session.getTesoreriaMovimientoDesgloseGrupoDao().load(grupoId);
            paygoldTransactionDtosPorDesgloseGrupoIdItems = paygoldTransactionDtosPorDesgloseGrupoId.get(grupoId);

            // Every group list was created holding one item, so index 0 always exists. That first
            // transaction supplies the client and reference shown for the group.
            PaygoldTransactionDto paygoldTransactionDtoItem = paygoldTransactionDtosPorDesgloseGrupoIdItems.get(0);

            // If the group is not stored locally, the operation is returned with pagoElectronico
            // false, no paid ids, an empty selected id and no changes flagged.
            if (tesoreriaMovimientoDesgloseGrupo != null) {
                pagoElectronico = true;

                for (PaygoldTransactionDto dto : paygoldTransactionDtosPorDesgloseGrupoIdItems) {
                    if (dto.Estado.equals("Pagado")) {
                        paygoldTransactionIdPagados.add(dto.PaygoldTransaction_Id);
                    }
                }

                // The selected id comes from the first "Cobro" breakdown that has an electronic
                // payment, and stays "" if none has one.
                for (int j = 0; j < tesoreriaMovimientoDesgloseGrupo.getDesgloses_Movimientos().size(); j++) {
                    tesoreriaMovimientoDesglose = tesoreriaMovimientoDesgloseGrupo.getDesgloses_Movimientos().get(j);
                    if (!tesoreriaMovimientoDesglose.getEsCobro().equals("Cobro")) {
                        continue;
                    }

                    Tesoreria_Pago_Electronico tesoreria_pago_electronico = tesoreriaMovimientoDesglose.getTesoreria_Pago_Electronico();
                    if (tesoreria_pago_electronico != null) {
                        paygoldTransactionIdSeleccionado = tesoreria_pago_electronico.getTransaccion_Id();
                        break;
                    }
                }

                // Flags a change when some transactions are paid but not the selected one, or when
                // more than one is paid. Paid [A] with selected A gives false, and paid [A] with
                // selected B gives true. Paid [A, B] gives true whatever is selected, and nothing
                // paid gives false.
                cobroConCambios = ((paygoldTransactionIdPagados.size() > 0 && !paygoldTransactionIdPagados.contains(paygoldTransactionIdSeleccionado))
                || paygoldTransactionIdPagados.size() > 1);
            }
            result.add(new PaygoldOperacion(
                    paygoldTransactionDtoItem.Cliente,
                    paygoldTransactionDtoItem.Referencia,
                    cobroConCambios,
                    paygoldTransactionDtosPorDesgloseGrupoIdItems,
                    paygoldTransactionIdPagados,
                    paygoldTransactionIdSeleccionado,
                    pagoElectronico
            ));
        }

        Collections.sort(result, new Comparator<PaygoldOperacion>() {
            @Override
            public int compare(PaygoldOperacion item1, PaygoldOperacion item2) {
                // Sorting uses String.compareTo, so the client order is case-sensitive.
                return item1.Cliente.compareTo(item2.Cliente);
            }
        });

        return result;
    }
}
