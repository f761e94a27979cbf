/*
 * Runnable that, when run, loads a client by id and passes it with the stored date to
 * Ventas.ObtenerCachedCondicionesAplicables.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.DaoSession;

import java.util.Date;

public class CachedCondicionesAplicables implements Runnable {
    DaoSession session;
    String clienteid;
    Date fecha;
    public CachedCondicionesAplicables(DaoSession d, String clienteid, Date fecha){
        this.clienteid=clienteid;
        this.session=d;
        this.fecha = fecha;
    }
    @Override
    public void run() {
        // The client is loaded when run, not when constructed, so the lookup happens on the
        // running thread.
        Cliente c = session.getClienteDao().load(clienteid);
        Ventas.ObtenerCachedCondicionesAplicables(session,c,fecha);
    }
}
