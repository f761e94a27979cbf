package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.facade.MobileStockDto;
import es.draretro.draretro3ventas.facade.VentaMobileFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utilidades para obtener información de stock.
 */
public final class Stock {
    /**
     * Obtiene la información de stock de los artículos pasados y la asigna a los mismos.
     */
    public static List<VentaArticulo> obtener_stock(final App app, final String sesioId, final List<VentaArticulo> lineas) {
        final List<String> articuloFormatoIds = new ArrayList<String>();
        for (final VentaArticulo linea : lineas) {
            articuloFormatoIds.add(linea.ArticuloFormato.getArticulo_Formato_Id());
        }
        if (articuloFormatoIds.size() > 0) {
            // Si se produce cualquier excepción al intentar obtener el
            // stock se ignora y simplemente se continúa.
            try {
                final String usuarioId = app.getCurrentUserId();

                final HashMap<String, MobileStockDto> stocks = new HashMap<String, MobileStockDto>();
                final VentaMobileFacade facade = VentaMobileFacade.getInstance();

                // Credentials are reset before the facade call, which is expected to use the
                // current user's credentials.
                app.resetFacadeCredentiales();

                for (final MobileStockDto stock : facade.MobileSyncStockObtener(usuarioId,
                        sesioId, articuloFormatoIds)) {
                    // Entries without formato_id are dropped so they cannot be matched to any
                    // line.
                    if (!TextUtils.isEmpty(stock.formato_id)) {
                        stocks.put(stock.formato_id, stock);
                    }
                }
                for (final VentaArticulo linea : lineas) {
                    // Lines with no matching stock entry keep whatever StockArticulo they already
                    // had.
                    if (stocks.containsKey(linea.ArticuloFormato.getArticulo_Formato_Id())) {
                        linea.StockArticulo = stocks.get(linea.ArticuloFormato.getArticulo_Formato_Id());
                    }
                }
            } catch (RuntimeException e) {
            }
        }
        return lineas;
    }
}
