package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.PasarelaPagoOperacionDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.CargaInfo;

import java.util.List;

/**
 * Loads the payment-gateway operations for the current user, starting from the last data load
 * date.
 */
public class PasarelaObtenerOperaciones
        extends AppAsyncTask<Void, List<PasarelaPagoOperacionDto>> {

    @Override
    protected List<PasarelaPagoOperacionDto> doOneInBackground(Void p) {
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        this.app.resetFacadeCredentiales();
        CargaInfo cargaInfo = this.session.getCargaInfoDao().load("fecha_carga");

        DateTime fechaCarga = null;

        // A stored load date that is not a number falls back to the service date. A missing
        // "fecha_carga" row falls back the same way.
        try {
            long fecha = Long.parseLong(cargaInfo != null ? cargaInfo.getValor() : null);
            fechaCarga = new DateTime(fecha);
        } catch (NumberFormatException exc) {
            fechaCarga = this.app.getFechaServicio();
        }

        return facade.PasarelaObtenerOperaciones(this.app.getCurrentUserId(), fechaCarga);
    }
}
