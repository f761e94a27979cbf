/*
 * Returns every stored campaign as the DAO query builder lists it, with no filter or ordering
 * applied.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Campana;

import java.util.List;

public class CampanasObtener extends AppAsyncTask<Void, List<Campana>> {

    @Override
    protected List<Campana> doOneInBackground(Void nothing) {
        List<Campana> lst = session.getCampanaDao().queryBuilder().list();
        return lst;
    }
}
