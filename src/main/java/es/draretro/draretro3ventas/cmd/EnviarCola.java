package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.Cola;

/**
 * Sends the pending outgoing queue (locations, mails, payment operations) when the network is up;
 * without network the queue is kept for the next sync.
 */
public class EnviarCola extends AppAsyncTask<Void, Void> {

    @Override
    protected Void doOneInBackground(Void param) {
        // This task keeps the default RunInTrasaction, unlike the network-only commands that turn
        // it off, because the queue is handled through session.
        Cola.send_cola(session, context, app, false);
        return null;
    }
}
