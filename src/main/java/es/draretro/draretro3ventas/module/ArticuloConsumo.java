/*
 * Builds lookups of the consumption articles referenced by the detail rows of a campaign condition
 * header, keyed by consumption id. Each detail with a non-null consumption id triggers one query
 * on the ArticuloFormato table that takes the first matching row. The two map builders differ only
 * in the value they store: a "code description" string, or a summary DTO built from that row. All
 * methods are static and use only the DaoSession passed in.
 */
package es.draretro.draretro3ventas.module;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.facade.ArticuloConsumoResumenDto;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.DaoSession;

import java.util.HashMap;

public final class ArticuloConsumo {

    /**
     * da todos los articulos de consumo relacionados con la condicion cabecera (descuentos con consumo)
     * pueden ser varios, puede que haya varios con el mismo id, y descartarlos
     */
    public static HashMap<String,String> da_articulos_consumo(DaoSession d, CampanaTablaCondicionCabeceraMod condicionCab){

        HashMap<String, String> articulos = new HashMap<>();

        // Details that share a consumption id write to the same key, so the map keeps one entry
        // per id, but the query still runs once per detail.
        for (CampanaTablaCondicionDetalleMod detalle : condicionCab.getDetalles_Mod()) {
            String art_consumo_id = detalle.getArticulo_Consumo_Id();
            if (art_consumo_id != null) {
                String descConsumo = obtener_descripcion_consumo(d, art_consumo_id);
                articulos.put(art_consumo_id, descConsumo);
            }
        }

        return articulos;

    }

    /**
     * obtiene la descripcion de consumo dado un id de consumo
     */
    public static String obtener_descripcion_consumo(DaoSession session, String art_consumo_id) {

        String descConsumo = "";
        ArticuloFormatoDao dao = session.getArticuloFormatoDao();
        // limit(1) makes unique() see at most one row, so several formats sharing this consumption
        // id yield the first one instead of failing.
        ArticuloFormato def = dao.queryBuilder().where(ArticuloFormatoDao.Properties.Articulo_Consumo_Id.eq(art_consumo_id)).limit(1).unique();
        // With no match the empty string is returned, so the caller's map still gets an entry for
        // the id.
        if (def != null) {
            // Code and description are joined by one space, e.g. code 120 with description Caja 12
            // gives "120 Caja 12".
            descConsumo = String.format("%s %s", def.getArticulo_Consumo_Codigo(), def.getArticulo_Consumo_Descripcion());
        }
        return descConsumo;
    }
    public static ArticuloFormato obtener_articulo_formato(DaoSession session, String art_consumo_id) {
        ArticuloFormatoDao dao = session.getArticuloFormatoDao();
        // This is the same first-row lookup as obtener_descripcion_consumo, returning the row
        // itself, or null when no format carries this consumption id.
        ArticuloFormato def = dao.queryBuilder().where(ArticuloFormatoDao.Properties.Articulo_Consumo_Id.eq(art_consumo_id)).limit(1).unique();

        return def;
    }

    /**
     * Obtenemos un hashmap de articulos consumo del DTO
     */
    public static HashMap<String,ArticuloConsumoResumenDto> da_articulos_consumo_dto(DaoSession session, CampanaTablaCondicionCabeceraMod condicionCab){

        HashMap<String,ArticuloConsumoResumenDto> articulos = new HashMap<>();
        for (CampanaTablaCondicionDetalleMod detalle : condicionCab.getDetalles_Mod()) {
            String art_consumo_id = detalle.getArticulo_Consumo_Id();
            if (art_consumo_id != null) {
                ArticuloFormato def =obtener_articulo_formato(session,art_consumo_id);
                // The DTO is built straight from the looked-up row, including when that lookup
                // found nothing.
                ArticuloConsumoResumenDto artConsumoDto = new ArticuloConsumoResumenDto(def);

                articulos.put(art_consumo_id, artConsumoDto);
            }
        }
        return articulos;

    }
}
