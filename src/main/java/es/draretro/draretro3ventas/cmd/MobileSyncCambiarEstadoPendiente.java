/*
 * Moves every MobileSync row in state PendienteIncorporado back to Confirmado and clears its
 * incorporation date, saving each row one by one.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.model.MobileSyncDao;

public class MobileSyncCambiarEstadoPendiente extends AppAsyncTask<Void, Void>
{
    @Override
    protected Void doOneInBackground(Void param)
    {
        QueryBuilder<MobileSync> qb = session.getMobileSyncDao().queryBuilder();
        qb.where(MobileSyncDao.Properties.Estado.eq("PendienteIncorporado"));
        // list() loads all matches before the loop starts, so the state changes made inside it do
        // not alter the iteration.
        for (MobileSync pendiente : qb.list())
        {
            pendiente.setEstado("Confirmado");
            pendiente.setFechaIncorporado(null);
            pendiente.update();
        }
        return null;
    }
}
