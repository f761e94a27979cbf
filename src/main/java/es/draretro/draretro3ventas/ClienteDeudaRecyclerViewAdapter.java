/*
 * Binds a list of DeudaResumen debt summaries to rows of the fragment_clientedeuda layout,
 * colouring and enabling each row according to that item's flags. The constructor stores the list,
 * the ClienteDeudaFragment listener and a flag that blocks collection taps on every row. It also
 * reads the "ajustes_server" preference once and checks it against Fijo.SERVIDOR_INTERMEDIO.
 * onBindViewHolder reads only the item at the given position. Row taps are forwarded to
 * onListFragmentInteraction and PDF taps to onPdfLoad. The list is kept by reference, so later
 * changes to it show only after the owner notifies the adapter.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.MobileSyncPdfVentasObtener;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.Fijo;

import java.util.List;

public class ClienteDeudaRecyclerViewAdapter extends RecyclerView.Adapter<ClienteDeudaRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private final List<DeudaResumen> mValues;
    private final ClienteDeudaFragment.OnListFragmentInteractionListener mListener;
    /**
     * When true, no row gets a collection click listener, whatever the row's own flags say.
     */
    private boolean bloquear_cobros;
    /**
     * Computed once in the constructor; when true, the PDF button is removed from every row
     * regardless of Mostrar_Pdf.
     */
    private boolean isDraretroServer;

    public ClienteDeudaRecyclerViewAdapter(Context context ,List<DeudaResumen> items, ClienteDeudaFragment.OnListFragmentInteractionListener listener, boolean bloquear_cobros) {
        this.context = context;
        mValues = items;
        mListener = listener;
        this.bloquear_cobros = bloquear_cobros;
        // The preference is read only here, so a change to the server setting after this adapter
        // is built does not affect this instance.
        isDraretroServer = Fijo.SERVIDOR_INTERMEDIO.contains(App.get(this.context).getCurrentSharedPreferences().getString("ajustes_server",""));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_clientedeuda, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the item it was last bound to; recycled holders get this field
        // overwritten on every bind.
        holder.deudaResumen = mValues.get(position);

        // Final local so the anonymous click listeners below capture this row's item rather than
        // whatever the holder is rebound to later.
        final DeudaResumen dr = holder.deudaResumen;

        holder.referencia.setText(dr.Referencia);

        String description = "";
        // One date is shown when creation and due date match; otherwise the text becomes "Creado
        // <fecha>, vence <fecha>".
        if (dr.FechaDocumento.equals(dr.FechaVencimiento) || dr.FechaVencimiento == null )
            description = DateTime.toShortDate(dr.FechaDocumento) ;
        else
            description = "Creado " +DateTime.toShortDate( dr.FechaDocumento) + ", vence " + DateTime.toShortDate(dr.FechaVencimiento);

        if (!TextUtils.isEmpty( dr.Cliente) )
            description += "\n" + dr.Cliente;
        if (dr.EsCobrado)
            description += "\nDocumento esta incluido en un cobro." ;
        holder.desc.setText(description);

        holder.pendiente.setText(Fmt.dinero(dr.Pendiente));
        
        // Three exclusive cases, checked in order: collection prohibited, then effect (EsEfecto),
        // then ordinary document. Only an ordinary document that is neither collected nor blocked
        // gets a click listener. Example: ProhibirCobro false and EsEfecto true gives the effects
        // colour, an empty importe and no listener.
        if (dr.ProhibirCobro)
        {
            holder.referencia.setTextColor(context.getResources().getColor(R.color.color_prohibir_cobro));
            holder.proforma.setTextColor(context.getResources().getColor(R.color.color_prohibir_cobro));
            holder.importe.setText(dr.EsEfecto ? "" : Fmt.dinero(dr.Importe));
            // The listener is cleared explicitly because holders are recycled; otherwise a
            // listener from a previously bound row would stay and report that other row's item.
            holder.btn_cliente_deuda.setOnClickListener(null);
        }
        else {
            if (dr.EsEfecto)
            {
                holder.referencia.setTextColor(context.getResources().getColor(R.color.grafico_deuda_efectos));
                holder.proforma.setTextColor(context.getResources().getColor(R.color.grafico_deuda_efectos));
                holder.importe.setText("");
                holder.btn_cliente_deuda.setOnClickListener(null);
            }
            else {
                holder.referencia.setTextColor(context.getResources().getColor(R.color.grafico_deuda_documentos));
                holder.proforma.setTextColor(context.getResources().getColor(R.color.grafico_deuda_documentos));
                holder.importe.setText(Fmt.dinero(dr.Importe));
                // A document already included in a collection, or any document while the
                // adapter-wide block is on, is shown but cannot be tapped.
                if (dr.EsCobrado || bloquear_cobros)
                    holder.btn_cliente_deuda.setOnClickListener(null);
                else
                 holder.btn_cliente_deuda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onListFragmentInteraction(dr);
                    }
                });
            }
        }

        holder.organizacion.setText(dr.Organizacion);

        // Both branches set visibility, so a recycled holder never keeps the warning icon of a
        // previous item.
        if (dr.AvisarVencido)
            holder.avisoIcon.setVisibility(View.VISIBLE);
        else
            holder.avisoIcon.setVisibility(View.GONE);

        // Identifies the PDF by reference and tesorería deuda id, with an empty venta_cabecera_id;
        // the documents adapter fills these the other way round.
        holder.btn_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileSyncPdfVentasObtener.XParams xparams = new MobileSyncPdfVentasObtener.XParams();
                xparams.codigo = dr.Referencia;
                xparams.tesoreria_deuda_id = dr.Tesoreria_Deuda_Id;
                xparams.venta_cabecera_id = "";
                mListener.onPdfLoad(xparams);
            }
        });

        // The server check takes precedence over Mostrar_Pdf. INVISIBLE hides the button but keeps
        // its space in the row, while GONE removes it.
        if (isDraretroServer)
            holder.btn_pdf.setVisibility(View.GONE);
        else
        if (dr.Mostrar_Pdf)
            holder.btn_pdf.setVisibility(View.VISIBLE);
        else
            holder.btn_pdf.setVisibility(View.INVISIBLE);

        // ponemos marca si es efectivo
        if (dr.CobroEfectivo)
            holder.marca_efectivo.setVisibility(View.VISIBLE);
        else
            holder.marca_efectivo.setVisibility(View.INVISIBLE);

        // The text is cleared as well as hidden, so a recycled row cannot briefly show another
        // item's proforma.
        if (TextUtils.isEmpty(dr.Proforma)) {
            holder.proforma.setVisibility(View.GONE);
            holder.proforma.setText("");
        }
        else {
            holder.proforma.setVisibility(View.VISIBLE);
            holder.proforma.setText(dr.Proforma);
        }

        // Sets the pending-amount colour: effects always use the effects colour; otherwise the
        // tertiary text colour is used when the item does not count toward risk or its importe is
        // negative. Example: Importe -20 with ComponeRiesgo true gives the tertiary colour.
        if (dr.EsEfecto)
            holder.pendiente.setTextColor(context.getResources().getColor(R.color.grafico_deuda_efectos));
        else
        if (!dr.ComponeRiesgo || dr.Importe < 0)
            holder.pendiente.setTextColor(context.getResources().getColor(R.color.colorTextoTerciario));
        else
            holder.pendiente.setTextColor(context.getResources().getColor(R.color.grafico_deuda_documentos));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so binding avoids repeated
     * findViewById calls; each cast must match the view type in the layout or construction throws
     * ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout btn_cliente_deuda;
        public final TextView referencia;
        public final TextView organizacion;
        public final TextView desc;
        public final TextView importe;
        public final TextView pendiente;
        public final ImageView  avisoIcon;
        public final FrameLayout btn_pdf;
        public final ImageView marca_efectivo;
        public final TextView proforma;
        /**
         * Assigned in onBindViewHolder; it is null until the holder is first bound.
         */
        public DeudaResumen deudaResumen;

        public ViewHolder(View view) {
            super(view);
            btn_cliente_deuda = (LinearLayout) view.findViewById(R.id.btn_cliente_deuda);
            referencia = (TextView) view.findViewById(R.id.cliente_deuda_item_reference);
            organizacion = (TextView) view.findViewById(R.id.cliente_deuda_item_organizacion);
            desc = (TextView) view.findViewById(R.id.cliente_deuda_item_desc);
            importe = (TextView) view.findViewById(R.id.cliente_deuda_item_importe);
            pendiente = (TextView) view.findViewById(R.id.cliente_deuda_item_pendiente);
            avisoIcon = (ImageView)view.findViewById(R.id.cliente_deuda_item_aviso_icon);
            btn_pdf = (FrameLayout)view.findViewById(R.id.btn_cliente_deuda_pdf);
            marca_efectivo =  (ImageView)view.findViewById(R.id.cliente_deuda_item_efectivo_icon);
            proforma = (TextView)view.findViewById(R.id.cliente_deuda_item_proforma);
        }

    }
}
