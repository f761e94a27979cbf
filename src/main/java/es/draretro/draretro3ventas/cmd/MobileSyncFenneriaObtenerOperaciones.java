package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.FenneriaOperacionResumenDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;
import es.draretro.draretro3ventas.model.CargaInfo;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_ElectronicoDao;

import java.util.List;

/**
 * Fetches every Fenneria operation since the last load date and marks as accepted the local payments
 * whose order code and amount match an accepted purchase.
 */
public class MobileSyncFenneriaObtenerOperaciones extends AppAsyncTask<Void,List<FenneriaOperacionResumenDto>> {

    @Override
    protected List<FenneriaOperacionResumenDto> doOneInBackground(Void aVoid) {
        VentaMobileFacade facade = VentaMobileFacade.getInstance();
        app.resetFacadeCredentiales();

        CargaInfo fecha_carga = this.session.getCargaInfoDao().load("fecha_carga");
        DateTime fecha_obtencion = null;
        try{
            // When the stored load date is not a number or its CargaInfo row is missing, the app's
            // service date is used.
            long t = Long.parseLong(fecha_carga != null ? fecha_carga.getValor() : null);
            fecha_obtencion = new DateTime(t);
        }catch (NumberFormatException nfe){
            fecha_obtencion = app.getFechaServicio();
        }
        List<FenneriaOperacionResumenDto> lista = facade.FenneriaObtenerOperaciones("",app.getCurrentUserId(), fecha_obtencion);

        DateTime fecha = DateTime.Now();
        // Actualizar el estado de las operaciones, si existe la operación y el importe coincide.
        for(FenneriaOperacionResumenDto item : lista){
            try {
                if (item.Tipo.equals("Compra")) {
                    if (item.Estado.equals("Aceptada")) {
                        QueryBuilder qb = this.session.getTesoreria_Pago_ElectronicoDao().queryBuilder();
                        qb.where(Tesoreria_Pago_ElectronicoDao.Properties.Codigo_Orden.eq(item.Codigo_Operacion));
                        // unique() expects at most one payment per order code.
                        Tesoreria_Pago_Electronico pe = (Tesoreria_Pago_Electronico) qb.unique();
                        if (pe != null) {
                            // The amount must match exactly as a double and payments that are
                            // already accepted are left alone, so repeated runs change nothing.
                            if (!pe.getEstado().equals("Aceptada") && pe.getImporte() == item.Importe) {
                                pe.setCodigo_Autorizacion(item.Codigo_Autorizacion);
                                pe.setEstado("Aceptada");
                                pe.setFechaConfirmacion(fecha.getJavaDate());
                                pe.setMensaje("Operación aceptada");
                                pe.setTipoOperacion(item.Tipo);
                                pe.update();
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Los errores de una operación no detienen la actualización del resto
            }
        }
        return lista;
    }


}
