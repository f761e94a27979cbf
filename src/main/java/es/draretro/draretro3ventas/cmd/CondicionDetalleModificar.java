/*
 * Updates a condition detail from XParams: it links one related item and, optionally, a campaign,
 * and then stores numeric values in the fields that match the campaign's calculation type.
 * Article, supplier, consumption article and group are exclusive: the first non-null one wins.
 * Campaign and values are applied after that and independently. The detail is saved, the header's
 * cached details are dropped, the header is saved, and Sync updates its synchronization state.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.module.Sync;

public class CondicionDetalleModificar extends AppAsyncTask<CondicionDetalleModificar.XParams, Void> {

    public static class XParams {
        public String campana_tabla_condicion_cabecera_id;
        public String campana_tabla_condicion_detalle_id;

        /**
         * valor2 is only read for the "Regalo" and "Promocion" types; for all other types only
         * valor1 is stored.
         */
        public Double valor1;
        public Double valor2;

        public String id_articulo;
        public String id_proveedor;
        public String id_capana;
        public String id_grupo;
        public String id_consumo;
    }

    @Override
    protected Void doOneInBackground(XParams params) {

        CampanaTablaCondicionCabeceraMod cabecera = session.getCampanaTablaCondicionCabeceraModDao().load(params.campana_tabla_condicion_cabecera_id);

        CampanaTablaCondicionDetalleMod detalle = session.getCampanaTablaCondicionDetalleModDao().load(params.campana_tabla_condicion_detalle_id);

        if (params.id_articulo != null)
            detalle.setArticuloFormato(session.getArticuloFormatoDao().load(params.id_articulo));
        else if (params.id_proveedor != null)
            detalle.setProveedor(session.getProveedorDao().load(params.id_proveedor));
        else if (params.id_consumo != null)
            detalle.setArticulo_Consumo_Id(params.id_consumo);
        else if (params.id_grupo != null)
        {
            // Each call inserts a new grouping row, so repeated calls add more groups to the same
            // detail; CondicionDetalleCargar shows only the first.
            ArticuloAgrupacion agrupacion = session.getArticuloAgrupacionDao().load(params.id_grupo);
            CampanaTablaCondicionDetalleIncluirMod incluir = new CampanaTablaCondicionDetalleIncluirMod();
            incluir.setArticuloAgrupacion(agrupacion);
            incluir.setCampanaTablaCondicionDetalleMod(detalle);
            session.getCampanaTablaCondicionDetalleIncluirModDao().insert(incluir);
            // The cached grouping list is dropped so the newly inserted row is visible on the next
            // read.
            detalle.resetArticulo_Agrupaciones_Incluir_Mod();
        }
        // This is not part of the else-if chain, so a campaign can be set in the same call as an
        // article, supplier, consumption article or group.
        if (params.id_capana != null) {
            detalle.setCampana(session.getCampanaDao().load(params.id_capana));
        }
        if (params.valor1 != null) {
            // The type is read after any campaign change above, so values are filed under the new
            // campaign's type; the detail must have a campaign when valor1 is given.
            String tipocalculo = detalle.getCampana().getTipo_Calculo();
            // For example, type "Regalo" with valor1 10 and valor2 2 stores Unidades_Cargo 10 and
            // Unidades_Regalo 2; a type not listed stores nothing.
            switch (tipocalculo) {
                case "Precio":
                    detalle.setPrecio(params.valor1);
                    break;
                case "Regalo":
                    detalle.setUnidades_Cargo(params.valor1);
                    detalle.setUnidades_Regalo(params.valor2);
                    break;
                case "DtoEurosLitro":
                    detalle.setEuros_Litro(params.valor1);
                    break;
                case "DtoEurosCaja":
                    detalle.setEuros_Caja(params.valor1);
                    break;
                case "Promocion":
                    detalle.setUnidades_Cargo(params.valor1);
                    detalle.setUnidades_Regalo(params.valor2);
                    break;
                case "DtoPorcentaje":
                    detalle.setPorcentaje(params.valor1);
                    break;
                default:
                    break;
            }
        }

        detalle.update();

        cabecera.resetDetalles_Mod();
        cabecera.update();

        Sync.ActualizarEstadoSincronizacion(cabecera);

        return null;
    }
}
