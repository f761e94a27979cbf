/*
 * Collects every sale line in the database that has a credit-note key and groups the lines into
 * one summary per key. The first line seen for a key creates its summary, and later lines with the
 * same key are added to it. The header id passed in does not restrict the query.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaDetalleDao;
import es.draretro.draretro3ventas.module.VentasAbonosResumen;

import java.util.ArrayList;
import java.util.List;

public class VentasAbonosObtener extends AppAsyncTask<String, VentasAbonosObtener.Result> {

    @Override
    protected Result doOneInBackground(String venta_cabecera_id) {

        Result result = new Result();
        result.lstabonos = new ArrayList<>();

        QueryBuilder<VentaDetalle> vqb = session.getVentaDetalleDao().queryBuilder();
        vqb.where(VentaDetalleDao.Properties.Venta_Clave_Abono_Id.isNotNull());

        for (VentaDetalle vd : vqb.list()) {
            // A linear search over the summaries built so far, so the cost grows with lines times
            // distinct keys.
            int idx = existeAnulacion(result.lstabonos, vd.getVenta_Clave_Abono_Id());
            if (idx < 0) {
                VentasAbonosResumen vcr = new VentasAbonosResumen(vd);
                result.lstabonos.add(vcr);
            } else {
                result.lstabonos.get(idx).addVentaDetalle(vd);
            }
        }

        return result;
    }

    /**
     * Returns the index of the first summary whose credit-note id equals the key, or -1. An empty
     * list also gives -1, and the key must not be null because equals is called on it.
     */
    private int existeAnulacion(List<VentasAbonosResumen> lstanulacionesresumen, String venta_clave_anulacion_id) {
        int existe = -1;
        if (lstanulacionesresumen.size() > 0) {
            for (int x = 0; x <= lstanulacionesresumen.size() - 1; x++) {
                if (venta_clave_anulacion_id.equals(lstanulacionesresumen.get(x).getIdAbono())) {
                    existe = x;
                    break;
                }
            }
        }
        return existe;
    }

    public class Result {
        public List<VentasAbonosResumen> lstabonos;
    }

}
