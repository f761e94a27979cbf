/*
 * Binds each PaygoldOperacion, a charge group with client, reference and its Paygold transactions,
 * to one row, and inflates a sub-row for each transaction into the row's LinearLayout. Each row
 * also sets three status icons from the group's flags, and each sub-row sets a linked or unlinked
 * checkbox. A tap on the enlazar area of a sub-row either asks the host activity to relink that
 * transaction or explains by Toast why it cannot. The Context captured in onCreateViewHolder is
 * shared by every bind, and it is cast to PaygoldOperacionesActivity, so the adapter only works
 * inside that activity.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.facade.PaygoldTransactionDto;
import es.draretro.draretro3ventas.module.PaygoldOperacion;

import java.util.List;

public class PaygoldOperacionesRecyclerViewAdapter extends RecyclerView.Adapter<PaygoldOperacionesRecyclerViewAdapter.ViewHolder> {

    /**
     * getItemCount reads the size of this list; the adapter itself never adds or removes entries.
     */
    private final List<PaygoldOperacion> operaciones;
    /**
     * Assigned in onCreateViewHolder; RecyclerView creates a holder before it binds one, so
     * onBindViewHolder can use it for drawables, the inflater, toasts and the activity cast.
     */
    private Context _context;

    public PaygoldOperacionesRecyclerViewAdapter(List<PaygoldOperacion> operaciones) {
        this.operaciones = operaciones;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_paygold_operacion, parent, false);
        _context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Rows alternate colours by position: position 0 gets color_list2, position 1 gets
        // color_list1, position 2 gets color_list2 again.
        if (position % 2 == 1) {
            holder.mView.setBackgroundResource(R.color.color_list1);
        } else {
            holder.mView.setBackgroundResource(R.color.color_list2);
        }

        // Fetched once per bind and shared by every transaction sub-row of this group.
        Drawable drawable_enlazado = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_check_box_16);
        Drawable drawable_nenlazado = ContextCompat.getDrawable(_context, R.drawable.ic_baseline_check_box_outline_blank_16);

        final PaygoldOperacion po = operaciones.get(position);
        holder.cliente.setText(po.Cliente);
        holder.referencia.setText(po.Referencia);

        LayoutInflater li = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // la vista puede venir reciclada con las operaciones de otra fila
        holder.lstoperacion.removeAllViews();

        // Each transaction in the group adds one sub-row, so a group with three transactions shows
        // three sub-rows.
        for (final PaygoldTransactionDto pt : po.Operaciones) {
            View v = li.inflate(R.layout.content_operacion_paygold, holder.lstoperacion, false);
            TextView fecha = v.findViewById(R.id.paygolop_fecha);
            TextView ordercode = v.findViewById(R.id.paygolop_order_code);
            TextView autcode = v.findViewById(R.id.paygolop_autorizacion_code);
            ImageView enlazado = v.findViewById(R.id.paygoldop_enlazado);
            TextView estado = v.findViewById(R.id.paygolop_estado);
            TextView importe = v.findViewById(R.id.paygolop_importe);
            TextView error = v.findViewById(R.id.paygolop_error);
            FrameLayout enlazar = v.findViewById(R.id.paygoldop_enlazar);

            fecha.setText(pt.FechaCreacion.toShortDateTime());
            ordercode.setText(pt.OrderCode);
            error.setText(pt.ErrorMessage);
            importe.setText(Fmt.dinero(pt.Importe));
            estado.setText(pt.Estado);
            autcode.setText(pt.AuthorizationCode);

            // Estado is compared with fixed literals, so it must be non-null: Pagado shows in the
            // success colour, Error or Rechazado in the error colour, and any other state in the
            // muted colour.
            if (pt.Estado.equals("Pagado")) {
                estado.setTextColor(estado.getResources().getColor(R.color.colorSuccess));
            } else if (pt.Estado.equals("Error") || pt.Estado.equals("Rechazado")) {
                estado.setTextColor(estado.getResources().getColor(R.color.colorError));
            } else {
                estado.setTextColor(estado.getResources().getColor(R.color.colorMuted));
            }

            // If the group is not in the current load, the checkbox is INVISIBLE and keeps its
            // space; otherwise it is checked only for the transaction whose id equals
            // TransaccionEnlazada.
            if (!po.cobro) {
                enlazado.setVisibility(View.INVISIBLE);
            } else {
                enlazado.setVisibility(View.VISIBLE);
                if (po.TransaccionEnlazada.equals(pt.PaygoldTransaction_Id)) {
                    enlazado.setImageDrawable(drawable_enlazado);
                } else {
                    enlazado.setImageDrawable(drawable_nenlazado);
                }
            }

            enlazar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A relink is offered only when the group has Aviso set, the transaction is
                    // paid and it is not already the linked one. For example, a paid transaction
                    // that is already linked falls through to the first Toast, and a Rechazado one
                    // to the second.
                    if (po.Aviso && pt.Estado.equals("Pagado") && !po.TransaccionEnlazada.equals(pt.PaygoldTransaction_Id)) {
                        // cambiar la respuesta de paygold
                        ((PaygoldOperacionesActivity) _context).cambiarOperacionPaygold(pt);
                    } else {
                        if (pt.Estado.equals("Pagado")) {
                            Toast.makeText(_context, "La operación está pagada y enlazada con el cobro.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(_context, String.format("No se puede seleccionar una operación en estado %s.", pt.Estado), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            holder.lstoperacion.addView(v);
        }

        if (po.Aviso) {
            holder.aviso.setVisibility(View.VISIBLE);
        } else {
            holder.aviso.setVisibility(View.GONE);
        }

        // With more than one paid transaction the first Toast shows. With zero or one paid
        // transaction where the linked id is not among them, the mismatch Toast shows. Otherwise
        // the tap does nothing.
        holder.aviso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (po.TransaccionesPagadas.size() > 1) {
                    Toast.makeText(_context, "Hay varias operaciones cobradas.", Toast.LENGTH_LONG).show();
                } else {
                    if (!po.TransaccionesPagadas.contains(po.TransaccionEnlazada)) {
                        Toast.makeText(_context, "La operación seleccionada en el grupo de cobro no es la pagada por el cliente.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The message is set only when Aviso is true and cleared otherwise; the cobro branch
        // below may overwrite it.
        if (po.Aviso) {
            if (po.TransaccionesPagadas.size() > 1) {
                holder.msg.setText("Hay varias operaciones cobradas");
            } else {
                holder.msg.setText("La operación seleccionada en el grupo de cobro no es la pagada por el cliente.");
            }
        } else {
            holder.msg.setText("");
        }

        if (po.cobro) {
            holder.cobro.setVisibility(View.VISIBLE);
        } else {
            // When the group is missing from the load, this message replaces whatever the Aviso
            // branch set, so it wins over both warning texts.
            holder.cobro.setVisibility(View.INVISIBLE);
            holder.msg.setText("No existe el grupo de cobro en la carga actual.");
        }

        // The listener is attached even when the icon is INVISIBLE; invisible views get no touch
        // events, so it only fires when cobro is true.
        holder.cobro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(_context, "Existe el cobro en la carga.", Toast.LENGTH_LONG).show();
            }
        });

        // The icon shows when the linked id is among the paid ids. For example, paid [A] with A
        // linked shows it, and paid [A, B] with B linked also shows it while the Aviso icon may be
        // visible too.
        if (po.TransaccionesPagadas.size() > 0 && po.TransaccionesPagadas.contains(po.TransaccionEnlazada)) {
            holder.opcorrecta.setVisibility(View.VISIBLE);
        } else {
            holder.opcorrecta.setVisibility(View.INVISIBLE);
        }

        holder.opcorrecta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(_context, "La operación está cobrada y enlazada con el cobro.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return operaciones.size();
    }

    /**
     * Looks up the row-level views once per inflated row; the per-transaction views are looked up
     * again on every bind because their sub-rows are rebuilt each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView referencia;
        public final TextView cliente;
        public final LinearLayout lstoperacion;
        public final ImageView aviso;
        public final TextView msg;
        public final ImageView cobro;
        public final ImageView opcorrecta;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            referencia = view.findViewById(R.id.paygold_opereacion_referencia);
            cliente = view.findViewById(R.id.paygold_opereacion_cliente);
            lstoperacion = view.findViewById(R.id.paygold_opereacion_lst);
            aviso = view.findViewById(R.id.paygoldop_aviso);
            msg = view.findViewById(R.id.paygold_opereacion_msg);
            cobro = view.findViewById(R.id.paygold_opereacion_cobro);
            opcorrecta = view.findViewById(R.id.paygold_opereacion_correcta);
        }
    }
}
