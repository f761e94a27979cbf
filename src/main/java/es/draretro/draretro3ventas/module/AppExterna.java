/*
 * Resolves a customer handed over by an external app through two stored preferences: a customer
 * code and a customer name. The constructor looks the code up in the Cliente table and keeps the
 * Cliente_Id on success, or an error text otherwise. Callers then check is_cargar_cliente and
 * getError.
 */
package es.draretro.draretro3ventas.module;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.ClienteDao;
import es.draretro.draretro3ventas.model.DaoSession;

public class AppExterna {

    /**
     * Starts empty and is set only on a successful lookup, which is what is_cargar_cliente tests.
     */
    private String Cliente_Id = "";
    private String Cliente_Codigo;
    private String Cliente;
    private String Error;
    App app;

    public AppExterna(DaoSession dao, App app) {

        this.Cliente_Codigo = Comunes.get_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE_ID);
        this.Cliente = Comunes.get_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE);
        this.Error = "";

        // With no stored code, no lookup happens and the error stays empty.
        if (!TextUtils.isEmpty(this.Cliente_Codigo)) {
            // Busca el cliente
            if (TextUtils.isEmpty(app.getCurrentUserId())) {
                // The lookup is skipped while no user is loaded; the message names the customer by
                // its stored name.
                this.Error = String.format("No se puede carga el cliente %s,\nEl usuario no está cargado.", this.Cliente);
            } else {
                QueryBuilder<Cliente> ClienteQuery = dao.getClienteDao().queryBuilder();
                ClienteQuery.where(ClienteDao.Properties.Codigo.eq(this.Cliente_Codigo));
                // Expects at most one customer per Codigo; null means no match.
                Cliente clienteResponse = ClienteQuery.unique();

                if (clienteResponse == null)
                    this.Error = String.format("El cliente %s no existe en la base de datos.", this.Cliente);
                else
                    this.Cliente_Id = clienteResponse.getCliente_Id();
            }
        }
    }

    public boolean is_cargar_cliente() {
        return !TextUtils.isEmpty(this.Cliente_Id);
    }

    public String getCliente_Id() {
        return this.Cliente_Id;
    }

    public String getCliente() {
        return Cliente;
    }

    public String getError() {
        return Error;
    }
}
