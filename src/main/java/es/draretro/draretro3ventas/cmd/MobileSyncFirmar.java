/*
 * Queues a mail for a signed document and then flushes the outgoing queue. A non-empty sale id
 * queues a delivery mail; otherwise a non-empty collection group id queues a collection mail. With
 * neither, nothing is queued, but the queue is still sent.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Cola;

public class MobileSyncFirmar extends AppAsyncTask<MobileSyncFirmar.XParams, Void> {

    @Override
    protected Void doOneInBackground(XParams param) {

        if (!TextUtils.isEmpty(param.vcid)) { //Entrega
            Cola.add_mail_entrega_cola(session, app, param.vcid, context);
        } else if (!TextUtils.isEmpty(param.tesoreria_movimiento_desglose_grupo_id)) {
            Cola.add_mail_cobro_cola(session, app, param.tesoreria_movimiento_desglose_grupo_id, context);
        }
        Cola.send_cola(session, context, app, true);
        return null;
    }

    /**
     * When both ids are filled in, vcid wins and the collection group id is ignored.
     */
    public static class XParams {
        public String vcid;
        public String tesoreria_movimiento_desglose_grupo_id;
    }
}
