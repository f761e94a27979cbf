/*
 * Reports every stored web-service exchange row to ACRA. Rows are read in document order, and each
 * becomes one custom-data entry keyed by its id. A single silent exception report then carries
 * them all.
 */
package es.draretro.draretro3ventas.cmd;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Registro_WS;
import es.draretro.draretro3ventas.model.Registro_WSDao;

import java.util.List;

import org.acra.ACRA;
import org.acra.ErrorReporter;

public class WsEnviarRegistro extends AppAsyncTask<Void, Void> {

	@Override
	protected Void doOneInBackground (Void param) {

		QueryBuilder<Registro_WS> qb = session.getRegistro_WSDao().queryBuilder();
		qb.orderAsc(Registro_WSDao.Properties.Documento);
		List<Registro_WS> resultados = qb.list();

		ErrorReporter er = ACRA.getErrorReporter();
		for (Registro_WS radioRegistro : resultados) {
			// Double quotes are replaced with single quotes across the whole line, so the text
			// holds no double quote.
			String texto = String.format("#%s %s %s     %s      %s                                 #", radioRegistro.getDocumento(), DateTime.toLongDateTime(radioRegistro.getFecha()), radioRegistro.getUrl(), radioRegistro.getSolicitud(), radioRegistro.getRespuesta()).replaceAll("\"", "'");
			er.putCustomData(radioRegistro.getRegistro_WS_Id(), texto);
			er.putCustomData("Tipo", "WS");
		}
		// The report is sent even when no rows exist, but then this run adds no row entries and no
		// Tipo marker.
		Exception extraino = new Exception("WS");
		er.handleSilentException(extraino);

		return null;
	}



}
