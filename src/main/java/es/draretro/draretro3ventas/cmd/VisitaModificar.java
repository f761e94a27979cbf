/*
 * Applies up to three edits to one visit container: setting or clearing its comment, adding a
 * concept and removing a concept. It also decides whether location data must be returned for
 * recording the visit. Each change deletes, inserts or updates a visit record, marks the container
 * for sync, and resets the container's cached records. The reset lets later lookups in the same
 * call see the change.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ConceptoVisita;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.UbicacionDatos;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.UUID;

public class VisitaModificar extends AppAsyncTask<VisitaModificar.XParams, VisitaModificar.Result> {

    /**
     * Comentario null leaves the comment alone and an empty value deletes it; AddConcept and
     * RemoveConcept may each be null or empty to skip that step.
     */
    public static class XParams {

        public String RegistroVisitaContenedor_Id;
        public String Comentario;
        public ConceptoVisita AddConcept;
        public String RemoveConcept;

    }

    @Override
    protected Result doOneInBackground(XParams xp) {
        RegistroVisitaContenedor c = session.getRegistroVisitaContenedorDao().load(xp.RegistroVisitaContenedor_Id);

        Result r = new Result();
        r.datos_ubicacion = null;
        r.txt_visita = "";
        // In autoventa or mechanized delivery, location is always returned, with a visit text of
        // concept then comment; for example, a concept "X" and no comment give "X ".
        if (app.getAutoventa() || app.getRepartoMecanizado()) {
            r.datos_ubicacion = new UbicacionDatos(c.getCliente());
            r.txt_visita = String.format("%s %s", xp.AddConcept != null ? xp.AddConcept.getConcepto() : "", !TextUtils.isEmpty(xp.Comentario) ? xp.Comentario : "");
        } else {

            // Si no existe ninguna visita para el cliente, se obtienen los datos de ubicacion para registrar la entrada
            if (!Visitas.existeRegistroVisita(session, c.getCliente_Id(), app.getFechaServicio()))
                r.datos_ubicacion = new UbicacionDatos(c.getCliente());
        }

        if (xp.Comentario != null) {
            RegistroVisita rvc = getRegistro(c, "Comentario", null);
            if (TextUtils.isEmpty(xp.Comentario)) {
                if (rvc != null) {
                    // Sync state is updated before the delete, while the record still belongs to
                    // the container.
                    Sync.ActualizarEstadoSincronizacion(c);

                    rvc.delete();
                    // Without the reset, the concept lookup below could still see the deleted
                    // record.
                    c.resetRegistros();
                }
            } else {
                if (rvc != null) {
                    rvc.setDescripcion(xp.Comentario);
                    rvc.update();
                } else {
                    rvc = crearRegistro(c);
                    rvc.setEvent("Comentario");
                    rvc.setDescripcion(xp.Comentario);

                    session.getRegistroVisitaDao().insert(rvc);

                    c.resetRegistros();
                }

                Sync.ActualizarEstadoSincronizacion(c);
            }
        }

        // A concept already recorded with the same description is not inserted again.
        if (xp.AddConcept != null && getRegistro(c, "Concepto", xp.AddConcept.getConcepto()) == null) {
            RegistroVisita rvc = crearRegistro(c);
            rvc.setEvent("Concepto");
            rvc.setDescripcion(xp.AddConcept.getConcepto());
            rvc.setParaReparto(xp.AddConcept.getParaReparto());

            session.getRegistroVisitaDao().insert(rvc);

            c.resetRegistros();

            Sync.ActualizarEstadoSincronizacion(c);
        }

        if (!TextUtils.isEmpty(xp.RemoveConcept)) {
            RegistroVisita rvc = getRegistro(c, "Concepto", xp.RemoveConcept);
            if (rvc != null) {
                Sync.ActualizarEstadoSincronizacion(c);

                rvc.delete();

                c.resetRegistros();
            }
        }

        return r;
    }

    /**
     * Fills id, container, the current timestamp and the app's service date; callers set event and
     * description and do the insert.
     */
    private RegistroVisita crearRegistro(RegistroVisitaContenedor c) {
        RegistroVisita rvc = new RegistroVisita(UUID.randomUUID().toString());
        rvc.setRegistroVisitaContenedor(c);
        rvc.setTimestamp(DateTime.Now().getJavaDate());
        rvc.setFechaServicio(app.getFechaServicio().getJavaDate());
        return rvc;
    }

    /**
     * Returns the first record with the event. With an empty or null description any such record
     * matches, which is how the single comment record is found.
     */
    private RegistroVisita getRegistro(RegistroVisitaContenedor c, String event, String descripcion) {
        for (RegistroVisita r : c.getRegistros()) {
            if (r.getEvent().equals(event)) {
                if (TextUtils.isEmpty(descripcion))
                    return r;
                else if (r.getDescripcion().equals(descripcion))
                    return r;
            }
        }
        return null;
    }

    public class Result {
        public UbicacionDatos datos_ubicacion;
        public String txt_visita;
    }
}
