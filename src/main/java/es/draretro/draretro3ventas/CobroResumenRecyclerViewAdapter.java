/*
 * Binds each collected item into a row that shows its ModelUtils.ToText text, its due date on a
 * second line, and its formatted amount. Tapping a row hands the item to the listener. The list
 * and listener are kept as passed in.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;

import java.util.List;

public class CobroResumenRecyclerViewAdapter extends RecyclerView.Adapter<CobroResumenRecyclerViewAdapter.ViewHolder> {

    private final List<TesoreriaCarteraEfectoCobrado> mValues;
    private final CobroResumenFragment.OnListFragmentInteractionListener mListener;

    public CobroResumenRecyclerViewAdapter(List<TesoreriaCarteraEfectoCobrado> items, CobroResumenFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cobroresumen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TesoreriaCarteraEfectoCobrado item = mValues.get(position);
        // Kept on the holder so a tap reports the item currently bound there, even after the
        // holder has been reused for another position.
        holder.mItem = item;
        holder.txtContent.setText(
                ModelUtils.ToText(item) + "\n" + DateTime.toShortDate(item.getFecha_Vencimiento()));
        holder.txtImporte.setText(Fmt.dinero(item.getImporte()));
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap is ignored instead of failing.
                if (null != mListener) {
                    mListener.onEfectoSeleccionado(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the two text views of a row; mItem is replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtContent;
        public final TextView txtImporte;
        public TesoreriaCarteraEfectoCobrado mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtContent = (TextView) view.findViewById(R.id.content);
            txtImporte = (TextView) view.findViewById(R.id.efecto_importe);
        }
    }
}
