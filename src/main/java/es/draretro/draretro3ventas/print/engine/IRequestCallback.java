package es.draretro.draretro3ventas.print.engine;

/**
 * The interface Request callback.
 */
public interface IRequestCallback {

    /**
     * Execute.
     *
     * @param arg the arg
     */
    void execute(PageBreakArg arg);
}
