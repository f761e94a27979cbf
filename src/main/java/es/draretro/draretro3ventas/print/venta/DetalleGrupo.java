package es.draretro.draretro3ventas.print.venta;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups lines for printing; detail lines are keyed by string in a HashMap, so their order is not
 * kept.
 */
public class DetalleGrupo {

    //region Propiedades
    public String grupo; //Texto de grupo formateado
    public String tipo;
    public String centro_tipo;
    public int centro_orden;
    public String comentario;
    public int num_linea;
    public double importe_bruto;
    public double importe_impuesto;
    public double importe_neto;

    //Lotes de la empresa
    public String lote_codigo;
    public String lote_descripcion;
    public boolean lote_imprimir_cabecera;
    public boolean lote_imprimir_detalle;
    public boolean lote_detalle_valorado;

    //Información de artículos
    public boolean incl_imp_docs;
    public String ubicacion;
    public String fab_codigo;
    public String fab_nombre;
    public String codigogrupo;

    //Listado de lineas contenidas en el grupo
    public Map<String, DetalleLinea> detalles_linea = new HashMap<String, DetalleLinea>();
    //endregion

}
