/*
 * Pairs a client's id and description with its order summaries; Pedidos starts null.
 */
package es.draretro.draretro3ventas.module;

import java.util.List;

public class CamionResumenCliente {
    public String Cliente_Id;
    public String Descripcion;
    public List<CamionResumenPedido> Pedidos;
}
