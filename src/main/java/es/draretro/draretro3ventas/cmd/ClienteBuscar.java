/*
 * Searches clients for a picker. It returns both the Cliente entities and matching BuscadorItem
 * rows of id plus display text, in the same order.
 */
package es.draretro.draretro3ventas.cmd;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.BuscadorItem;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteDao;

import java.util.ArrayList;
import java.util.List;

public class ClienteBuscar extends AppAsyncTask<String, ClienteBuscar.Result> {
    @Override
    protected Result doOneInBackground(String texto_busqueda) {
        Result result = new Result();

        List<Cliente> lstClientes;
        // With no search text, the recent-search history is shown instead, in its stored order,
        // skipping ids that no longer exist in the local database.
        if (TextUtils.isEmpty(texto_busqueda)) {
            lstClientes = new ArrayList<Cliente>();
            List<String> ultimos_clientes = app.getHistorico_busqueda_clientes();
            for (String id : ultimos_clientes) {
                Cliente cli = session.getClienteDao().load(id);
                if (cli != null)
                    lstClientes.add(cli);
            }
        } else {
            // Spaces and asterisks become SQL LIKE wildcards, so "bar sol" becomes "bar%sol". That
            // pattern matches codes starting with it or descriptions containing it, with results
            // ordered by code.
            texto_busqueda = texto_busqueda.replace(' ', '%');
            texto_busqueda = texto_busqueda.replace('*', '%');
            final QueryBuilder<Cliente> qb = session.getClienteDao().queryBuilder();
            qb.whereOr(ClienteDao.Properties.Codigo.like(texto_busqueda + "%"), ClienteDao.Properties.Descripcion.like("%" + texto_busqueda + "%"));
            qb.orderAsc(ClienteDao.Properties.Codigo);
            lstClientes = qb.list();
        }

        result.lstClientes = lstClientes;


        List<BuscadorItem> lstBuscador = new ArrayList<BuscadorItem>();
        for (Cliente cliente:result.lstClientes){
            lstBuscador.add(new BuscadorItem(cliente.getCliente_Id(),ModelUtils.ToText(cliente)));
        }

        result.lstBuscador = lstBuscador;

        return result;
    }

    public class Result {
        public List<Cliente> lstClientes;
        public List<BuscadorItem> lstBuscador;
    }

}
