/*
 * Loads a customer by id and returns the visit container that Visitas.ObtenerCrearContenedorActual
 * gives back for it.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.RegistroVisitaContenedor;
import es.draretro.draretro3ventas.module.Visitas;

public class VisitaAgregar extends AppAsyncTask<String, RegistroVisitaContenedor> {

    @Override
    protected RegistroVisitaContenedor doOneInBackground(String Cliente_Id) {
        // Obtenemos el cliente indicado
        Cliente c = session.getClienteDao().load(Cliente_Id);
        return Visitas.ObtenerCrearContenedorActual(session, c);
    }

}
