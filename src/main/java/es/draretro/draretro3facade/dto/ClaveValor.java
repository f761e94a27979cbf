/*
 * Mutable key/value pair of strings; the no-argument constructor sets both to empty strings, while
 * the other stores the given values as they are, null included.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

/**
 * Par clave/valor
 */
@DescriptionAnnotation("draretro3.coremodel.ClaveValor")
public class ClaveValor {

    public ClaveValor() {
        this.Clave = "";
        this.Valor = "";
    }

    public ClaveValor(String clave, String valor) {
        this.Clave = clave;
        this.Valor = valor;
    }

    public String Clave;

    public String Valor;

}
