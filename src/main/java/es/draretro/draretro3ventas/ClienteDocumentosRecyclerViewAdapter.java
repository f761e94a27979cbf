/*
 * Renders each VentaCabeceraBasicoDto sales header from a list as a card in the
 * fragment_cliente_documento layout. Optional sub-objects (point of sale, sales organisation,
 * invoice, payment method, supplier) become empty text, or a hidden view, when null. Tapping a
 * card builds MobileSyncPdfVentasObtener.XParams from the series, number and venta cabecera id and
 * passes them to the fragment listener's onPdfLoad. The list and listener are supplied by
 * ClienteDocumentosFragment once its asynchronous load finishes.
 */
package es.draretro.draretro3ventas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.MobileSyncPdfVentasObtener;
import es.draretro.draretro3ventas.facade.VentaCabeceraBasicoDto;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VentaCabeceraBasicoDto} and makes a call to the
 * specified {@link ClienteDocumentosFragment.OnListFragmentInteractionListener}.
 */
public class ClienteDocumentosRecyclerViewAdapter extends RecyclerView.Adapter<ClienteDocumentosRecyclerViewAdapter.ViewHolder> {

    private final List<VentaCabeceraBasicoDto> mValues;
    private final ClienteDocumentosFragment.OnListFragmentInteractionListener mListener;

    public ClienteDocumentosRecyclerViewAdapter(List<VentaCabeceraBasicoDto> items, ClienteDocumentosFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cliente_documento, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VentaCabeceraBasicoDto vc = mValues.get(position);

        // Exact, case-sensitive match: only Tipo_Documento "Factura" gets the facturaMensual
        // background; every other type is reset to white, which also clears the colour of a
        // recycled card.
        if (vc.Tipo_Documento.equals("Factura"))
            holder.tarjeta.setCardBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.facturaMensual));
        else
            holder.tarjeta.setCardBackgroundColor(ContextCompat.getColor(holder.mView.getContext(), R.color.white));
        // Point of sale shows as "<codigo> <descripcion>", or empty text when absent.
        String cliente_PP = "";
        if (vc.ClientePuntoVenta != null) {
            cliente_PP = String.format("%s %s", vc.ClientePuntoVenta.Codigo, vc.ClientePuntoVenta.Descripcion);
        }
        holder.puntoventa.setText(cliente_PP);;
        holder.tipodoc.setText(vc.Tipo_Documento);
        // Series and number are joined with no separator: Serie "A" and Numero "15" give "A15";
        // the same code is sent when the PDF is requested.
        holder.documento.setText(String.format("%s%s", vc.Serie, vc.Numero ));
        holder.fecha.setText(vc.Fecha_Servicio.toShortDate());
        holder.importe.setText(String.format("%s", es.draretro.draretro3facade.core.Fmt.dinero( vc.TotalConImpuestos)));
        holder.estado.setText(vc.Estado);
        // Organisation, invoice and payment-method text each default to empty, so a recycled card
        // never keeps another document's value.
        String organizacion = "";
        if (vc.Organizacion_Venta != null) {
            organizacion = vc.Organizacion_Venta.Organizacion_Venta;
        }
        holder.organizacion.setText(organizacion);
        String factura = "";
        if (vc.Factura != null) {
            factura = String.format("%s%s", vc.Factura.Serie, vc.Factura.Numero );
        }
        holder.factura.setText(factura);
        // Proforma is set directly and stays visible even when empty, unlike the debt adapter,
        // which hides it.
        holder.proforma.setText(vc.Proforma);

        String formapago = "";
        if (vc.FormaDePago != null) {
            formapago = vc.FormaDePago.Descripcion;
        }
        holder.fpago.setText(formapago);
        // INVISIBLE keeps the signed mark's space in the card when the document is not signed.
        if (vc.Firmado)
            holder.firmado.setVisibility(View.VISIBLE);
        else
            holder.firmado.setVisibility(View.INVISIBLE);


        // The whole card is the tap target; the listener is replaced on each bind and captures
        // this position's item.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                MobileSyncPdfVentasObtener.XParams xparams = new MobileSyncPdfVentasObtener.XParams();
                xparams.codigo = String.format("%s%s", vc.Serie, vc.Numero);
                xparams.venta_cabecera_id = vc.Venta_Cabecera_Id;
                // The debt id is left empty and the document is identified by venta_cabecera_id
                // instead.
                xparams.tesoreria_deuda_id = "";
                mListener.onPdfLoad(xparams);
            }
        });

        // GONE removes the supplier line entirely; when it is hidden, its text is not reset.
        if (vc.Proveedor != null) {
            holder.proveedor.setVisibility(View.VISIBLE);
            holder.proveedor.setText(String.format("%s %s", vc.Proveedor.Codigo, vc.Proveedor.NombreComercial));
        } else
            holder.proveedor.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up every card view once when the card is inflated; each cast must match the view type
     * in the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The card's root view, used both as the click target and as the source of the Context for
         * colour lookups.
         */
        public final View mView;
        public final TextView tipodoc;
        public final TextView fecha;
        public final TextView importe;
        public final TextView estado;
        public final TextView organizacion;
        public final TextView factura;
        public final TextView proforma;
        public final TextView puntoventa;
        public final TextView documento;
        public final TextView fpago;
        public final ImageView firmado;
        public final CardView tarjeta;
        public final TextView proveedor;

        public ViewHolder(View view) {
            super(view);

            mView = view;

            tipodoc = (TextView) view.findViewById(R.id.clidoc_tipodoc);
            documento = (TextView) view.findViewById(R.id.clidoc_documento);
            fecha = (TextView) view.findViewById(R.id.clidoc_fecha);
            importe = (TextView) view.findViewById(R.id.clidoc_importe);
            estado = (TextView) view.findViewById(R.id.clidoc_estado);
            organizacion = (TextView) view.findViewById(R.id.clidoc_organizacion);
            factura = (TextView) view.findViewById(R.id.clidoc_factura);
            puntoventa = (TextView) view.findViewById(R.id.clidoc_puntoventa);
            proforma = (TextView) view.findViewById(R.id.clidoc_proforma);
            fpago = (TextView) view.findViewById(R.id.clidoc_fpago);
            firmado = (ImageView) view.findViewById(R.id.clidoc_mark_firmado);
            tarjeta = (CardView) view.findViewById(R.id.cv_item_documentos);
            proveedor = (TextView)view.findViewById(R.id.clidoc_proveedor);

        }

    }
}
