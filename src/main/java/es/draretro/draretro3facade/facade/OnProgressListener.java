/*
 * Callback that receives a task label and a 0 to 100 percentage; ProgressInputStream ignores its
 * boolean result.
 */
package es.draretro.draretro3facade.facade;

public interface OnProgressListener {
    boolean progress_updated(String task_name, int progress);
}
