/*
 * Binds one row per client, showing the client's description and one card per order, and forwards
 * taps to the fragment's listener. onBindViewHolder rebuilds a row's order cards on every bind and
 * hands each card to agregarVentaCardView, which fills its texts and wires its clicks. Three taps
 * reach the listener: the client row, an order card and the card's shipping icon. Each call is
 * skipped when the listener is null.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.module.CamionResumenCliente;
import es.draretro.draretro3ventas.module.CamionResumenPedido;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link CamionResumenCliente} and makes a call to the
 * specified {@link CamionResumenPedidoFragment.OnListFragmentInteractionListener}.
 */
public class CamionResumenPedidoRecyclerViewAdapter extends RecyclerView.Adapter<CamionResumenPedidoRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, and positions index straight into it.
     */
    private final List<CamionResumenCliente> mValues;
    private final CamionResumenPedidoFragment.OnListFragmentInteractionListener mListener;
    /**
     * Used only to get a LayoutInflater for the order cards. The row views inflate from the
     * parent's context.
     */
    private final Context context;

    public CamionResumenPedidoRecyclerViewAdapter(Context context, List<CamionResumenCliente> items, CamionResumenPedidoFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_camionresumenpedido, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CamionResumenCliente c = mValues.get(position);
        // The row click reads holder.mItem when the tap happens, so it reports the client bound
        // most recently to this holder.
        holder.mItem = c;

        holder.txtCliente.setText(c.Descripcion);
        // Holders are recycled, so without this the previous client's cards would stay and the new
        // ones would be added after them.
        holder.ventas.removeAllViews();

        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        for (CamionResumenPedido crp : c.Pedidos) {
            // Inflated against holder.ventas to get its layout parameters but not attached, then
            // added explicitly once it is filled.
            View view = inflater.inflate(R.layout.content_camion_pedido, holder.ventas, false);
            agregarVentaCardView(view, crp);
            holder.ventas.addView(view);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onClienteSeleccionado(holder.mItem);
                }
            }
        });
    }

    /**
     * crp is final so the listeners below can capture it, and each card reports its own order.
     */
    private void agregarVentaCardView(View view, final CamionResumenPedido crp) {
        CardView cardView = (CardView)view.findViewById(R.id.venta_card);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPedidoSeleccionado(crp);
                }
            }
        });


        // With Cantidad_Entrega 12 and Peso 150, the text reads "<12> bultos, <150> kg", where
        // each number is written the way Fmt.cantidad renders it.
        String texto = String.format("%s bultos, %s kg", Fmt.cantidad(crp.Cantidad_Entrega), Fmt.cantidad(crp.Peso));
        // The second line depends only on the out-of-route quantity being nonzero. An out-of-route
        // weight with a zero quantity is not shown.
        if (crp.Cantidad_Entrega_FueraRuta != 0) {
            texto += String.format("\n(%s bultos, %s kg fuera de la ruta)",
                    Fmt.cantidad(crp.Cantidad_Entrega_FueraRuta), Fmt.cantidad(crp.Peso_FueraRuta));
        }
        TextView txtText = (TextView)view.findViewById(R.id.venta_text);
        txtText.setText(texto);
        TextView txtTotal = (TextView)view.findViewById(R.id.venta_total);
        // Total and TotalConImpuestos go into separate views, both formatted by Fmt.dinero.
        txtTotal.setText(Fmt.dinero(crp.Total));
        TextView txtTotalConIva = (TextView)view.findViewById(R.id.venta_total_con_iva);
        txtTotalConIva.setText(Fmt.dinero(crp.TotalConImpuestos));

        // The view with id venta_eliminar is given the shipping icon, and a tap on it asks for the
        // route summary of this order.
        ImageView btnRutas = (ImageView)view.findViewById(R.id.venta_eliminar);
        btnRutas.setImageResource(R.drawable.ic_local_shipping_24dp);
        // A fully transparent colour under SRC_ATOP leaves every pixel unchanged, so the icon
        // keeps its own colours.
        btnRutas.setColorFilter(0x00000000, PorterDuff.Mode.SRC_ATOP);
        btnRutas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMostrarResumenRutas(crp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts clients, not orders. A client's orders all live inside its one row.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtCliente;
        public final LinearLayout ventas;

        public CamionResumenCliente mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtCliente = (TextView) view.findViewById(R.id.camion_pedido_cliente);
            ventas = (LinearLayout) view.findViewById(R.id.camion_pedido_ventas);
        }
    }
}
