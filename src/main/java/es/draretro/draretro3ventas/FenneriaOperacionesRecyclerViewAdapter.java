/*
 * Renders each FenneriaOperacionResumenDto into a row. Background colours alternate by position,
 * and the Estado text is coloured by its value. The previous-reference label and value are shown
 * only when Codigo_Operacion_Original is not empty.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.facade.FenneriaOperacionResumenDto;

import java.util.List;

public class FenneriaOperacionesRecyclerViewAdapter extends RecyclerView.Adapter<FenneriaOperacionesRecyclerViewAdapter.ViewHolder> {

    private final List<FenneriaOperacionResumenDto> operaciones;
    private Context _context;

    public FenneriaOperacionesRecyclerViewAdapter(List<FenneriaOperacionResumenDto> operaciones) {
        this.operaciones = operaciones;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.content_operacion_fenneria, parent, false);
        _context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Odd positions use color_list1 and even ones color_list2; for example, position 0 gets
        // color_list2 and position 1 gets color_list1.
        if (position%2 == 1)
        {
            holder.mView.setBackgroundResource(R.color.color_list1);
        }else{
            holder.mView.setBackgroundResource(R.color.color_list2);
        }

        FenneriaOperacionResumenDto op = operaciones.get(position);

        holder.referencia.setText(op.Referencia);
        holder.fecha.setText(op.Fecha_Creacion.toShortDateTime());

        holder.order_code.setText(op.Codigo_Operacion);
        holder.descripcion.setText(op.Descripcion);

        holder.importe.setText(Fmt.dinero(op.Importe));
        holder.estado.setText(op.Estado);
        holder.autorizacion.setText(op.Codigo_Autorizacion);
        // The comparisons are exact and case-sensitive. "Aceptada" gets colorPrimaryDark; "Error",
        // "Denegada" or "Cancelada" get red; any other value gets black. Each branch sets a colour
        // because recycled rows keep the previous one.
        if (op.Estado.equals("Aceptada"))
        {
            holder.estado.setTextColor(holder.estado.getResources().getColor(R.color.colorPrimaryDark));
        }else if (op.Estado.equals("Error") || op.Estado.equals("Denegada") || op.Estado.equals("Cancelada"))
        {
            holder.estado.setTextColor(Color.RED);
        }else{
            holder.estado.setTextColor(Color.BLACK);
        }

        holder.esquema.setText(op.Esquema);
        holder.tarjeta.setText(op.Tarjeta);

        holder.tipoOperacion.setText(op.Tipo);


        // The text is set before the visibility check, so a recycled row never shows a stale value
        // once it is made visible.
        holder.referencia_anterior.setText(op.Codigo_Operacion_Original);
        if (!TextUtils.isEmpty(op.Codigo_Operacion_Original))
        {
            holder.referencia_anterior.setVisibility(View.VISIBLE);
            holder.titulo_referencia_anterior.setVisibility(View.VISIBLE);
        }else{
            // GONE removes both views from the layout, so rows without an original operation code
            // take no space for them.
            holder.referencia_anterior.setVisibility(View.GONE);
            holder.titulo_referencia_anterior.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return operaciones.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final View mView;
        public final TextView referencia;
        public final TextView fecha;
        public final TextView autorizacion;
        public final TextView order_code;
        public final TextView descripcion;

        public final TextView importe;
        public final TextView estado;

        public final TextView tarjeta;
        public final TextView esquema;

        public final TextView tipoOperacion;

        public final TextView referencia_anterior;
        public final TextView titulo_referencia_anterior;


        /**
         * Each view is looked up once when a row is inflated, and reused on every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;

            referencia = (TextView) view.findViewById(R.id.divilop_referencia);
            fecha = (TextView) view.findViewById(R.id.diviloop_fecha);

            order_code = (TextView) view.findViewById(R.id.diviloop_order_code);
            autorizacion = (TextView) view.findViewById(R.id.diviloop_autorizacion_code);
            estado = (TextView) view.findViewById(R.id.diviloop_estado);
            importe = (TextView) view.findViewById(R.id.diviloop_importe);

            descripcion = (TextView) view.findViewById(R.id.diviloop_descripcion);

            tipoOperacion = (TextView) view.findViewById(R.id.divilopTipoOperacion);

            tarjeta = (TextView) view.findViewById(R.id.diviloop_tarjeta);
            esquema = (TextView) view.findViewById(R.id.diviloop_esquema);

            referencia_anterior = (TextView) view.findViewById(R.id.diviloop_referencia_anterior);
            titulo_referencia_anterior = (TextView) view.findViewById(R.id.diviloop_titulo_referencia_anterior);


        }
    }
}
