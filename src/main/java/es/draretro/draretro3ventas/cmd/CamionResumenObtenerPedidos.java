/*
 * Groups the orders of one truck route by client and returns the clients sorted by description.
 * Each client keeps its orders in the order Ventas returned them.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CamionResumenCliente;
import es.draretro.draretro3ventas.module.CamionResumenPedido;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CamionResumenObtenerPedidos extends AppAsyncTask<RutaRepartoResumen, CamionResumenObtenerPedidos.Result> {

    public class Result {
        public List<CamionResumenCliente> Clientes;
    }

    @Override
    protected Result doOneInBackground(RutaRepartoResumen rutaRepartoResumen) {
        Result result = new Result();

        List<CamionResumenPedido> pedidos = Ventas.ObtenerResumenPedidosCamion(session, rutaRepartoResumen);
        Map<String, CamionResumenCliente> dictionary = new HashMap<String, CamionResumenCliente>();
        for (CamionResumenPedido pedido : pedidos) {
            CamionResumenCliente cc;
            // The first order seen for a client creates its entry and supplies its Descripcion;
            // later orders with the same Cliente_Id are only appended. Orders for C1, C2, C1 give
            // two clients, with C1 holding two orders.
            if (dictionary.containsKey(pedido.Cliente_Id)) {
                cc = dictionary.get(pedido.Cliente_Id);
            } else {
                cc = new CamionResumenCliente();
                cc.Cliente_Id = pedido.Cliente_Id;
                cc.Descripcion = pedido.Cliente;
                cc.Pedidos = new ArrayList<CamionResumenPedido>();
                dictionary.put(cc.Cliente_Id, cc);
            }
            cc.Pedidos.add(pedido);
        }
        result.Clientes = new ArrayList<CamionResumenCliente>(dictionary.values());
        // HashMap values come back in no fixed order, so this sort is what makes the output
        // stable. String.compareTo is case-sensitive, so 'Zeta' sorts before 'alfa'.
        Collections.sort(result.Clientes, new Comparator<CamionResumenCliente>() {
            @Override
            public int compare(CamionResumenCliente camionResumenCliente, CamionResumenCliente camionResumenCliente2) {
                return camionResumenCliente.Descripcion.compareTo(camionResumenCliente2.Descripcion);
            }
        });

        return result;
    }
}
