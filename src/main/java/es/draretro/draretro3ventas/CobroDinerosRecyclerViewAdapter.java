/*
 * Shows each breakdown line of a payment as a row with an icon, a description, the amount and
 * delete and refresh buttons, and sends row actions back to the owning CobroDinerosFragment. The
 * constructor scans the list once and collects every original order code that another line refers
 * to, so binding can hide delete on those operations. Each bind first resets colours and button
 * visibility. It then picks one branch by which sub-object the line carries: a cheque first, else
 * an electronic payment, else cash. For electronic payments, the payment type and state set the
 * colours first, then the operation type overrides text, colours and editability, and the
 * referenced-code check runs last.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;
import es.draretro.draretro3ventas.model.TesoreriaMovimientoDesglose;
import es.draretro.draretro3ventas.model.Tesoreria_Pago_Electronico;

import java.util.ArrayList;
import java.util.List;

public class CobroDinerosRecyclerViewAdapter extends RecyclerView.Adapter<CobroDinerosRecyclerViewAdapter.ViewHolder> {

    /**
     * Plain assignment, so the adapter shares the caller's list; getItemCount and binding read it
     * live, while devoluciones reflects only the items present at construction.
     */
    private final List<TesoreriaMovimientoDesglose> mValues;
    private final CobroDinerosFragment.OnListFragmentInteractionListener mListener;
    /**
     * Order codes named as Codigo_Orden_Original by some line in the list, that is, operations
     * other lines point back to; used only to hide the delete button.
     */
    List<String> devoluciones;
    CobroDinerosFragment fragment;
    private Context _context;

    public CobroDinerosRecyclerViewAdapter(CobroDinerosFragment fragment, List<TesoreriaMovimientoDesglose> items, CobroDinerosFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        devoluciones = new ArrayList<>();
        // Example: line A has Codigo_Orden "X1" and refund line B has Codigo_Orden_Original "X1",
        // so "X1" is collected and A loses its delete button when bound; duplicates are added
        // again but contains gives the same answer.
        for (TesoreriaMovimientoDesglose desglose : mValues) {
            Tesoreria_Pago_Electronico pagoElectronico = desglose.getTesoreria_Pago_Electronico();
            if (pagoElectronico != null && !TextUtils.isEmpty(pagoElectronico.getCodigo_Orden_Original())) {
                devoluciones.add(pagoElectronico.getCodigo_Orden_Original());
            }
        }
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because onBindViewHolder uses it to resolve colours, and RecyclerView
        // always creates a holder before binding it.
        _context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cobrodineros, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        TesoreriaMovimientoDesglose desglose = holder.mItem;
        TesoreriaCarteraEfectoCobrado cheque = desglose.getTesoreriaCarteraEfectoCobrado();
        Tesoreria_Pago_Electronico pagoElectronico = desglose.getTesoreria_Pago_Electronico();

        // Recycled holders keep the colours and visibility of the row they showed before, so these
        // defaults are restored first and each branch below overrides only what it changes.
        holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorTextoPrimario));
        holder.txtContent.setTextColor(_context.getResources().getColor(R.color.colorTextoPrimario));
        holder.btnActualizar.setVisibility(View.INVISIBLE);
        holder.btnEliminar.setVisibility(View.VISIBLE);
        // A line carrying both a cheque and an electronic payment is shown as a cheque; a line
        // with neither is treated as cash.
        if (cheque != null) {
            holder.imgTipo.setImageResource(R.drawable.cheque_24dp);
            // Without a document number the row shows a prompt instead of the cheque text, and
            // tapping it still opens the editor so the number can be filled in.
            if (TextUtils.isEmpty(cheque.getNumero_Cheque())) {
                holder.txtContent.setText("(Indica número de documento)");
            } else {
                holder.txtContent.setText(
                        ModelUtils.ToText(cheque) + '\n' +
                                DateTime.toShortDate(cheque.getFecha_Vencimiento()));
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.modificarDesglose(desglose);
                }
            });
        } else if (pagoElectronico != null) {
            // A missing order code becomes "" so the formats never print null; a missing state
            // counts as "Pendiente" for colouring, although the text then shows only the type
            // name.
            String codigoOrden = !TextUtils.isEmpty(pagoElectronico.getCodigo_Orden()) ? pagoElectronico.getCodigo_Orden() : "";
            String estado = !TextUtils.isEmpty(pagoElectronico.getEstado()) ? pagoElectronico.getEstado() : "Pendiente";

            // modificar decides whether a row tap opens the editor or shows a toast;
            // visualizar_fenneria, set only for link payments, takes priority over it.
            boolean modificar = true;
            boolean visualizar_fenneria = false;
            // The type comparisons call equals on the getter result, so a null type throws here.
            if (pagoElectronico.getTipo_Pago_Electronico().equals("Paygold")) {
                holder.imgTipo.setImageResource(R.drawable.ic_pay);
                if (!TextUtils.isEmpty(pagoElectronico.getEstado())) {
                    holder.txtContent.setText(String.format("%s (%s)", "Paygold", estado));
                } else {
                    holder.txtContent.setText("Paygold");
                }
            } else if (pagoElectronico.getTipo_Pago_Electronico().equals("Fenneria")) {
                holder.imgTipo.setImageResource(R.drawable.baseline_contactless_24);
                if (!TextUtils.isEmpty(pagoElectronico.getEstado())) {
                    holder.txtContent.setText(String.format("%s %s (%s)", "Fenneria", codigoOrden, estado));
                } else {
                    holder.txtContent.setText("Fenneria");
                }
                // Fenneria locks editing once the state is "Aceptada" or "Finalizada" (green);
                // "Pendiente" is muted and "Denegada" or "Error" red, while any other state keeps
                // the default colour and stays editable.
                if (estado.equals("Aceptada") || estado.equals("Finalizada")) {
                    modificar = false;
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                } else if (estado.equals("Pendiente")) {
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                } else if (estado.equals("Denegada") || estado.equals("Error")) {
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorError));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorError));
                }
            } else if (pagoElectronico.getTipo_Pago_Electronico().equals("Global Payment")) {
                holder.imgTipo.setImageResource(R.drawable.ic_pay_global_24);
                if (!TextUtils.isEmpty(pagoElectronico.getEstado())) {
                    holder.txtContent.setText(String.format("%s %s (%s)", "Global Payment", codigoOrden, estado));
                } else {
                    holder.txtContent.setText("Global Payment");
                }
                // Unlike Fenneria, Global Payment locks editing only on "Aceptada"; "Finalizada"
                // here leaves the row editable and uncoloured.
                if (estado.equals("Aceptada")) {
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorSuccess));
                    modificar = false;
                } else if (estado.equals("Pendiente")) {
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorMuted));
                } else if (estado.equals("Denegada") || estado.equals("Error")) {
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorError));
                    holder.btnActualizar.setColorFilter(_context.getResources().getColor(R.color.colorError));
                }
            } else {
                // Any other type is shown as manual or card terminal and stays editable, since
                // modificar keeps its initial true.
                holder.imgTipo.setImageResource(R.drawable.ic_baseline_credit_card_24);
                holder.txtContent.setText("Manual/Datáfono");
            }

            // Ajustes según el tipo de operación de Fenneria
            if (pagoElectronico.getTipo_Pago_Electronico().equals("Fenneria")) {
                // Runs after the state colouring, so it replaces the text and, for authorizations,
                // the icon colour. An authorization is editable only when accepted; for example, a
                // "Pendiente" authorization shows the toast on tap.
                if (pagoElectronico.getTipoOperacion().equals("Autorizacion_Devolucion")) {
                    holder.txtContent.setText(String.format("%s Autorización %s (%s)", "Fenneria", codigoOrden, estado));
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.txtContent.setTextColor(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.btnActualizar.setVisibility(View.VISIBLE);
                    modificar = estado.equals("Aceptada");
                } else if (pagoElectronico.getTipoOperacion().equals("Devolucion")) {
                    // Refunds are never editable, and the delete button appears only for
                    // "Denegada" or "Error", so only a failed refund can be removed.
                    modificar = false;
                    holder.txtContent.setText(String.format("%s Devolución %s (%s)", "Fenneria", codigoOrden, estado));
                    if (estado.equals("Denegada") || estado.equals("Error")) {
                        holder.btnEliminar.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnEliminar.setVisibility(View.INVISIBLE);
                    }
                } else if (pagoElectronico.getTipoOperacion().equals("Peticion_Compra")) {
                    // En PAGO CON LINK no se puede realizar ningún modificación.
                    modificar = false;
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.txtContent.setTextColor(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.txtContent.setText(String.format("%s Link %s (%s)", "Fenneria", codigoOrden, estado));

                    // A link in "Error" has no refresh button and falls back to the toast on tap;
                    // in any other state the tap opens the Fenneria viewer by payment id.
                    if (estado.equals("Error")) {
                        holder.btnActualizar.setVisibility(View.INVISIBLE);
                    } else {
                        visualizar_fenneria = true;
                        holder.btnActualizar.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Ajustes según el tipo de operación de Global Payment
            if (pagoElectronico.getTipo_Pago_Electronico().equals("Global Payment")) {
                // Same authorization and refund rules as Fenneria, but the refund text is not
                // replaced and there is no link case.
                if (pagoElectronico.getTipoOperacion().equals("Autorizacion_Devolucion")) {
                    holder.txtContent.setText(String.format("%s Autorización %s (%s)", "Global Payment", codigoOrden, estado));
                    holder.imgTipo.setColorFilter(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.txtContent.setTextColor(_context.getResources().getColor(R.color.colorTextoSecundario));
                    holder.btnActualizar.setVisibility(View.VISIBLE);
                    modificar = estado.equals("Aceptada");
                } else if (pagoElectronico.getTipoOperacion().equals("Devolucion")) {
                    modificar = false;
                    if (estado.equals("Denegada") || estado.equals("Error")) {
                        holder.btnEliminar.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnEliminar.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Una operación con devoluciones asociadas no se puede eliminar
            if (devoluciones.contains(pagoElectronico.getCodigo_Orden())) {
                holder.btnEliminar.setVisibility(View.INVISIBLE);
            }
            // Copied into effectively final locals so the anonymous listener can capture the
            // values decided above.
            boolean finalVisualizar_fenneria = visualizar_fenneria;
            boolean finalModificar = modificar;
            // The tap priority is the viewer, then the editor, then a toast refusing the change.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalVisualizar_fenneria) {
                        fragment.visualizar_fenneria(desglose.getTesoreria_Pago_Electronico_Id());
                    } else if (finalModificar) {
                        fragment.modificarDesglose(desglose);
                    } else {
                        Toast.makeText(v.getContext(), "No se puede modificar la operación.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Captured for the listener; the button itself is shown only where the branches above
            // made it visible.
            String tipo = pagoElectronico.getTipo_Pago_Electronico();
            // The refresh button is only visible for authorizations and link payments, but its
            // listener is always set. Types other than Fenneria and Global Payment ignore the click.
            holder.btnActualizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipo.equals("Fenneria")) {
                        fragment.obtenerEstadoFenneria(desglose);
                    } else if (tipo.equals("Global Payment")) {
                        fragment.obtenerEstadoGloblaPayment(desglose);
                    }
                }
            });
        } else {
            // Cash lines have no state, so tapping always opens the editor.
            holder.imgTipo.setImageResource(R.drawable.ic_euro_symbol_24dp);
            holder.txtContent.setText("Efectivo");
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.modificarDesglose(desglose);
                }
            });
        }

        // The amount is set after the branches, so every kind of line shows it.
        holder.txtImporte.setText(Fmt.dinero(holder.mItem.getImporte()));

        // Attached in every branch; whether the user can reach it depends only on the visibility
        // decided above.
        holder.btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.eliminarDesglose(desglose);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so notifyDataSetChanged after the caller edits it shows the new
        // size.
        return mValues.size();
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtContent;
        public final TextView txtImporte;
        public final ImageButton btnEliminar;
        public final ImageView imgTipo;
        public final ImageButton btnActualizar;
        /**
         * Replaced on every bind; the click listeners capture the local desglose rather than
         * reading this field.
         */
        public TesoreriaMovimientoDesglose mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtContent = view.findViewById(R.id.content);
            txtImporte = view.findViewById(R.id.cobro_dineros_importe);
            btnEliminar = view.findViewById(R.id.cobro_dineros_eliminar);
            imgTipo = view.findViewById(R.id.cobro_dineros_tipo);
            btnActualizar = view.findViewById(R.id.cobro_dineros_actualizar);
        }
    }
}
