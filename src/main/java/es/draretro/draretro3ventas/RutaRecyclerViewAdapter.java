/*
 * Binds route summaries to rows showing code, description, completion, a collection icon and
 * optional trip controls. A row tap calls the fragment's listener with its RutaCabecera. The flag
 * icon drives a start/finish sequence: its next action is stored as the icon's tag and read back
 * on click by accion_localizacion_viaje, which calls the app's location module.
 * cambiar_icono_estado sets image, tint, visibility and tag in one place, so the tag changes
 * together with the icon.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.module.RutaResumen;
import es.draretro.draretro3ventas.module.Transporte;

import java.util.List;

public class RutaRecyclerViewAdapter extends RecyclerView.Adapter<RutaRecyclerViewAdapter.ViewHolder> {

    private final List<RutaResumen> mValues;
    private final RutaFragment.OnListFragmentInteractionListener mListener;
    /**
     * Passed to the location module when a trip starts or finishes.
     */
    private Fragment fragment;
    /**
     * Captured from the parent in onCreateViewHolder, which RecyclerView calls before any bind of
     * that holder; used for drawables, toasts and the App lookup.
     */
    private Context _context;

    public RutaRecyclerViewAdapter(List<RutaResumen> items, RutaFragment.OnListFragmentInteractionListener listener, Fragment fragment) {
        mValues = items;
        mListener = listener;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ruta, parent, false);
        _context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RutaResumen rr = mValues.get(position);
        final RutaCabecera rc = rr.getRc();
        final App app = (App) _context.getApplicationContext();
        holder.mItem = rc;
        holder.mIdView.setText(rc.getCodigo_Ruta());
        holder.mContentView.setText(rc.getDescripcion());
        holder.mCompletadoView.setText(rr.get_Completados());
        // Only rows whose tipo is exactly "Cobro" show the collection icon; INVISIBLE keeps its
        // space so rows stay aligned.
        if (rc.getTipo().equals("Cobro"))
            holder.cobroIcon.setVisibility(View.VISIBLE);
        else
            holder.cobroIcon.setVisibility(View.INVISIBLE);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });

        //Se habilita la funcionalidad de viaje(marcar viaje o finalizar viaje).
        if (rc.getFecha() != null && app.getMiubicacion().is_entrega_viaje_habilitada()) {
            // Trip controls need a dated route and trip delivery enabled. An empty state offers
            // INICIAR, INICIADO offers FINALIZAR, and FINALIZADO maps to OCULTAR, which hides the
            // icon.
            String estado_viaje = rc.getEstado();
            if (TextUtils.isEmpty(estado_viaje))
                cambiar_icono_estado(holder.estadoIcon, R.drawable.ic_racing_flag_start, "INICIAR",R.color.colorDraretroAccent);
            else if (estado_viaje.equals("INICIADO"))
                cambiar_icono_estado(holder.estadoIcon, R.drawable.ic_racing_flag_finish, "FINALIZAR",R.color.colorWarning);
            else if (estado_viaje.equals("FINALIZADO"))
                cambiar_icono_estado(holder.estadoIcon, R.drawable.ic_racing_flag_finished, "OCULTAR",R.color.colorSuccess);

            final String viajeid = rc.getRuta_Cabecera_Id();
            holder.estadoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set by cambiar_icono_estado selects the action, so after a start the
                    // same icon's next click is FINALIZAR without rebinding.
                    accion_localizacion_viaje(v.getTag().toString(), holder.estadoIcon, viajeid, app, rr);
                }
            });
        } else {
            // Recycled holders may carry an icon and listener from a trip row, so both are reset
            // here.
            holder.estadoIcon.setVisibility(View.GONE);
            holder.estadoIcon.setOnClickListener(null);
        }

        // The active-route marker appears only with mechanised delivery, on the current route, and
        // when the list has more than one row; with a single row it stays hidden.
        if (app.getRepartoMecanizado() && rc.getRuta_Cabecera_Id().equals(app.getCurrentRutaCabeceraId()) && mValues.size() > 1) {
            holder.rutaActiva.setVisibility(View.VISIBLE);
        } else {
            holder.rutaActiva.setVisibility(View.GONE);
        }
        // The transport document button needs the transport URL setting and a dated route; the
        // else branch clears it for recycled holders.
        if (app.isTrasnporteUrl() && rc.getFecha()!=null) {
            holder.btn_rutaDeCA.setVisibility(View.VISIBLE);
            holder.btn_rutaDeCA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Transporte transporte = new Transporte(app);
                    transporte.abrirDocumentoTransporte(_context,rc.getRuta_Cabecera_Id());
                }
            });
        }else{
            holder.btn_rutaDeCA.setVisibility(View.GONE);
            holder.btn_rutaDeCA.setOnClickListener(null);
        }
    }

    private void accion_localizacion_viaje(String accion, ImageView iconoView, String viajeid, App app, RutaResumen rr) {
        // Documents still open; for example, 10 albaranes with 7 completed gives 3.
        int pendiente = rr.getnAlbaranes() - rr.getnCompletados();
        // Starting is allowed regardless of pending documents; finishing only when pendiente is 0.
        // With 3 pending, a FINALIZAR click shows "Falta 3 documentos" and changes nothing.
        if (accion.equals("INICIAR") || pendiente == 0) {
            if (accion.equals("INICIAR")) {
                app.getMiubicacion().iniciarRuta(viajeid, fragment);
                cambiar_icono_estado(iconoView, R.drawable.ic_racing_flag_finish, "FINALIZAR",R.color.colorWarning);
                RutaCabecera rc = rr.getRc();
                String msg = String.format("Viaje %s Inicializado", ModelUtils.ToText(rc));
                Toast.makeText(_context, msg, Toast.LENGTH_LONG).show();
                // After starting, the listener is notified as if the row had been tapped.
                if (null != mListener)
                    mListener.onListFragmentInteraction(rc);
            } else if (accion.equals("FINALIZAR")) {
                app.getMiubicacion().finalizarRuta(viajeid, fragment);
                cambiar_icono_estado(iconoView, R.drawable.ic_racing_flag_finished, "OCULTAR",R.color.colorSuccess);
            }
        } else {
            String msg = String.format("No se puede finalizar el viaje. Falta %d documentos.", pendiente);
            Toast.makeText(_context, msg, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sets drawable, tint and tag together; the tag holds the next action for the click handler,
     * and OCULTAR hides the icon because no action follows finishing.
     */
    private void cambiar_icono_estado(ImageView i, int _id, String estado, int color) {
        i.setImageDrawable(ContextCompat.getDrawable(_context, _id));
        i.setColorFilter(_context.getResources().getColor(color));
        if (estado.equals("OCULTAR")) {
            i.setVisibility(View.GONE);
        } else {
            i.setVisibility(View.VISIBLE);
        }
        i.setTag(estado);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final TextView mCompletadoView;
        public final ImageView cobroIcon;
        public final ImageView estadoIcon;
        public final ImageView rutaActiva;
        public final ImageView btn_rutaDeCA;
        public RutaCabecera mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.id);
            mContentView = view.findViewById(R.id.content);
            mCompletadoView = view.findViewById(R.id.completado);
            cobroIcon = view.findViewById(R.id.ruta_cobro);
            estadoIcon = view.findViewById(R.id.ruta_estado);
            rutaActiva = view.findViewById(R.id.ruta_activa);
            btn_rutaDeCA = view.findViewById(R.id.ruta_DeCA);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
