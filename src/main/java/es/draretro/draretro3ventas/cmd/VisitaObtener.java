/*
 * Gathers a visit screen's data in one background step: the visit records stored under the given
 * key, plus every visit concept split by its distribution flag into two lists, each sorted by
 * concept text.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ConceptoVisita;
import es.draretro.draretro3ventas.model.RegistroVisita;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VisitaObtener extends AppAsyncTask<String, VisitaObtener.Result> {

	@Override
	protected Result doOneInBackground(String param) {

		Result result = new Result ();
		// The records come from the container loaded with the task parameter as its key.
		result.Registros = session.getRegistroVisitaContenedorDao().load(param).getRegistros();
		result.ConceptosParaReparto = new ArrayList ();
		result.ConceptosGenerales = new ArrayList ();
		for (ConceptoVisita conceptoVisita : session.getConceptoVisitaDao().loadAll()) {
			// A concept whose flag is true goes to ConceptosParaReparto and any other to
			// ConceptosGenerales, so each concept lands in exactly one list.
			if (conceptoVisita.getParaReparto()) {
				result.ConceptosParaReparto.add(conceptoVisita);
			} else {
				result.ConceptosGenerales.add(conceptoVisita);
			}
		}

		Collections.sort(result.ConceptosParaReparto, new ConceptoVisitaComparator ());
		Collections.sort(result.ConceptosGenerales, new ConceptoVisitaComparator ());

		return result;
	}



	/**
	 * Orders concepts with String.compareTo on their concept text, which is case-sensitive: for
	 * example "Zona" sorts before "alta".
	 */
	class ConceptoVisitaComparator implements Comparator<ConceptoVisita> {

		@Override
		public int compare (ConceptoVisita lhs, ConceptoVisita rhs) {
			String ll = lhs.getConcepto();
			String rr = rhs.getConcepto();
			int result = ll.compareTo(rr);
			return result;
		}
	}



	public static class Result {

		public List<RegistroVisita> Registros;
		public List<ConceptoVisita> ConceptosParaReparto;
		public List<ConceptoVisita> ConceptosGenerales;

	}



}
