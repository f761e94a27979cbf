package es.draretro.draretro3ventas.print.venta;

import java.util.Map;

/**
 * Blocks sort by group name alone, so blocks of the same group compare as equal.
 */
public class BloquesGruposVenta implements Comparable<BloquesGruposVenta> {

    //region Propiedades
    //Id local de bloque en cache (nombre del bloque)
    public String blockId;
    //Datos con la información para esta vista/página.
    public Map<String, Object> printdata;
    //Referencia al grupo al que pertenece esta página
    public String grupo;
    //Indica si esta página marca un cambio de página, y debe crearse entonces la definiciones de las página.
    public boolean newpage;
    //Nombre de la tabla de apartado asociada al bloque.
    public String newpage_apartado;
    //Indica si esta página es la repetición de un encabezado inicial.
    public boolean repeat;
    //endregion

    @Override
    public int compareTo(BloquesGruposVenta another) {
        // A null grupo on either side throws NullPointerException while sorting.
        return this.grupo.compareTo(another.grupo);
    }

}
