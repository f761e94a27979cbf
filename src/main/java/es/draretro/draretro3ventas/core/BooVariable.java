package es.draretro.draretro3ventas.core;

/**
 * Booleano observable: cada setBoo avisa al listener, si lo hay.
 */
public class BooVariable {

    public interface ChangeListener {
        void onChange();
    }

    private boolean boo = false;
    private ChangeListener listener;

    public boolean isBoo() {
        return boo;
    }

    /**
     * Notifies on every call, even when the value does not change. Only one listener is kept;
     * setListener replaces the previous one.
     */
    public void setBoo(boolean boo) {
        this.boo = boo;
        if (listener != null)
            listener.onChange();
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
