/*
 * Reads one condition detail and flattens it into display fields: ids and descriptions for
 * article, supplier, group, consumption article and campaign, plus two numeric values whose
 * meaning depends on the campaign's calculation type. Result starts filled with placeholder texts
 * from incializar, and cargar overwrites only the parts the detail actually has. The header is
 * loaded first, and if it is missing the placeholders are returned with null ids and no detail.
 * articuloConsumo_da_descripcion looks up a text for the consumption article id through a query on
 * article formats.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloAgrupacion;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleIncluirMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.Proveedor;

import java.util.List;

public class CondicionDetalleCargar extends AppAsyncTask<CondicionDetalleCargar.XParams, CondicionDetalleCargar.Result> {

    public static class XParams {
        public String campana_tabla_condicion_cabecera_id;
        public String campana_tabla_condicion_detalle_id;
    }

    /**
     * Output of the load; each ID_ field pairs with a DES_ text shown to the user, and
     * VALOR1/VALOR2 are labelled by DES_VALOR1/DES_VALOR2.
     */
    public class Result {
        public String campana_tabla_condicion_detalle_id;
        public String campana_tabla_condicion_cabecera_id;
        /**
         * The meaning depends on the campaign's Tipo_Calculo; for "Regalo" VALOR1 is units charged
         * and VALOR2 units given free, while for single-value types VALOR2 is 0.
         */
        public Double VALOR1;
        public Double VALOR2;
        public String ID_ARTICULO;
        public String ID_PROVEEDOR;
        public String ID_GRUPO;
        public String ID_CAMPANA;
        public String ID_CONSUMO;
        public String DES_ARTICULO;
        public String DES_PROVEEDOR;
        public String DES_GRUPO;
        public String DES_CAMPANA;
        public String DES_CONSUMO;
        public String DES_VALOR1;
        public String DES_VALOR2;

        public CampanaTablaCondicionDetalleMod detalle;
    }

    @Override
    protected Result doOneInBackground(XParams params) {

        // Defaults are set before any lookup, so every field has a value even when the header or
        // detail is not found.
        Result result = incializar();

        CampanaTablaCondicionCabeceraMod cabecera = session.getCampanaTablaCondicionCabeceraModDao().load(params.campana_tabla_condicion_cabecera_id);

        // With no header, the result keeps its placeholders, and the two id fields and detalle
        // stay null.
        if (cabecera != null) {

            CampanaTablaCondicionDetalleMod detalle = session.getCampanaTablaCondicionDetalleModDao().load(params.campana_tabla_condicion_detalle_id);

            // If the detail id is not found, cargar receives null and leaves the placeholders in
            // place.
            result = cargar(result, detalle);

            // The detail is appended to the header's cached list only for the update; the reset
            // right after drops that list, so the next access rereads the details from the
            // database.
            cabecera.getDetalles_Mod().add(detalle);
            cabecera.update();
            cabecera.resetDetalles_Mod();

            // The loaded entity itself is also handed back, so the caller can read fields not
            // copied into the flat values.
            result.detalle = detalle;

            result.campana_tabla_condicion_detalle_id = detalle.getCampana_Tabla_Condicion_Detalle_Id();
            result.campana_tabla_condicion_cabecera_id = params.campana_tabla_condicion_cabecera_id;
        }

        return result;
    }

    /**
     * Fills result from the detail's related entities, one block per relation. Each block runs
     * only when that relation is present, so absent ones keep the texts set by incializar.
     */
    private Result cargar (Result result, CampanaTablaCondicionDetalleMod detalle){

        // leer propiedades de detalle y rellenar result
        if (detalle != null) {
            ArticuloFormato  articulo = detalle.getArticuloFormato();
            if (articulo != null) {
                result.ID_ARTICULO = articulo.getArticulo_Formato_Id();
                result.DES_ARTICULO = ModelUtils.ToText(articulo);
            }
            Proveedor proveedor = detalle.getProveedor();
            if (proveedor != null) {
                result.ID_PROVEEDOR = proveedor.getProveedor_Id();
                result.DES_PROVEEDOR = ModelUtils.ToText(proveedor);
            }
            List<CampanaTablaCondicionDetalleIncluirMod> agrupaciones = detalle.getArticulo_Agrupaciones_Incluir_Mod();
            // Only the first included grouping is shown; any further grouping rows attached to the
            // detail are ignored here.
            if (agrupaciones.size() > 0) {
                ArticuloAgrupacion agrupacion = agrupaciones.get(0).getArticuloAgrupacion();
                result.ID_GRUPO = agrupacion.getArticulo_Agrupacion_Id();
                result.DES_GRUPO = ModelUtils.ToText(agrupacion);
            }
            // The consumption article is stored as a bare id, not a relation, so its description
            // comes from a separate query.
            if (!TextUtils.isEmpty(detalle.getArticulo_Consumo_Id())) {
                result.ID_CONSUMO = detalle.getArticulo_Consumo_Id();
                result.DES_CONSUMO = articuloConsumo_da_descripcion(result.ID_CONSUMO);
            }
            Campana campana = detalle.getCampana();
            if (campana != null) {
                result.ID_CAMPANA = campana.getCampana_Id();
                result.DES_CAMPANA = ModelUtils.ToText(campana);
                // The campaign's calculation type picks which detail field feeds VALOR1/VALOR2;
                // for example, "DtoPorcentaje" with Porcentaje 12.5 gives DES_VALOR1 "Dto %",
                // VALOR1 12.5, VALOR2 0.
                String tipocalculo = campana.getTipo_Calculo();
                switch (tipocalculo){
                    case "Precio":
                        result.DES_VALOR1 = "Precio";
                        result.DES_VALOR2 = "";
                        result.VALOR1 = detalle.getPrecio();
                        result.VALOR2 = 0D;
                        break;
                    case "Regalo":
                        result.DES_VALOR1 = "Uds Cargo ";
                        result.DES_VALOR2 = "Uds Regalo ";
                        result.VALOR1 = detalle.getUnidades_Cargo();
                        result.VALOR2 = detalle.getUnidades_Regalo();
                        break;
                    // For this type the shown value is the detail's Minimo.
                    case "Valor Anadido":
                        result.DES_VALOR1 = "Valor Añadido";
                        result.DES_VALOR2 = "";
                        result.VALOR1 = detalle.getMinimo();
                        result.VALOR2 = 0D;
                        break;
                    case "DtoEurosLitro":
                        result.DES_VALOR1 = "Dto €/Litro";
                        result.DES_VALOR2 = "";
                        result.VALOR1 = detalle.getEuros_Litro();
                        result.VALOR2 = 0D;
                        break;
                    case "DtoEurosCaja":
                        result.DES_VALOR1 = "Dto €/Caja";
                        result.DES_VALOR2 = "";
                        result.VALOR1 = detalle.getEuros_Caja();
                        result.VALOR2 = 0D;
                        break;
                    // "Promocion" uses the same fields and labels as "Regalo": units charged and
                    // units given free.
                    case "Promocion":
                        result.DES_VALOR1 = "Uds Cargo ";
                        result.DES_VALOR2 = "Uds Regalo ";
                        result.VALOR1 = detalle.getUnidades_Cargo();
                        result.VALOR2 = detalle.getUnidades_Regalo();
                        break;
                    case "DtoPorcentaje":
                        result.DES_VALOR1 = "Dto %";
                        result.DES_VALOR2 = "";
                        result.VALOR1 = detalle.getPorcentaje();
                        result.VALOR2 = 0D;
                        break;
                    // An unknown calculation type leaves both values at 0 and both labels empty,
                    // as set by incializar.
                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Builds a Result with empty ids, "(sin ...)" placeholder descriptions, zero values and empty
     * value labels.
     */
    private Result incializar (){

        Result result = new Result();

        result.ID_CONSUMO = "";
        result.ID_CAMPANA = "";
        result.ID_GRUPO = "";
        result.ID_PROVEEDOR = "";
        result.ID_ARTICULO = "";

        result.DES_ARTICULO = "(sin artículo)";
        result.DES_PROVEEDOR = "(sin proveedor)";
        result.DES_CAMPANA = "(sin campaña)";
        result.DES_GRUPO = "(sin grupo)";
        result.VALOR1 = result.VALOR2 = 0D;
        result.DES_VALOR2 = "";
        result.DES_VALOR1 = "";
        result.DES_CONSUMO = "(sin artículo consumo)";

        return result;
    }

    /**
     * Returns "código descripción" of the article format whose Articulo_Consumo_Id matches, or an
     * empty string if none matches.
     */
    private String articuloConsumo_da_descripcion (String articulo_consumo_id){

        String descripcion = "";
        QueryBuilder<ArticuloFormato> articuloFormatos = session.getArticuloFormatoDao().queryBuilder();
        Property Articulo_Consumo_Id = ArticuloFormatoDao.Properties.Articulo_Consumo_Id;
        // LIKE is given the id itself as the pattern, so it matches that id, and any % or _ inside
        // the id would act as SQL wildcards.
        articuloFormatos.where(Articulo_Consumo_Id.like(articulo_consumo_id));
        // greenDAO's unique() gives null when nothing matches and throws when more than one row
        // matches.
        ArticuloFormato articuloformato = articuloFormatos.unique();
        if (articuloformato != null)
            descripcion = articuloformato.getArticulo_Consumo_Codigo() + " " + articuloformato.getArticulo_Consumo_Descripcion();

        return descripcion;

    }
}
