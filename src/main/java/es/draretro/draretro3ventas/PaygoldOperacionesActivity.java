/*
 * Loads Paygold operation groups and shows them in a RecyclerView, and lets the user relink a paid
 * transaction to its charge group. onCreate wires the views and a vertical LinearLayoutManager,
 * then calls MostrarOperaciones, which shows the progress bar, runs the fetch command and installs
 * a new adapter built from the result. The adapter calls cambiarOperacionPaygold when a
 * transaction is tapped. After the user confirms, _cambiarOperacionPaygold runs the change command
 * and on success calls MostrarOperaciones again, so the whole list is rebuilt from fresh data.
 */
package es.draretro.draretro3ventas;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.CobroModificarMobileSyncPaygoldTransaction;
import es.draretro.draretro3ventas.cmd.MobileSyncPaygoldTransactionObtenerOperaciones;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.facade.PaygoldTransactionDto;
import es.draretro.draretro3ventas.module.PaygoldOperacion;

import java.util.List;

public class PaygoldOperacionesActivity extends StateActivity {
    private PaygoldOperacionesRecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    ProgressBar paygoldProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paygold_operaciones);

        mRecyclerView = findViewById(R.id.recyclerView_operaciones_paygold);
        paygoldProgressBar = findViewById(R.id.paygoldoperacionProgressBar);

        // A RecyclerView lays out no rows without a layout manager, so this must be set before any
        // adapter is attached in MostrarOperaciones.
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(manager);

        MostrarOperaciones();
    }

    public void MostrarOperaciones(){
        // Shown before the command starts; both the success and the error callback hide it again,
        // so it never stays visible after either outcome.
        paygoldProgressBar.setVisibility(View.VISIBLE);

        new MobileSyncPaygoldTransactionObtenerOperaciones().run(
            this,
            new AppAsyncTask.OnAsyncTaskFinished<List<PaygoldOperacion>>() {
                @Override
                public void finished(List<PaygoldOperacion> result) {
                    paygoldProgressBar.setVisibility(View.GONE);

                    // A new adapter replaces the old one on every load instead of updating it in
                    // place, so a refresh after a change redraws every row.
                    mAdapter = new PaygoldOperacionesRecyclerViewAdapter(result);

                    mRecyclerView.setAdapter(mAdapter);
                }
            },
            new AppAsyncTask.OnAsyncTaskError() {
                @Override
                public boolean finished(Exception ex) {
                    // On failure the previous adapter, if any, stays attached, so the user keeps
                    // seeing the last list that loaded.
                    paygoldProgressBar.setVisibility(View.GONE);
                    return false;
                }
            });
    }

    /**
     * Called from the adapter's click listener; pt is final because the positive-button listener
     * captures it.
     */
    public void cambiarOperacionPaygold(final PaygoldTransactionDto pt){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmar Operación Paygold");
        builder.setMessage(String.format("¿Quiere confirmar la operación %s al cobro %s ?",pt.OrderCode,pt.Referencia));
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button runs the change; Cancelar just dismisses the dialog and
                // leaves the data untouched.
                _cambiarOperacionPaygold(pt);
            }
        });
        builder.show();
    }

    private void _cambiarOperacionPaygold(PaygoldTransactionDto dto){
        // No error callback is given here, so the list is reloaded only when the change succeeds.
        new CobroModificarMobileSyncPaygoldTransaction().run(this, dto, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                // refrescar las operaciones.
                MostrarOperaciones();
            }
        });
    }
}
