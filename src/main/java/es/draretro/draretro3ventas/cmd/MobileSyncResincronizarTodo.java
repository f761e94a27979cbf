/*
 * Forces a full resynchronisation of the sync records for sales, treasury groups and campaign
 * modifications. First, each MobileSync row linked to one of those three entity types and not yet
 * in state Incorporado or PendienteIncorporado is flagged as modified and saved. Then each entity
 * that holds a Mobile_Sync_Id but has no MobileSync row gets one created with that id, state
 * Confirmado and the modified flag set. Both passes leave the records marked as modified. The
 * result is always null; the work is done only through the session.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraModDao;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupo;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesgloseGrupoDao;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaCabeceraDao;

import java.util.List;

/**
 * Comando para resincronizar todo: marca como modificados los registros de
 * sincronización no incorporados y crea los que faltan.
 *
 */
public class MobileSyncResincronizarTodo extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void params) {

        // Ventas

        {
            QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder();
            // The join is an inner join on Mobile_Sync_Id, so only sync rows that belong to a
            // VentaCabecera are selected; sync rows of other entity types and rows with no owner
            // are left untouched.
            qb.join(MobileSyncDao.Properties.Mobile_Sync_Id, VentaCabecera.class, VentaCabeceraDao.Properties.Mobile_Sync_Id);
            // Both conditions must hold, so the row must be in neither final state; a row whose
            // Estado is null compares as unknown in SQL and is not selected either.
            qb.where(
                    MobileSyncDao.Properties.Estado.notEq("Incorporado"),
                    MobileSyncDao.Properties.Estado.notEq("PendienteIncorporado")
            );

            List<MobileSync> donde = qb.list();
            for (MobileSync ventaDondeIntentarSincronizar : donde) {
                // The flag is written back right away with one update per row.
                ventaDondeIntentarSincronizar.setModificado(true);
                ventaDondeIntentarSincronizar.update();
            }
        }


        // Tesorería

        {
            QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder();
            // Same selection as the sales block, but the owner is the treasury group's
            // Mobile_Sync_Id.
            qb.join(MobileSyncDao.Properties.Mobile_Sync_Id, TesoreriaMovimientoDesgloseGrupo.class, TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id);
            qb.where(
                    MobileSyncDao.Properties.Estado.notEq("Incorporado"),
                    MobileSyncDao.Properties.Estado.notEq("PendienteIncorporado")
            );

            List<MobileSync> donde = qb.list();
            for (MobileSync cobroDondeIntentarSincronizar : donde) {
                cobroDondeIntentarSincronizar.setModificado(true);
                cobroDondeIntentarSincronizar.update();
            }
        }

        // Campañas
        {

            QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder();
            // Same selection again, with campaign condition modifications as the owner.
            qb.join(MobileSyncDao.Properties.Mobile_Sync_Id, CampanaTablaCondicionCabeceraMod.class, CampanaTablaCondicionCabeceraModDao.Properties.Mobile_Sync_Id);
            qb.where(
                    MobileSyncDao.Properties.Estado.notEq("Incorporado"),
                    MobileSyncDao.Properties.Estado.notEq("PendienteIncorporado")
            );

            List<MobileSync> donde = qb.list();
            for (MobileSync campanaDondeIntentarSincronizar : donde) {
                campanaDondeIntentarSincronizar.setModificado(true);
                campanaDondeIntentarSincronizar.update();
            }
        }
        {
            QueryBuilder<VentaCabecera> qb = session.getVentaCabeceraDao().queryBuilder();
            // Only sales that already reference a sync id can lack their sync row; sales with a
            // null id are skipped.
            qb.where(VentaCabeceraDao.Properties.Mobile_Sync_Id.isNotNull());
            List<VentaCabecera> ventas = qb.list();
            for (VentaCabecera venta : ventas) {
                // A non-null Mobile_Sync_Id with no loaded sync row means the referenced row does
                // not exist in the table.
                if (venta.getMobileSync() == null) {

                    // The new row reuses the id the sale already stores, so the existing reference
                    // resolves to it.
                    MobileSync mobileSyncHijo = new MobileSync(venta.getMobile_Sync_Id());
                    // These rows start as Confirmado and are flagged directly, since the flagging
                    // passes above have already run and do not see them.
                    mobileSyncHijo.setEstado("Confirmado");
                    mobileSyncHijo.setModificado(true);
                    // For sales, the sale's service date becomes the sync date.
                    mobileSyncHijo.setFechaSincronizado(venta.getFecha_Servicio());
                    session.getMobileSyncDao().insert(mobileSyncHijo);

                    venta.setMobileSync(mobileSyncHijo);
                }
            }
        }
        {
            QueryBuilder<TesoreriaMovimientoDesgloseGrupo> qb = session.getTesoreriaMovimientoDesgloseGrupoDao().queryBuilder();
            qb.where(TesoreriaMovimientoDesgloseGrupoDao.Properties.Mobile_Sync_Id.isNotNull());
            List<TesoreriaMovimientoDesgloseGrupo> grupos = qb.list();
            for (TesoreriaMovimientoDesgloseGrupo grupo : grupos) {
                if (grupo.getMobileSync() == null) {

                    MobileSync mobileSyncHijo = new MobileSync(grupo.getMobile_Sync_Id());
                    mobileSyncHijo.setEstado("Confirmado");
                    mobileSyncHijo.setModificado(true);
                    // For treasury groups, the operation date becomes the sync date.
                    mobileSyncHijo.setFechaSincronizado(grupo.getFechaOperacion());
                    session.getMobileSyncDao().insert(mobileSyncHijo);

                    grupo.setMobileSync(mobileSyncHijo);
                }
            }
        }
        {
            QueryBuilder<CampanaTablaCondicionCabeceraMod> qb = session.getCampanaTablaCondicionCabeceraModDao().queryBuilder();
            qb.where(CampanaTablaCondicionCabeceraModDao.Properties.Mobile_Sync_Id.isNotNull());
            List<CampanaTablaCondicionCabeceraMod> mods = qb.list();
            for (CampanaTablaCondicionCabeceraMod mod : mods) {
                if (mod.getMobileSync() == null) {

                    MobileSync mobileSyncHijo = new MobileSync(mod.getMobile_Sync_Id());
                    mobileSyncHijo.setEstado("Confirmado");
                    mobileSyncHijo.setModificado(true);
                    // Campaign modifications use the app's current service date instead of a date
                    // taken from the record.
                    mobileSyncHijo.setFechaSincronizado(app.getFechaServicio().getJavaDate());
                    session.getMobileSyncDao().insert(mobileSyncHijo);

                    mod.setMobileSync(mobileSyncHijo);
                }
            }
        }

        return null;
    }
}
