/*
 * Public-field holder that groups a list of PedidoDetallePdaDto entries with lot, external and
 * load identifiers and an integer ordering value, without any behaviour.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

import java.util.List;

@DescriptionAnnotation("draretro3.ventamobile.PedidoGrupoPdaDto")
public class PedidoGrupoPdaDto {
    public String Articulo_Lote_Cabecera_Id;
    public String Articulo_Lote_Codigo;
    public String Identificador_Externo;
    public String Mobile_Carga_Preventa_Id;
    public int Orden;
    /**
     * Nothing here creates this list, so it stays null until the code that builds the object
     * assigns it.
     */
    public List<PedidoDetallePdaDto> Pedido_Detalles;
    public String Pedido_Grupo_Id;
}
