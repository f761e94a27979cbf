/*
 * Collects a client's notices and reminders from a JSON text and from visit records in the local
 * database. The constructor expects an object with "avisos" and "recordatorios" arrays. It first
 * loads the descriptions of visits marked as removed reminders for this client and uses them to
 * drop matching reminders from the JSON. It then appends reminders recorded as visits that are
 * neither already listed nor removed. Text that cannot be read this way is kept whole as a single
 * notice.
 */
package es.draretro.draretro3ventas.module;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.model.DaoSession;
import es.draretro.draretro3ventas.model.RegistroVisita;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedorDao;
import es.draretro.draretro3ventas.model.RegistroVisitaDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvisosCliente {

    /**
     * The session and client id are kept so the private query methods, called from the
     * constructor, can restrict visits to this client.
     */
    private DaoSession session;
    private String cliente_id;
    private List<String> Avisos = new ArrayList<String>();
    private List<String> Recordatorios = new ArrayList<String>();
    /**
     * This list is only used for contains checks, so repeated entries do not change any result.
     */
    private List<String> RecordatoriosEliminados = new ArrayList<String>();


    public AvisosCliente(DaoSession session, String AvisosJSON, String cliente_id) {
        this.session = session;
        this.cliente_id = cliente_id;
        try {

            JSONObject json = new JSONObject(AvisosJSON);
            JSONArray avisos = json.getJSONArray("avisos");
            // This must run before the reminder loop and agregarRecordatoriosVisitas, because both
            // filter against RecordatoriosEliminados.
            obtenerRecordatoriosVisitasEliminados();
            for (int i = 0; i < avisos.length(); i++) {
                // Items are stored through toString, so non-string array items keep their JSON
                // text form.
                Avisos.add(avisos.get(i).toString());
            }

            JSONArray recordatorios = json.getJSONArray("recordatorios");
            for (int i = 0; i < recordatorios.length(); i++) {
                String recordatorio = recordatorios.get(i).toString();
                if(!RecordatoriosEliminados.contains(recordatorio)) {
                    Recordatorios.add(recordatorio);
                }
            }

            agregarRecordatoriosVisitas();
        } catch (JSONException e) {
            // This path is also reached when either key is missing. If "avisos" was already read,
            // its entries stay and the raw text is added after them. Removed reminders are also
            // loaded a second time.
            Avisos.add(AvisosJSON);
            obtenerRecordatoriosVisitasEliminados();
            agregarRecordatoriosVisitas();
        }
    }

    public List<String> getAvisos() {
        return Avisos;
    }

    public List<String> getRecordatorios() {
        return Recordatorios;
    }

    /**
     * Notices are joined with no separator; an empty list gives the empty string.
     */
    public String getAvisosString (){
        String aviso ="";
        for(String s: Avisos){
            aviso+=s;
        }
        return aviso;
    }

    /**
     * obtiene las visitas con tipo recordatorio y las añade a la lista de recordatorios
     */
    private void agregarRecordatoriosVisitas(){

        QueryBuilder<RegistroVisita> qb = session.getRegistroVisitaDao().queryBuilder();
        // The pattern has no wildcards, so it matches Event values equal to Recordatorio under
        // LIKE rules and not RecordatorioEliminado.
        qb.where(RegistroVisitaDao.Properties.Event.like("Recordatorio"));
        // The join keeps only visits whose container has this client's Cliente_Id.
        qb.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class,RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id).
                where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(cliente_id));

        List<RegistroVisita> visitas = qb.list();

        for(RegistroVisita visita : visitas){
            // The contains check stops a visit from adding a text already taken from the JSON or
            // an earlier visit, or one listed as removed.
            if(!Recordatorios.contains(visita.getDescripcion()) && !RecordatoriosEliminados.contains(visita.getDescripcion())){
                Recordatorios.add(visita.getDescripcion());
            }
        }
    }

    /**
     * obtiene las visita con tipo recordatorioEliminado y las añade a la lista de recordatoriosEliminados
     */
    private void obtenerRecordatoriosVisitasEliminados() {

        QueryBuilder<RegistroVisita> qb = session.getRegistroVisitaDao().queryBuilder();
        qb.where(RegistroVisitaDao.Properties.Event.like("RecordatorioEliminado"));
        qb.join(RegistroVisitaDao.Properties.RegistroVisitaContenedor_Id, RegistroVisitaContenedor.class, RegistroVisitaContenedorDao.Properties.RegistroVisitaContenedor_Id).
                where(RegistroVisitaContenedorDao.Properties.Cliente_Id.eq(cliente_id));

        List<RegistroVisita> visitas = qb.list();

        for (RegistroVisita visita : visitas) {
            RecordatoriosEliminados.add(visita.getDescripcion());
        }
    }
}
