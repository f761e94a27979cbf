/*
 * Shows one row per accumulated-sales entry: the month text, the quantity for the period and for
 * the previous year, and the money amounts for both years. Money amounts of zero are left blank,
 * and zero quantities are shown as disabled views. Each row's tap hands the bound entry to the
 * fragment's listener.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.module.VentaAcumulada;

import java.util.List;

public class ClienteVentaAcumuladaRecyclerViewAdapter extends RecyclerView.Adapter<ClienteVentaAcumuladaRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept as passed, by reference; getItemCount and onBindViewHolder read it directly, so the row
     * count always follows this list.
     */
    private final List<VentaAcumulada> mValues;
    /**
     * May be null; the click handler checks it before each call, so a null listener just makes
     * taps do nothing.
     */
    private final ClienteVentaAcumuladaFragment.OnListFragmentInteractionListener mListener;

    public ClienteVentaAcumuladaRecyclerViewAdapter(List<VentaAcumulada> items, ClienteVentaAcumuladaFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_clienteventaacumulada, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click listener reads whatever entry the view
        // shows at tap time, not the position captured during this bind.
        holder.mItem = mValues.get(position);
        holder.mAnomes.setText(holder.mItem.MesDesc);
        holder.mValor.setText(Fmt.cantidad(holder.mItem.Valor));
        holder.mValorAnoAnterior.setText(Fmt.cantidad(holder.mItem.ValorAnoAnterior));
        // A zero money amount is shown as an empty text instead of a formatted zero. Quantities
        // are always formatted, even when zero.
        if(holder.mItem.ValorEuros == 0) {
            holder.mValorEuros.setText("");
        } else {
            holder.mValorEuros.setText(Fmt.dinero(holder.mItem.ValorEuros));
        }
        if(holder.mItem.ValorEurosAnoAnterior == 0) {
            holder.mValorEurosAnoAnterior.setText("");
        } else {
            holder.mValorEurosAnoAnterior.setText(Fmt.dinero(holder.mItem.ValorEurosAnoAnterior));
        }
        // Each view is disabled when its own value is zero. The month is enabled if either year
        // has a quantity: Valor 0 and ValorAnoAnterior 5 gives a disabled current value but an
        // enabled month.
        holder.mValor.setEnabled(holder.mItem.Valor != 0d);
        holder.mValorAnoAnterior.setEnabled(holder.mItem.ValorAnoAnterior != 0d);
        holder.mAnomes.setEnabled(holder.mItem.Valor != 0d || holder.mItem.ValorAnoAnterior != 0d);

        // Views are recycled, so each bind sets a new listener that replaces the one left by the
        // view's previous item.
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

    /**
     * Looks up each text view once per inflated row, so later binds only set text and state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mAnomes;
        public final TextView mValor;
        public final TextView mValorAnoAnterior;
        public final TextView mValorEuros;
        public final TextView mValorEurosAnoAnterior;
        public VentaAcumulada mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAnomes = (TextView) view.findViewById(R.id.anomes);
            mValor = (TextView) view.findViewById(R.id.valor);
            mValorAnoAnterior = (TextView) view.findViewById(R.id.valor_ano_anterior);
            mValorEuros = (TextView) view.findViewById(R.id.valor_euros);
            mValorEurosAnoAnterior = (TextView) view.findViewById(R.id.valor_euros_ano_anterior);
        }

        @Override
        public String toString() {
            // Adds the month text to the default description to make holders easy to tell apart in
            // logs.
            return super.toString() + " '" + mAnomes.getText() + "'";
        }
    }
}
