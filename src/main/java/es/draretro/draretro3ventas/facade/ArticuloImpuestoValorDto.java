/*
 * Copies a tax value record's id and its numeric value into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloImpuestoValor;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_impuesto_valor.ArticuloImpuestoValorDto")
public class ArticuloImpuestoValorDto {
    public String Articulo_Impuesto_Valor_Id;
    /**
     * Stored as a primitive double, so an instance built with the no-arg constructor reports 0.0
     * rather than null.
     */
    public double Valor;

    public ArticuloImpuestoValorDto(ArticuloImpuestoValor valor) {
        Articulo_Impuesto_Valor_Id = valor.getArticulo_Impuesto_Valor_Id();
        Valor = valor.getValor();
    }

    public ArticuloImpuestoValorDto() {
    }
}
