/*
 * Binds a list of MobileCargaPreparada into rows that show the user's description and the
 * generation date. Rows whose user id matches currentUserId show a marker icon, and a row tap
 * passes that row's item to the listener. The list is held by reference and getItemCount reads its
 * size.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.facade.MobileCargaPreparada;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link es.draretro.draretro3ventas.facade.MobileCargaPreparada} and makes a call to the
 * specified {@link CargaPreparadaFragment.OnListFragmentInteractionListener}.
 */
public class CargaPreparadaRecyclerViewAdapter extends RecyclerView.Adapter<CargaPreparadaRecyclerViewAdapter.ViewHolder> {

    private final List<MobileCargaPreparada> mValues;
    private final CargaPreparadaFragment.OnListFragmentInteractionListener mListener;
    /**
     * Compared with each row's Mobile_User_Id to decide the marker.
     */
    String currentUserId = "";

    public CargaPreparadaRecyclerViewAdapter(String currentUserId, List<MobileCargaPreparada> items, CargaPreparadaFragment.OnListFragmentInteractionListener listener) {
        // The list is stored as given, not copied, so changes made by the caller show after the
        // adapter is notified.
        mValues = items;
        mListener = listener;
        this.currentUserId = currentUserId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cargapreparada, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MobileCargaPreparada preparada = mValues.get(position);
        holder.mItem = preparada;
        holder.mUserView.setText(preparada.Mobile_User.Descripcion);
        holder.mContentView.setText(preparada.FechaGeneracion.toLongDateTime());

        // marcar la carga del usuario actual
        if (currentUserId.equals(preparada.Mobile_User.Mobile_User_Id)) {
            holder.mSelectedView.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedView.setVisibility(View.INVISIBLE);
        }


        // The listener reads holder.mItem at click time, so it receives the item most recently
        // bound to this holder, not one captured when the listener was set.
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
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView mSelectedView;
        public final TextView mUserView;
        public final TextView mContentView;
        /**
         * Replaced on every bind; the click handler reads it.
         */
        public MobileCargaPreparada mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mSelectedView = view.findViewById(R.id.cargapreparada_selected);
            mUserView = view.findViewById(R.id.cargapreparada_user);
            mContentView = view.findViewById(R.id.cargapreparada_descripcion);
        }

        @Override
        public String toString() {
            // Adds the shown date text for debugging output.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
