/*
 * Binds route delivery summaries to rows showing the service date, route, service number and a
 * totals text, and reports a tapped row to CamionResumenServicioFragment's listener. ViewHolder
 * looks up its four text views once. onBindViewHolder fills them and sets a click listener that
 * captures the bound summary.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link RutaRepartoResumen} and makes a call to the
 * specified {@link CamionResumenServicioFragment.OnListFragmentInteractionListener}.
 */
public class CamionResumenServicioRecyclerViewAdapter extends RecyclerView.Adapter<CamionResumenServicioRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount and positions read it directly.
     */
    private final List<RutaRepartoResumen> items;
    private final CamionResumenServicioFragment.OnListFragmentInteractionListener mListener;

    public CamionResumenServicioRecyclerViewAdapter(List<RutaRepartoResumen> items, CamionResumenServicioFragment.OnListFragmentInteractionListener listener) {
        this.items = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_camionresumenservicio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RutaRepartoResumen rr = items.get(position);
        holder.resumen = rr;

        holder.txtFechaServicio.setText(DateTime.toShortDate(rr.Fecha_Servicio));
        holder.txtRuta.setText(rr.Ruta);
        // rr.Servicio is appended by string concatenation, so a value of 3 gives "Servicio 3".
        holder.txtServicio.setText("Servicio " + rr.Servicio);

        // The first line holds Total, with TotalConImpuestos in parentheses. The second line,
        // which starts with a space after the newline, holds the client, bundle and weight counts,
        // each written by Fmt.cantidad.
        String texto = String.format("Total %s (%s)\n %s clientes, %s bultos, %s kg",
                Fmt.dinero(rr.Total), Fmt.dinero(rr.TotalConImpuestos),
                Fmt.cantidad(rr.Clientes), Fmt.cantidad(rr.Bultos), Fmt.cantidad(rr.Peso));
        // Only BultosFueraRuta decides whether this line appears. Out-of-route clients or weight
        // with zero bundles are not shown.
        if (rr.BultosFueraRuta != 0) {
            texto += String.format("\n(%s clientes, %s bultos, %s kg fuera de la ruta)",
                    Fmt.cantidad(rr.ClientesFueraRuta), Fmt.cantidad(rr.BultosFueraRuta), Fmt.cantidad(rr.PesoFueraRuta));
        }
        holder.txtText.setText(texto);

        // Makes the whole row respond to taps. The listener captures rr, so a tap reports the
        // summary bound here even though holders are recycled.
        holder.view.setClickable(true);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onServicioSelected(rr);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView txtServicio;
        public final TextView txtRuta;
        public final TextView txtFechaServicio;
        public final TextView txtText;

        /**
         * Updated on every bind, but the click listener uses the captured rr rather than this
         * field.
         */
        public RutaRepartoResumen resumen;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            txtFechaServicio = (TextView) view.findViewById(R.id.ruta_resumen_fecha);
            txtRuta = (TextView) view.findViewById(R.id.ruta_resumen_ruta);
            txtServicio = (TextView) view.findViewById(R.id.ruta_resumen_servicio);
            txtText = (TextView) view.findViewById(R.id.ruta_resumen_text);
        }
    }
}
