/*
 * Shows delivery summaries per route and service. In selection mode it lets the user move one sale
 * to a chosen route and service. An EXTRA_VENTA_CABECERA_ID extra switches to selection mode;
 * without extras the title names the service date. RutaRepartoObtenerResumen loads the rows, given
 * the sale id, and the nested adapter fills them. Tapping a row in selection mode runs
 * VentaModificarRutaReparto and closes the activity when it finishes.
 */
package es.draretro.draretro3ventas;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.RutaRepartoObtenerResumen;
import es.draretro.draretro3ventas.cmd.VentaModificarRutaReparto;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

import java.util.List;

public class RutaResumenActivity extends StateActivity {

    public static final String EXTRA_VENTA_CABECERA_ID = "extra_venta_cebecera_id";

    /**
     * Null when the activity starts without extras; TextUtils.isEmpty treats that as empty, so
     * rows are then not clickable.
     */
    private String venta_cabecera_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App app = App.get(this);

        // Obtengo los parámetros del Intent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any extras at all switch to the selection title; a missing key yields an empty id,
            // which still leaves rows unclickable.
            venta_cabecera_id = extras.getString(EXTRA_VENTA_CABECERA_ID, "");
            setTitle("Selecciona ruta y servicio");
        }
        else {
            setTitle(app.getFechaServicio().toShortDate() + " - servicios");
        }

        // The layout is set before the command runs, so findViewById in its callback finds the
        // list.
        setContentView(R.layout.activity_ruta_resumen);
        ActivityUtils.setDialogSize(this);

        RutaRepartoObtenerResumen cmd = new RutaRepartoObtenerResumen();
        cmd.run(this,  venta_cabecera_id,  new AppAsyncTask.OnAsyncTaskFinished<RutaRepartoObtenerResumen.Result>() {
            @Override
            public void finished(RutaRepartoObtenerResumen.Result result) {
                RecyclerView rv = (RecyclerView)findViewById(R.id.list);
                rv.setAdapter(new RutaResumenRecyclerViewAdapter(result.Repartos));
            }
        });
    }

    private class RutaResumenRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<RutaRepartoResumen> items;

        public RutaResumenRecyclerViewAdapter(List<RutaRepartoResumen> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_ruta_resumen, parent, false);
            return new RutaResumenActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder( ViewHolder holder, int position) {
            final RutaRepartoResumen rr = items.get(position);
            holder.resumen = rr;
            holder.txtRuta.setText(rr.Ruta);
            holder.txtServicio.setText("Servicio " + rr.Servicio);
            // Each row shows bulk count and weight; a second line is added only when
            // BultosFueraRuta is non-zero.
            String text = String.format("%s bultos, %s kg", Fmt.cantidad(rr.Bultos), Fmt.cantidad(rr.Peso));
            if (rr.BultosFueraRuta != 0) {
                text += String.format("\n(%s bultos, %s kg fuera de la ruta)", Fmt.cantidad(rr.BultosFueraRuta), Fmt.cantidad(rr.PesoFueraRuta));
            }
            holder.txtText.setText(text);
            // Vacio rows use the no-sale colour; the else branch sets black again because holders
            // are reused.
            if (rr.Vacio)
                holder.txtText.setTextColor(getResources().getColor(R.color.colorSinVenta));
            else
                holder.txtText.setTextColor(getResources().getColor(android.R.color.black));

            // In summary mode rows are made non-clickable; with a sale id, tapping a row assigns
            // that sale to the row's route and service.
            if (TextUtils.isEmpty(venta_cabecera_id)) {
                holder.view.setClickable(false);
            }
            else {
                holder.view.setClickable(true);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VentaModificarRutaReparto cmd = new VentaModificarRutaReparto();
                        VentaModificarRutaReparto.XParams par = new VentaModificarRutaReparto.XParams();
                        par.Venta_Cabecera_Id = RutaResumenActivity.this.venta_cabecera_id;
                        par.Ruta_Reparto_Id = rr.Ruta_Reparto_Id;
                        par.Servicio = rr.Servicio;
                        cmd.run(RutaResumenActivity.this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                            @Override
                            public void finished(Void result) {
                                // The activity closes only after the command reports completion.
                                RutaResumenActivity.this.finish();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Shared by the nested adapter; it holds the three text views and the summary bound to the
     * row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView txtRuta;
        public final TextView txtServicio;
        public final TextView txtText;

        public RutaRepartoResumen resumen;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtRuta = (TextView)itemView.findViewById(R.id.ruta_resumen_ruta);
            txtServicio = itemView.findViewById(R.id.ruta_resumen_servicio);
            txtText = itemView.findViewById(R.id.ruta_resumen_text);
        }

    }

}
