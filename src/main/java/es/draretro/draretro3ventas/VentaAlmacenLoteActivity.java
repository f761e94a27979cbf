/*
 * Shows how one sale detail line is split across warehouse lots, for the detail id passed in the
 * intent extras. Each onResume runs VentaObtenerDesgloses, and its callback fills the title, the
 * delivered units, an optional warning and a list of lot rows. Tapping a row opens
 * NumericPadActivity with that lot's id, title and units. A confirmed value goes to
 * VentaDetalleDesgloseModificar, and the lots are reloaded when it finishes. Pressing back returns
 * RESULT_OK to the caller.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.VentaDetalleDesgloseModificar;
import es.draretro.draretro3ventas.cmd.VentaObtenerDesgloses;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.module.VentaDesglose;

import java.util.List;

public class VentaAlmacenLoteActivity extends StateActivity {

    // Nombre de la clave a utilizar en "putExtras" en la actividad que inicia el activity
    public static final String ARG_VENTA_DETALLE_ID = "venta_detalle_id";
    /**
     * Request code that onActivityResult matches; results for any other request code are ignored
     * here.
     */
    static final int INDICAR_CANTIDAD = 1;
    TextView txtUnidadesDetalle;
    TextView txtAviso;
    RecyclerView myrecyclerView;
    /**
     * Read once in onCreate and passed unchanged to both commands; it stays null when the intent
     * carried no extras.
     */
    private String venta_detalle_id;
    /**
     * Detail returned by the latest load, replaced on every reload.
     */
    private VentaDetalle ventaDetalle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venta_almacen_lote);
        ActivityUtils.setDialogSize(this);

        // A missing extras bundle is not an error here; the screen still loads, with a null detail
        // id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            venta_detalle_id = bundle.getString(ARG_VENTA_DETALLE_ID);
        }

        txtUnidadesDetalle = findViewById(R.id.venta_desglose_detalle_entrega);
        txtAviso = findViewById(R.id.venta_desglose_aviso);
        myrecyclerView = findViewById(R.id.list_desgloses);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the screen also refreshes after the numeric pad closes,
        // not only on first display.
        cargar_lotes();
    }

    private void cargar_lotes() {

        // Runs asynchronously; the callback takes the title and delivered units from Detalle, the
        // rows from Desgloses and the optional warning from Aviso.
        new VentaObtenerDesgloses().run(this, venta_detalle_id, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerDesgloses.Result>() {
            @Override
            public void finished(VentaObtenerDesgloses.Result postEnviar) {

                ventaDetalle = postEnviar.Detalle;
                setTitle(ModelUtils.ToText(ventaDetalle.getArticuloFormato()));
                txtUnidadesDetalle.setText(Fmt.ceroDecimales(postEnviar.Detalle.getCantidad_Entrega()));

                // Each load builds a fresh adapter over the new list instead of updating the
                // previous one.
                myrecyclerView.setAdapter(new RecyclerViewAdapter(postEnviar.Desgloses));

                // A null or empty warning hides the view with GONE so it takes no space; any other
                // text is shown.
                if (TextUtils.isEmpty(postEnviar.Aviso)) {
                    txtAviso.setText("");
                    txtAviso.setVisibility(View.GONE);
                } else {
                    txtAviso.setText(postEnviar.Aviso);
                    txtAviso.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }


    private void modificarCantidad(VentaDesglose ventaDesglose) {
        Intent intent = new Intent(this, NumericPadActivity.class);
        // The lot id travels as extra_itemid and is read back from the result intent as the lot to
        // modify; a row without a lot sends an empty string.
        intent.putExtra("extra_itemid", ventaDesglose.Lote != null ? ventaDesglose.Lote.getAlmacen_Lote_Id() : "");
        intent.putExtra("extra_title", ModelUtils.ToText(ventaDesglose.Lote));
        intent.putExtra("extra_value", ventaDesglose.Unidades);
        startActivityForResult(intent, INDICAR_CANTIDAD);
    }

    /**
     * onActivityResult runs before onResume, so the resume reload can start before the change is
     * saved; the reload in modificarDesglose's callback shows the stored values.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Check which request we're responding to
        if (requestCode == INDICAR_CANTIDAD) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && intent != null) {

                // If the result lacks extra_value, 0 units are sent.
                modificarDesglose(intent.getStringExtra("extra_itemid"), intent.getDoubleExtra("extra_value", 0));
            }
        }
    }

    /**
     * Combines the lot id and units from the pad with this screen's detail id into one
     * modification request.
     */
    private void modificarDesglose(String almacen_lote_id, double unidades) {
        VentaDetalleDesgloseModificar.XParams params = new VentaDetalleDesgloseModificar.XParams();
        params.almacen_lote_id = almacen_lote_id;
        params.unidades = unidades;
        params.venta_detalle_id = venta_detalle_id;

        new VentaDetalleDesgloseModificar().run(this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void postEnviar) {
                // Reloads only after the command reports completion, so the list reflects the
                // saved units.
                cargar_lotes();
            }
        });
    }


    /**
     * Holds the list from the load as given, without copying it; the row count always equals its
     * size.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
        public final List<VentaDesglose> desgloses;

        public RecyclerViewAdapter(List<VentaDesglose> desgloses) {
            this.desgloses = desgloses;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_venta_detalle_desglose, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            final VentaDesglose desglose = desgloses.get(position);

            holder.desgloseLote.setText(ModelUtils.ToText(desglose.Lote));
            holder.txtUnidades.setText(Fmt.ceroDecimales(desglose.Unidades));
            holder.txtUnidadesDisponibles.setText(Fmt.ceroDecimales(desglose.Unidades_Disponibles));

            // Rows with an empty Venta_Detalle_Desglose_Id get colorSinVenta units; rows that have
            // one get colorPrimaryDark.
            if (TextUtils.isEmpty(desglose.Venta_Detalle_Desglose_Id)) {
                holder.txtUnidades.setTextColor(getResources().getColor(R.color.colorSinVenta));
            } else {
                holder.txtUnidades.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // Both branches set visibility because holders are recycled; a row shows the supplier
            // lot line only when a lot exists and its supplier lot text is non-empty.
            if (desglose.Lote != null && !TextUtils.isEmpty(desglose.Lote.getLote_Proveedor())) {
                holder.lineaLoteProveedor.setVisibility(View.VISIBLE);
                holder.desgloseLoteProveedor.setText(desglose.Lote.getLote_Proveedor());
            } else {
                holder.lineaLoteProveedor.setVisibility(View.GONE);
            }

            // The expiry line appears only when the lot exists and the date's getTime() is above
            // 0; a value of 0 or less hides it.
            if (desglose.Lote != null && desglose.Lote.getFecha_Caducidad().getTime()>0) {
                holder.lineaLoteFecha.setVisibility(View.VISIBLE);
                DateTime fecha = new DateTime(desglose.Lote.getFecha_Caducidad());
                holder.desgloseLoteFecha.setText(fecha.toShortDate());
            } else {
                holder.lineaLoteFecha.setVisibility(View.GONE);
            }


            // The listener is replaced on each bind, so a recycled holder opens the pad for its
            // current row, not an earlier one.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modificarCantidad(desglose);
                }
            });
        }

        @Override
        public int getItemCount() {
            return desgloses.size();
        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView desgloseLote;
        private final TextView desgloseLoteProveedor;
        private final TextView desgloseLoteFecha;
        private final TextView txtUnidades;
        private final TextView txtUnidadesDisponibles;
        private final LinearLayout lineaLoteProveedor;
        private final LinearLayout lineaLoteFecha;
        public VentaDesglose ventaDesglose;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            desgloseLote = view.findViewById(R.id.venta_detalle_desglose_lote);
            desgloseLoteProveedor = view.findViewById(R.id.venta_detalle_desglose_lote_proveedor);
            desgloseLoteFecha = view.findViewById(R.id.venta_detalle_desglose_lote_fecha);
            txtUnidades = view.findViewById(R.id.venta_detalle_desglose_Unidades);
            txtUnidadesDisponibles = view.findViewById(R.id.venta_detalle_desglose_Unidades_Disponibles);
            lineaLoteProveedor = view.findViewById(R.id.venta_detalle_desglose_linea_lote_proveedor);
            lineaLoteFecha = view.findViewById(R.id.venta_detalle_desglose_linea_fecha);
        }
    }
}
