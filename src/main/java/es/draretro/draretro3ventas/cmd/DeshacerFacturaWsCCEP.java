package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

/**
 * Finds the invoice to undo through the CCEP web service by series and number. The caller then
 * runs ModifyDelivery with action "D" on the returned header.
 */
public class DeshacerFacturaWsCCEP extends AppAsyncTask<DeshacerFacturaWsCCEP.XParams, VentaCabecera> {

    public static class XParams {
        public String Serie;
        public String Numero;
    }

    @Override
    protected VentaCabecera doOneInBackground(XParams params) {
        QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
        // Series and number must both match. limit(1) stops unique() from failing when more than
        // one row matches, so one of them is returned.
        qb.where(VentaCabeceraDao.Properties.Serie.eq(params.Serie), VentaCabeceraDao.Properties.Numero.eq(params.Numero));
        VentaCabecera cabecera = qb.limit(1).unique();
        if (cabecera == null) {
            // Series and number are joined with no separator, e.g. "A" and "123" give "A123".
            throw new AppException(String.format("No se ha encontrado la factura %s%s en la base de datos.", params.Serie, params.Numero));
        }
        return cabecera;
    }
}
