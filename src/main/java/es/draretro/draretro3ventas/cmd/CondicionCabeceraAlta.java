/*
 * Creates a new condition table header for a client and its first applicable-universe row. The
 * header gets a random UUID and the client's code and description, and is valid from tomorrow to
 * 31 December of the year that falls 365 days after tomorrow. The universe row links the header to
 * that single client. Both rows are inserted in the same session, and the result returns the
 * header id and the description.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.CampanaUniversoAplicableMod;
import es.draretro.draretro3ventas.model.Cliente;

import java.util.UUID;

public class CondicionCabeceraAlta
        extends
        AppAsyncTask<CondicionCabeceraAlta.XParams, CondicionCabeceraAlta.Result> {

    @Override
    protected CondicionCabeceraAlta.Result doOneInBackground(
            CondicionCabeceraAlta.XParams inputParam) {

        Result result = new Result();

        // Obtenemos el cliente asociado
        Cliente cliente = session.getClienteDao().load(inputParam.cliente_id);

        // Obtenemos el código y la descripción del cliente
        String codigo = cliente.getCodigo();
        String descripcion = cliente.getDescripcion();

        // The validity start is tomorrow, not today.
        DateTime ahora = DateTime.Today().addDays(1);
        // The end year is taken from tomorrow plus 365 days. For example, if tomorrow falls in
        // March of year N, validity ends on 31 December of year N+1.
        DateTime finAnualidad = new DateTime(ahora.addDays(365).getYear(),12,31);

        // Añadimos la cabecera
        CampanaTablaCondicionCabeceraMod cabecera = new CampanaTablaCondicionCabeceraMod(
                UUID.randomUUID().toString());
        cabecera.setCodigo(codigo);
        cabecera.setDescripcion(descripcion);
        cabecera.setFecha_Hasta(finAnualidad.getJavaDate());
        cabecera.setFecha_Desde(ahora.getJavaDate());
        // The header is inserted first so the universe row can reference it.
        session.getCampanaTablaCondicionCabeceraModDao().insert(cabecera);

        result.cabecera_id = cabecera.getCampana_Tabla_Condicion_Cabecera_Id();
        result.descripcion = descripcion;

        // Añadir primera línea de universo aplicable para la nueva clientela incluyendo el cliente
        CampanaUniversoAplicableMod universo = new CampanaUniversoAplicableMod(
                UUID.randomUUID().toString());
        universo.setSecuencia_Calculo(0);
        universo.setTodosClientes(false);
        universo.setCliente(cliente);
        universo.setCampanaTablaCondicionCabeceraMod(cabecera);
        session.getCampanaUniversoAplicableModDao().insert(universo);


        return result;
    }

    /**
     * cliente_id must identify an existing client, whose code and description seed the header.
     */
    public static class XParams {
        public String cliente_id;
    }

    public class Result {
        public String cabecera_id;
        public String descripcion;

    }

}
