/*
 * Builds the list of attachments shown for one linked id. When an article format with that
 * consumption id has an extended description, it goes first as a text entry of type
 * "DescripcionAmpliada". The stored attachments linked to the same id then follow, each resolved
 * to a local file path from its id, modification date and format. The list is empty when neither
 * source matches.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.ArticuloFormatoDao;
import es.draretro.draretro3ventas.model.Fichero_Adjunto;
import es.draretro.draretro3ventas.model.Fichero_AdjuntoDao;
import es.draretro.draretro3ventas.module.FicheroAdjuntoResumen;
import es.draretro.draretro3ventas.module.FicherosAdjuntos;

import java.util.ArrayList;
import java.util.List;

public class FicherosAdjuntosBuscar extends AppAsyncTask<FicherosAdjuntosBuscar.XParams, FicherosAdjuntosBuscar.Result> {

    public static class XParams {
        /**
         * Used as both the attachment's Enlazado_Id and the article format's Articulo_Consumo_Id.
         */
        public String enlazado_id;
    }

    public class Result {
        public List<FicheroAdjuntoResumen> lstFicherosAdjuntos;
    }

    @Override
    protected Result doOneInBackground(XParams xparams) {
        Result result = new Result();

        QueryBuilder<Fichero_Adjunto> qb = session.getFichero_AdjuntoDao().queryBuilder();
        qb.where(Fichero_AdjuntoDao.Properties.Enlazado_Id.eq(xparams.enlazado_id));
        QueryBuilder<ArticuloFormato> qbAF = session.getArticuloFormatoDao().queryBuilder();
        qbAF.where(ArticuloFormatoDao.Properties.Articulo_Consumo_Id.eq(xparams.enlazado_id));

        result.lstFicherosAdjuntos = new ArrayList<FicheroAdjuntoResumen>();
        // Limiting to one row keeps unique() from meeting several matching formats; any of them
        // supplies the description.
        ArticuloFormato articuloFormato = qbAF.limit(1).unique();
        if (articuloFormato != null) {
            String descripcionAmpliada = articuloFormato.getArticulo_Consumo_Descripcion_Ampliada();
            if (!TextUtils.isEmpty(descripcionAmpliada)) {
                FicheroAdjuntoResumen ficheroAdjuntoResumen = new FicheroAdjuntoResumen();
                ficheroAdjuntoResumen.Texto = descripcionAmpliada;
                ficheroAdjuntoResumen.Tipo = "DescripcionAmpliada";
                // Text entries have an empty path, and file entries below have empty text; Tipo
                // tells them apart.
                ficheroAdjuntoResumen.Direccion = "";
                result.lstFicherosAdjuntos.add(ficheroAdjuntoResumen);
            }
        }

        for (Fichero_Adjunto fAdjunto : qb.list()) {
            FicheroAdjuntoResumen ficheroAdjuntoResumen = new FicheroAdjuntoResumen();
            ficheroAdjuntoResumen.Texto = "";
            ficheroAdjuntoResumen.Tipo = fAdjunto.getTipo();
            // The path comes from id, modification date and format, so a changed attachment maps
            // to a different file name.
            ficheroAdjuntoResumen.Direccion = FicherosAdjuntos.get_pathname_fichero_adjunto(
                    context,
                    fAdjunto.getFichero_Adjunto_Id(),
                    fAdjunto.getFecha_Modificacion(),
                    fAdjunto.getFormato()
            );
            result.lstFicherosAdjuntos.add(ficheroAdjuntoResumen);
        }

        return result;
    }
}
