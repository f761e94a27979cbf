/*
 * Detaches every record that still points at a local sync batch, then deletes all the batches
 * themselves. Sales headers, collection groups and condition-table modifications are each queried
 * for a non-null sync id, unlinked and saved one by one. Only after those three passes are the
 * MobileSync rows removed, so none of the rows the queries found is left pointing at a deleted
 * batch. The task takes no input and returns null.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

import java.util.List;

public class MobileSyncEliminarTodo extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        QueryBuilder<VentaCabecera> queryBuilder = session.getVentaCabeceraDao().queryBuilder();
        // Filtering on a non-null sync id means only linked rows are loaded and rewritten;
        // unlinked rows are left untouched.
        queryBuilder.where(VentaCabeceraDao.Properties.Mobile_Sync_Id.isNotNull());
        List<VentaCabecera> ventaCabeceras = queryBuilder.list();
        for (VentaCabecera item : ventaCabeceras) {
            // Clearing the relation and calling update() writes the change row by row, with no
            // batch statement.
            item.setMobileSync(null);
            item.update();
        }

        QueryBuilder<TesoreriaMovimientoDesgloseGrupo> queryBuilderCobro = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder();
        queryBuilderCobro.where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id.isNotNull());
        List<TesoreriaMovimientoDesgloseGrupo> tesoreriaMovimientoDesgloseGrupos = queryBuilderCobro.list();
        for (TesoreriaMovimientoDesgloseGrupo item : tesoreriaMovimientoDesgloseGrupos) {
            item.setMobileSync(null);
            item.update();
        }

        QueryBuilder<CampanaTablaCondicionCabeceraMod> queryBuilderTablaCondiciones = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
        queryBuilderTablaCondiciones.where(CampanaTablaCondicionCabeceraModDao.Properties.Mobile_Sync_Id.isNotNull());
        List<CampanaTablaCondicionCabeceraMod> campanaTablaCondicionCabeceraMods = queryBuilderTablaCondiciones.list();
        for (CampanaTablaCondicionCabeceraMod item : campanaTablaCondicionCabeceraMods) {
            item.setMobileSync(null);
            item.update();
        }

        // No filter is applied here, so every MobileSync row is deleted, including any that no
        // query above referenced.
        List<MobileSync> mobileSyncs = session.getMobileSyncDao().queryBuilder().list();
        for (MobileSync item : mobileSyncs) {
            item.delete();
        }
        return null;
    }
}
