/*
 * Binds configuration key/value pairs to list rows, one row per ServerConfig. Values whose key
 * mentions a password are masked. The fragment can swap the backing list in place and then call
 * notifyDataSetChanged.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.model.ServerConfig;

import java.util.List;

public class ServerConfigRecyclerViewAdapter extends RecyclerView.Adapter<ServerConfigRecyclerViewAdapter.ViewHolder> {

    private List<ServerConfig> mValues;
    private final ServerConfigFragment.OnListFragmentInteractionListener mListener;

    public ServerConfigRecyclerViewAdapter(List<ServerConfig> items, ServerConfigFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_serverconfig, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        String clave = holder.mItem.getClave();
        holder.clave.setText(clave);
        // The key check ignores case: a key such as "DB_Password" lowercases to "db_password",
        // contains "pass", and shows "*****" instead of its value.
        if (clave.toLowerCase().contains("pass"))
            holder.valor.setText("*****");
        else
            holder.valor.setText(holder.mItem.getValor());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Only swaps the backing list; the caller has to notify the adapter before the rows redraw.
     */
    public void UpdateResults(List<ServerConfig> lista) {
        mValues = lista;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View              mView;
        public final TextView          clave;
        public final TextView          valor;
        /**
         * Set on each bind, so the holder refers to the entry its row currently shows.
         */
        public       ServerConfig mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            clave = (TextView)view.findViewById(R.id.server_config_clave);
            valor = (TextView)view.findViewById(R.id.server_config_valor);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + clave.getText() + "'";
        }
    }
}
