/*
 * Binds article summary rows: description, weight in kilograms, quantity and an icon for articles
 * outside the route. Each row forwards taps to the listener given by the fragment, but only while
 * that listener is still set.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.module.CamionResumenArticulo;

import java.util.List;

public class CamionResumenArticuloRecyclerViewAdapter extends RecyclerView.Adapter<CamionResumenArticuloRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference. The fragment builds a new adapter for each result instead of changing
     * this list.
     */
    private final List<CamionResumenArticulo> mValues;
    private final CamionResumenArticuloFragment.OnListFragmentInteractionListener mListener;

    public CamionResumenArticuloRecyclerViewAdapter(List<CamionResumenArticulo> items, CamionResumenArticuloFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_camionresumenarticulo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CamionResumenArticulo cra = mValues.get(position);
        holder.mItem = cra;
        holder.desc.setText(cra.Descripcion);
        // Both numbers go through Fmt.cantidad, and the weight also gets a " kg" suffix.
        holder.peso.setText( Fmt.cantidad(cra.Peso) + " kg" );
        holder.cantidad.setText( Fmt.cantidad(cra.Cantidad) );

        // Both branches set the visibility because recycled holders keep the state of their last
        // row. INVISIBLE hides the icon but keeps its space in the layout.
        if ( cra.FueraRuta)
            holder.fueraRuta.setVisibility(View.VISIBLE);
        else
            holder.fueraRuta.setVisibility(View.INVISIBLE);

        // The click uses the captured item cra rather than the holder position, so it reports the
        // article this row was bound to.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(cra);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView desc;
        public final TextView peso;
        public final TextView cantidad;
        public final ImageView fueraRuta;
        /**
         * Set on every bind to the row's current article.
         */
        public CamionResumenArticulo mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            desc = (TextView) view.findViewById(R.id.camion_articulo_desc);
            peso  = (TextView)view.findViewById(R.id.camion_articulo_peso);
            cantidad = (TextView)view.findViewById(R.id.camion_articulo_cantidad);
            fueraRuta =  (ImageView)view.findViewById(R.id.camion_articulo_fueraruta);
        }
    }
}
