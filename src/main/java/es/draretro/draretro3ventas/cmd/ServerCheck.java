package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CheckNetwork;

import java.io.IOException;

/**
 * Network test tool: which transports the device has and whether the configured server answers.
 */
public class ServerCheck extends AppAsyncTask<Void, ServerCheck.Result> {

    public class Result {
        public CheckNetwork.Status status;
    }

    public ServerCheck() {
        RunInTrasaction = false;
    }

    @Override
    protected Result doOneInBackground(Void param) {
        Result r = new Result();
        try {
            // IOException is turned into AppException, so the caller gets the same error type as
            // from the other commands.
            r.status = CheckNetwork.getCheckNetwork(context);
        } catch (IOException e) {
            throw new AppException(e.getMessage());
        }
        return r;
    }
}
