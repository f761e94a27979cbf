/*
 * Binds a list of payment gateway operations to rows of content_operacion_pasarela. The activity
 * creates one adapter per load and passes it the fetched list. That list is held as given, so
 * getItemCount and onBindViewHolder read it directly. Each ViewHolder looks up its text views once
 * when the row is inflated. Binding then fills them, alternates the row background by position and
 * colours the state label by its exact value.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.facade.PasarelaPagoOperacionDto;

import java.util.List;

/**
 * Adaptador de Adapter para lista de Operaciones de Pasarela de pagos
 */

public class PasarelaOperacionesRecyclerViewAdapter
        extends RecyclerView.Adapter<PasarelaOperacionesRecyclerViewAdapter.ViewHolder> {
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private final List<PasarelaPagoOperacionDto> operaciones;
    private Context _context;

    public PasarelaOperacionesRecyclerViewAdapter(List<PasarelaPagoOperacionDto> items) {
        operaciones = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_operacion_pasarela, parent, false);

        _context = parent.getContext();

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Odd positions get color_list1 and even ones color_list2. Example: row 0 is color_list2
        // and row 1 is color_list1. Both branches set a colour, so a recycled row never keeps the
        // wrong stripe.
        if (position % 2 == 1) {
            holder.mView.setBackgroundResource(R.color.color_list1);
        } else {
            holder.mView.setBackgroundResource(R.color.color_list2);
        }

        // The position comes from RecyclerView and stays within getItemCount, so get() stays in
        // range.
        PasarelaPagoOperacionDto operacion_item = operaciones.get(position);

        holder.pasarela.setText(operacion_item.Pasarela);

        holder.referencia.setText(operacion_item.Referencia);
        // Fecha_Creacion is dereferenced without a check, so every item needs a creation date.
        holder.fecha.setText(operacion_item.Fecha_Creacion.toShortDateTime());
        holder.order_code.setText(operacion_item.Codigo_Operacion);
        holder.referencia_operacion.setText(operacion_item.Referencia_Operacion);

        holder.descripcion.setText(operacion_item.Descripcion);
        // The amount is shown through Fmt.dinero rather than as the raw number.
        holder.importe.setText(Fmt.dinero(operacion_item.Importe));

        holder.estado.setText(operacion_item.Estado);
        holder.autorizacion.setText(operacion_item.Codigo_Autorizacion);

        // Estado is compared case-sensitively and must be non-null. Every branch sets a colour, so
        // a recycled holder never keeps the previous item's colour. Example: "Denegada" turns red,
        // and "aceptada" in lower case falls to black.
        if (operacion_item.Estado.equals("Aceptada")) {
            holder.estado.setTextColor(holder.estado.getResources().getColor(R.color.colorPrimaryDark));
        } else if (operacion_item.Estado.equals("Error") || operacion_item.Estado.equals("Denegada") || operacion_item.Estado.equals("Cancelada")) {
            //Error, Denegada o Cancelada: Rojo
            holder.estado.setTextColor(Color.RED);
        } else {
            holder.estado.setTextColor(Color.BLACK);
        }

        holder.metodo_pago.setText(operacion_item.Metodo_Pago);
        holder.tarjeta.setText(operacion_item.Tarjeta);
        holder.tipoOperacion.setText(operacion_item.Tipo);



    }

    @Override
    public int getItemCount() {
        return operaciones.size();
    }

    /**
     * Holds the views of one inflated row so binding does not repeat findViewById; mView is the
     * row root that receives the background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final TextView pasarela;

        public final TextView referencia;

        public final TextView fecha;

        public final TextView order_code;
        public final TextView referencia_operacion;
        public final TextView descripcion;
        public final TextView importe;
        public final TextView estado;
        public final TextView autorizacion;
        public final TextView metodo_pago;
        public final TextView tarjeta;
        public final TextView tipoOperacion;


        public ViewHolder(View view) {
            super(view);

            mView = view;
            referencia = view.findViewById(R.id.pasarela_referencia);

            fecha = view.findViewById(R.id.pasarela_fecha);
            order_code = view.findViewById(R.id.pasarela_order_code);
            autorizacion = view.findViewById(R.id.pasarela_autorizacion_code);
            pasarela = view.findViewById(R.id.pasarela_pasarela);
            estado = view.findViewById(R.id.pasarela_estado);
            importe = view.findViewById(R.id.pasarela_importe);
            descripcion = view.findViewById(R.id.pasarela_descripcion);
            tipoOperacion = view.findViewById(R.id.pasarela_tipo_operacion);
            tarjeta = view.findViewById(R.id.pasarela_tarjeta);
            metodo_pago = view.findViewById(R.id.pasarela_metodo_pago);
            referencia_operacion = view.findViewById(R.id.pasarela_referencia_operacion);


        }

    }


}
