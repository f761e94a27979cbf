/*
 * Copies an ArticuloSIG's id, type and numeric value into public fields.
 */
package es.draretro.draretro3ventas.facade;

import es.draretro.draretro3facade.core.DescriptionAnnotation;
import es.draretro.draretro3ventas.model.ArticuloSIG;

@DescriptionAnnotation("draretro3.gestionmodel.articulo_sig.ArticuloSIGDto")
public class ArticuloSigDto {

    public String Articulo_SIG_Id;
    public String Tipo;
    /**
     * A primitive double, so it defaults to 0.0 when the no-arg constructor is used.
     */
    public double Valor;

    public ArticuloSigDto(ArticuloSIG articuloSIG) {
        Articulo_SIG_Id = articuloSIG.getArticulo_SIG_Id();
        Tipo = articuloSIG.getTipo();
        Valor = articuloSIG.getValor();
    }

    public ArticuloSigDto() {
    }
}
