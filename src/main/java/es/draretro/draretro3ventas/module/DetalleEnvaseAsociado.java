/*
 * Holds one packaging line for a product: the format, its delivered and collected quantities and
 * its price, plus two derived difference quantities that are computed once in the constructor.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.ArticuloFormato;

/**
 * Detalles de envases realizados con un producto
 */
public class DetalleEnvaseAsociado {
    public String Articulo_Formato_Codigo;
    public String Articulo_Formato_Descripcion;
    public double Cantidad_entregada;
    public double Cantidad_retirada;
    public double Cantidad_entregada_diferencias;
    public double Cantidad_retirada_diferencias;
    public double Precio_envase;
    public ArticuloFormato af;

    public DetalleEnvaseAsociado(ArticuloFormato af, String articulo_Formato_Codigo, String articulo_Formato_Descripcion, double cantidad_entregada, double cantidad_retirada, double precio) {
        this.af = af;
        Articulo_Formato_Codigo = articulo_Formato_Codigo;
        Articulo_Formato_Descripcion = articulo_Formato_Descripcion;
        Cantidad_entregada = cantidad_entregada;
        Cantidad_retirada = cantidad_retirada;


        // Negative deliveries clamp to zero, so 3 gives 3 and -2 gives 0.
        Cantidad_entregada_diferencias = Cantidad_entregada > 0 ? Cantidad_entregada : 0;
        // When the delivered quantity is zero or more, this is delivered plus collected, so 3 and
        // 2 give 5; with a delivered quantity of -1 it is 0. Neither derived field is recomputed
        // if the public quantities change later.
        Cantidad_retirada_diferencias = Cantidad_entregada >= 0 ? Cantidad_entregada + Cantidad_retirada : 0;

        Precio_envase = precio;
    }
}
