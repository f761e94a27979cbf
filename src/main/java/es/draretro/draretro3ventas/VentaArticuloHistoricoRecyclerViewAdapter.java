/*
 * Binds each history entry to one row showing document series and number, date, quantity, sale
 * price, per-box discount with its percentage, net price, and a per-box credit that is derived,
 * not stored. Row backgrounds alternate between two colours by position.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.facade.VentaArticuloHistoricoBasicoDto;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VentaArticuloHistoricoBasicoDto}.
 */
public class VentaArticuloHistoricoRecyclerViewAdapter extends RecyclerView.Adapter<VentaArticuloHistoricoRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept as received and not copied, so changes the caller makes later affect the
     * rows.
     */
    private final List<VentaArticuloHistoricoBasicoDto> mValues;

    public VentaArticuloHistoricoRecyclerViewAdapter(List<VentaArticuloHistoricoBasicoDto> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_articulo_historico, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VentaArticuloHistoricoBasicoDto venta_articulo_historico = mValues.get(position);
        // Odd positions get color_list1 and even positions, including the first row at 0, get
        // color_list2; setting both cases keeps recycled rows correct.
        if ((position % 2) == 1) {
            holder.mView.setBackgroundResource(R.color.color_list1);
        } else {
            holder.mView.setBackgroundResource(R.color.color_list2);
        }

        // Series and number are joined with no separator, e.g. "A" and 123 give "A123".
        holder.tipodoc.setText(String.format("%s%s", venta_articulo_historico.Venta_Cabecera.Serie, venta_articulo_historico.Venta_Cabecera.Numero));
        holder.fecha.setText(String.format("%s", venta_articulo_historico.Venta_Cabecera.Fecha_Documento.toShortDate()));
        holder.cantidad.setText(String.format("%s", Fmt.cantidad(venta_articulo_historico.Cantidad)));
        holder.precio.setText(String.format("%s", Fmt.dinero(venta_articulo_historico.PrecioVenta)));
        // Shows the money discount, then the percentage in brackets, e.g. "1,20 (5%)" in whatever
        // form Fmt produces.
        holder.euros_caja.setText(String.format("%s (%s)", Fmt.dinero(venta_articulo_historico.DtoCaja), Fmt.porcentaje(venta_articulo_historico.DtoPorcentaje)));

        holder.precio_neto.setText(String.format("%s", Fmt.dinero(venta_articulo_historico.PrecioNeto)));
        // Credit per box is sale price minus net price, e.g. 10.00 − 8.50 = 1.50; it is negative
        // when the net exceeds the price.
        double abono_caja = venta_articulo_historico.PrecioVenta - venta_articulo_historico.PrecioNeto;
        holder.abono_caja.setText(String.format("%s", Fmt.dinero(abono_caja)));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views, looked up once when the row layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tipodoc;
        public final TextView fecha;
        public final TextView cantidad;
        public final TextView precio;
        public final TextView euros_caja;
        public final TextView precio_neto;
        public final TextView abono_caja;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tipodoc = view.findViewById(R.id.arthisto_documento);
            fecha = view.findViewById(R.id.arthisto_fecha);
            cantidad = view.findViewById(R.id.arthisto_cantidad);
            precio = view.findViewById(R.id.arthisto_precio);
            euros_caja = view.findViewById(R.id.arthisto_euros_caja);
            precio_neto = view.findViewById(R.id.arthisto_precio_neto);
            abono_caja = view.findViewById(R.id.arthisto_abono_caja);
        }

    }
}
