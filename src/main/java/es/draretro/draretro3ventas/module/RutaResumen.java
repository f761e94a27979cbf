/*
 * Wraps a RutaCabecera with two counts, nAlbaranes and nCompletados, and formats them as a
 * progress string. The one-argument constructor starts both at zero, so get_Completados then
 * returns an empty string.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3ventas.model.RutaCabecera;

public class RutaResumen {
    private int     nAlbaranes;
    private int     nCompletados;
    private RutaCabecera rc;

    public RutaResumen(RutaCabecera rc, int nAlbaranes, int nCompletados )
    {
        this.rc = rc;
        this.nAlbaranes = nAlbaranes;
        this.nCompletados = nCompletados;
    }

    public RutaResumen(RutaCabecera rc)
    {
        this.rc = rc;
        this.nAlbaranes = 0;
        this.nCompletados = 0;
    }

    public RutaCabecera getRc() {
        return rc;
    }

    public int getnAlbaranes() {
        return nAlbaranes;
    }

    public int getnCompletados() {
        return nCompletados;
    }

    /**
     * Gives completed over total, so 3 of 8 gives "3/8"; a zero total gives "" and never "0/0".
     */
    public String get_Completados(){
        if (nAlbaranes != 0) {
            return String.format("%s/%s", nCompletados, nAlbaranes);
        } else {
            return "";
        }
    }
}
