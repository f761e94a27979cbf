/*
 * Runs a subclass's background work on Android's AsyncTask, mainly inside a DaoSession
 * transaction, and reports the result or error back to the screen that started it. A public run
 * overload records the source fragment or activity and its context, and the private run then
 * fetches App and the session and calls execute. doInBackground logs the parameters, forwards
 * facade progress to publishProgress and calls doOneInBackground, storing any exception instead of
 * throwing it. onPostExecute closes the progress bar and picks the success listener, the error
 * listener, a default dialog or the update screen. Each instance can be executed only once, as
 * with any AsyncTask.
 */
package es.draretro.draretro3ventas.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import es.draretro.draretro3facade.facade.ClientVersionException;
import es.draretro.draretro3facade.facade.FacadeProvider;
import es.draretro.draretro3facade.facade.OnProgressListener;
import es.draretro.draretro3ventas.App;
import es.draretro.draretro3ventas.AppUpdateActivity;
import es.draretro.draretro3ventas.model.DaoSession;

import java.lang.reflect.Field;

/**
 * Progress is published as Integer percentages, which is why AsyncTask's middle type is fixed
 * here.
 */
public abstract class AppAsyncTask<Params, Result> extends AsyncTask<Params, Integer, Result> {

  public interface OnAsyncTaskFinished<Result> {
    void finished(Result result);
  }

  /**
   * Return true when the error was handled; false makes onPostExecute also show the default error
   * dialog.
   */
  public interface OnAsyncTaskError {
    boolean finished(Exception e);
  }

  /**
   * Runnable.run returns void, so the result is kept in this field and read after the runnable (or
   * session.runInTx) returns.
   */
  public abstract class tRunnable<Result> implements Runnable {
    public Result result = null;
  }

  private OnAsyncTaskFinished<Result> successListener;
  private OnAsyncTaskError errorListener;
  /**
   * Set on the worker thread in doInBackground and read in onPostExecute; a non-null value selects
   * the error path.
   */
  private Exception exception;

  protected Context context;
  protected Context contextApp;
  /**
   * Only the field matching the run overload used is set; isSourceResumed checks them in a fixed
   * order.
   */
  private StateFragmentActivity stateFragmentActivity;
  private StateActivity stateActivity;
  private Fragment fragment;
  protected App app;

  /**
   * State for upProgress: the counter of finished steps, the expected total set by initProgress
   * and the last percentage sent.
   */
  private int progresscounter = 0;
  private int totalprogress = 0;
  private int lastprogress = 0;

  private long startTime = 0;
  protected DaoSession session;
  protected boolean RunInTrasaction = true;
  public boolean AlwaysRunFinishedHandler = false;

  /**
   * doInBackground calls this before the work starts, which sends 0 to the progress bar.
   */
  protected void publishProgress() {
    //hay que implementarlo oculto para llamar desde el doOneInBackground
    publishProgress(0);
  }

  /**
   * Call before upProgress; while the total stays 0, upProgress counts but publishes nothing.
   */
  protected void initProgress(int totalprogresslocal) {
    //hay que implementarlo oculto para llamar desde el doOneInBackground
    totalprogress = totalprogresslocal;
  }

  protected void upProgress() {
    //hay que implementarlo oculto para llamar desde el doOneInBackground
    progresscounter++;
    if (totalprogress > 0) {
      // Integer percentage, published only when it changes: with a total of 250, step 1 gives 0
      // (equal to lastprogress, not sent) and step 3 gives 300/250 = 1 (sent).
      int prog = progresscounter * 100 / totalprogress;
      if (prog != lastprogress) {
        publishProgress(prog);
        lastprogress = prog;
      }
    }
  }

  /**
   * Used to skip listeners when the source screen is no longer shown; with no source set it
   * answers true.
   */
  private boolean isSourceResumed() {
    if (stateActivity != null) {
      return stateActivity.isStateStarted();
    } else if (fragment != null) {
      return fragment.isVisible();
    } else if (stateFragmentActivity != null) {
      return stateFragmentActivity.isStateStarted();
    } else {
      return true;
    }
  }

  /**
   * These overloads fill the missing parameter or listeners with null and delegate to the
   * four-argument form for the same source.
   */
  public void run(Fragment fragment) {
    run(fragment, null, null, null);
  }

  public void run(Fragment fragment, @Nullable Params param) {
    run(fragment, param, null, null);
  }

  public void run(Fragment fragment, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished) {
    run(fragment, null, onAsyncTaskFinished, null);
  }

  public void run(Fragment fragment, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished, @Nullable OnAsyncTaskError onAsyncTaskError) {
    run(fragment, null, onAsyncTaskFinished, onAsyncTaskError);
  }

  public void run(Fragment fragment, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished) {
    run(fragment, param, onAsyncTaskFinished, null);
  }

  public void run(StateActivity stateActivity) {
    run(stateActivity, null, null, null);
  }

  public void run(StateActivity stateActivity, @Nullable Params param) {
    run(stateActivity, param, null, null);
  }

  public void run(StateActivity stateActivity, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished) {
    run(stateActivity, null, onAsyncTaskFinished, null);
  }

  public void run(StateActivity stateActivity, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished, @Nullable OnAsyncTaskError onAsyncTaskError) {
    run(stateActivity, null, onAsyncTaskFinished, onAsyncTaskError);
  }

  public void run(StateActivity stateActivity, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished) {
    run(stateActivity, param, onAsyncTaskFinished, null);
  }

  public void run(StateFragmentActivity stateFragmentActivity, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished) {
    run(stateFragmentActivity, param, onAsyncTaskFinished, null);
  }

  public void run(StateFragmentActivity stateFragmentActivity, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished, @Nullable OnAsyncTaskError onAsyncTaskError) {
    this.stateFragmentActivity = stateFragmentActivity;
    this.context = stateFragmentActivity;
    this.contextApp = stateFragmentActivity.getApplicationContext();
    run(param, onAsyncTaskFinished, onAsyncTaskError);
  }

  public void run(StateActivity stateActivity, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished, @Nullable OnAsyncTaskError onAsyncTaskError) {
    this.stateActivity = stateActivity;
    this.context = stateActivity;
    this.contextApp = stateActivity.getApplicationContext();
    run(param, onAsyncTaskFinished, onAsyncTaskError);
  }

  /**
   * fragment.getContext() can be null for a detached fragment, and doInBackground then throws;
   * requireActivity throws at once if the fragment has no activity.
   */
  public void run(Fragment fragment, @Nullable Params param, @Nullable OnAsyncTaskFinished<Result> onAsyncTaskFinished, @Nullable OnAsyncTaskError onAsyncTaskError) {
    this.fragment = fragment;
    this.context = fragment.getContext();
    this.contextApp = fragment.requireActivity().getApplicationContext();
    run(param, onAsyncTaskFinished, onAsyncTaskError);
  }

  /**
   * The app and session are taken from context on the calling thread before execute, so a context
   * must already be set by a public overload.
   */
  private void run(Params param, OnAsyncTaskFinished<Result> onAsyncTaskFinished, OnAsyncTaskError onAsyncTaskError) {
    app = App.get(context);
    session = app.getDaoSession();
    successListener = onAsyncTaskFinished;
    errorListener = onAsyncTaskError;
    // The single param goes in as a one-element array, so doOneInBackground receives it as is,
    // even when null.
    execute(param); //acepta cualquier cantidad de parametros.
  }

  @Override
  protected Result doInBackground(Params... params) {
    // This check is outside the try below, so its exception is not stored and reaches neither
    // listener.
    if (context == null) {
      throw new RuntimeException("No se ha indicado el context para " + this.getClass().getName());
    }

    //muestra los valores de los datos.
    Log.d("Winfra3Ventas", "Running asynctask " + this.toString());
    for (Params param : params) {
      if (param != null) {
        Log.d("Winfra3Ventas", "param: " + param.toString());
        // For objects other than these simple types, every public field is logged by reflection;
        // fields that cannot be read are skipped.
        if (!(param instanceof Boolean || param instanceof String || param instanceof Integer || param instanceof Double)) {
          Class<?> clase = param.getClass();
          Field[] fields = clase.getFields();
          for (Field field : fields) {
            try {
              Log.d("Winfra3Ventas", String.format("%s (%s): %s", field.getName(), field.getType().toString(), field.get(param)));
            } catch (Exception ignored) {

            }
          }
        }
      }
    }

    publishProgress();
    // Progress reported by the facade is sent on as a percentage; the listener always returns
    // false.
    OnProgressListener onProgressListener = new OnProgressListener() {
      @Override
      public boolean progress_updated(String message, int progress) {
        publishProgress(progress);
        return false;
      }
    };
    try {
      // The listener is set on the shared FacadeProvider instance and removed in the finally
      // block, even when the work fails.
      FacadeProvider.getInstance().setOnProgressListener(onProgressListener);
      tRunnable<Result> runnable = new tRunnable<Result>() {
        @Override
        public void run() {
          if (params.length > 0) {
            result = doOneInBackground(params[0]);
          } else {
            result = doOneInBackground(null);
          }
        }
      };
      // With RunInTrasaction true, doOneInBackground runs inside a session transaction; otherwise
      // it runs directly on this thread.
      if (RunInTrasaction) {
        session.runInTx(runnable);
      } else {
        runnable.run();
      }
      //cuando termina la transacción.
      return runnable.result;
    } catch (Exception e) {
      // After a failure the session cache is cleared, the exception kept for onPostExecute and
      // null returned as the result.
      session.clear(); //es posible que deba limpiar todas las entidades usadas.
      exception = e;
      Log.e("Winfra3Ventas", "Error ejecutando la tarea.", e);
      return null;
    } finally {
      FacadeProvider.getInstance().setOnProgressListener(null);
    }
  }

  @Override
  protected void onProgressUpdate(Integer... progress) {
    // Runs on the UI thread with the percentage sent by publishProgress.
    app.updateProgressBar(progress[0]);
  }

  @Override
  protected void onPostExecute(Result result) {
    // The progress bar is closed first, whatever the outcome.
    app.closeProgressBar();
    if (exception == null) {
      Log.d("Winfra3Ventas", "Asynctask " + this.toString() + " finished OK.");
      if (successListener != null) {
        // When the source is not started or visible and AlwaysRunFinishedHandler is false, the
        // result is dropped without calling the listener.
        if (isSourceResumed() || AlwaysRunFinishedHandler) {
          successListener.finished(result);
        } else {
          Log.d("Winfra3Ventas", "Activity not resumed, skipping success listener.");
        }
      }
    } else {
      // A client version error always opens AppUpdateActivity and bypasses both the listener and
      // the dialog.
      if (exception instanceof ClientVersionException) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        context.startActivity(intent);
      } else {
        if (errorListener == null) {
          Log.d("Winfra3Ventas", "Asynctask " + this.toString() + " finished with error dialog.");
          showerrorDialog();
        } else {
          Log.d("Winfra3Ventas", "Asynctask " + this.toString() + " finished with custom listener.");
          if (isSourceResumed() || AlwaysRunFinishedHandler) {
            if (!errorListener.finished(exception)) {
              showerrorDialog();
            }
          } else {
            Log.d("Winfra3Ventas", "Activity not resumed, skipping error listener.");
          }
        }
      }
    }
  }

  /**
   * Builds the message with app.processException on the task's own context; if showing the dialog
   * throws, the error is only logged.
   */
  private void showerrorDialog() {
    String mensaje = app.processException(exception);
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("Error");
    builder.setMessage(mensaje);
    builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    try {
      //noinspection DialogFragmentCallbacksDetector
      builder.show();
    } catch (Exception e) {
      Log.e("Winfra3Ventas", "Error mostrar dialogo", e);
    }
  }

  /**
   * Default returns null; subclasses override it to do the work on the worker thread, and whatever
   * they throw is caught in doInBackground.
   */
  protected Result doOneInBackground(Params param) {
    //error debe ser atrapado.
    //Will always catch on postexecute
    return null;
  }
}
