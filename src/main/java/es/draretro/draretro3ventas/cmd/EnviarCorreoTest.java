package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.facade.AppException;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MailConfigDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.MailConfig;
import es.draretro.draretro3ventas.module.CheckNetwork;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

/**
 * Sends a test mail to the given address through the server, with the mail configuration used for
 * delivery signatures.
 */
public class EnviarCorreoTest extends AppAsyncTask<String, Void> {

    public EnviarCorreoTest() {
        RunInTrasaction = false;
    }

    @Override
    protected Void doOneInBackground(String correo) {
        ServerConfigHelper serverConfigHelper = new ServerConfigHelper(session);
        // The configuration is checked before the network, so a missing configuration is reported
        // even offline; an empty id counts as missing.
        String mailConfigId = serverConfigHelper.get_object_id("FirmaMailConfig");
        MailConfig mailConfig = TextUtils.isEmpty(mailConfigId) ? null : session.getMailConfigDao().load(mailConfigId);
        if (mailConfig == null) {
            throw new AppException("No hay configuración de correo en la carga.");
        }

        CheckNetwork.checkOnlineNet(context);
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();
        // The test mail goes through the signing mail call, with a fixed subject and a body that
        // names the current user.
        facade.MobileSyncFirmar(correo, new MailConfigDto(mailConfig), "Correo de prueba",
                String.format("Correo de prueba enviado por %s.", app.getCurrentUserDesc()));
        return null;
    }
}
