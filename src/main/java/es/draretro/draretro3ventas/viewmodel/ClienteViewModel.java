/*
 * Holds a single boolean, entregaBloqueada, in a ViewModel so it survives configuration changes;
 * it starts false until a caller sets it.
 */
package es.draretro.draretro3ventas.viewmodel;

import androidx.lifecycle.ViewModel;

public class ClienteViewModel extends ViewModel {
    private boolean entregaBloqueada = false;

    public boolean isEntregaBloqueada() {
        return entregaBloqueada;
    }

    public void setEntregaBloqueada(boolean entregaBloqueada) {
        this.entregaBloqueada = entregaBloqueada;
    }
}
