/*
 * Shows a list of CobroDocumento rows for a collection, each with its reference, dates, client,
 * pending and total amounts, organization and debt class. Each row's background colour depends on
 * whether the document allows grouping collections. A document counts as included when its
 * Desglose is non-null, which ticks the checkbox and enables the options button. Tapping a row
 * runs CobroAgregarQuitarDocumento on that document, and tapping the options button runs
 * CobroLiquidar on its Desglose. Both commands, when their async task finishes, redraw the whole
 * list and call the listener's actualizandoDocumentos.
 */
package es.draretro.draretro3ventas;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.CobroAgregarQuitarDocumento;
import es.draretro.draretro3ventas.cmd.CobroLiquidar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.module.CobroDocumento;

import java.util.List;

public class CobroDocumentosRecyclerViewAdapter extends RecyclerView.Adapter<CobroDocumentosRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference as passed in, so changes the commands make to these documents appear after
     * notifyDataSetChanged.
     */
    private final List<CobroDocumento> mValues;
    private final CobroDocumentosFragment.OnListFragmentInteractionListener mListener;
    /**
     * Passed to both commands as the fragment they run from.
     */
    Fragment fragment;

    public CobroDocumentosRecyclerViewAdapter(Fragment fragment, List<CobroDocumento> items, CobroDocumentosFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cobrodocumentos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.getContext().getResources();
        // Stored on the holder so the click listeners read whichever document is bound at click
        // time, because RecyclerView reuses holders for other positions.
        holder.cobroDocumento = mValues.get(position);
        CobroDocumento doc = holder.cobroDocumento;

        holder.referencia.setText(doc.Referencia);
        String desc;
        // FechaDocumento is dereferenced first, so it must be non-null; a null FechaVencimiento
        // makes the whole test false and only the creation date is shown, as it is when both dates
        // are equal.
        if (!doc.FechaDocumento.equals(doc.FechaVencimiento) && doc.FechaVencimiento != null) {
            desc = "Creado " + DateTime.toShortDate(doc.FechaDocumento)
                    + ", vence " + DateTime.toShortDate(doc.FechaVencimiento);
        } else {
            desc = DateTime.toShortDate(doc.FechaDocumento);
        }
        // The client goes on a second line only when it is non-empty.
        if (!TextUtils.isEmpty(doc.Cliente)) {
            desc = desc + "\n" + doc.Cliente;
        }
        holder.desc.setText(desc);
        holder.pendiente.setText(Fmt.dinero(doc.Pendiente));
        holder.importe.setText(Fmt.dinero(doc.Importe));
        holder.organizacion.setText(String.format("%s\n%s", doc.Organizacion, doc.ClasificacionDeuda));
        if (!doc.PermitirAgrupacionCobros) {
            holder.mView.setBackgroundResource(R.color.color_no_permite_agrupar);
        } else {
            holder.mView.setBackgroundResource(R.color.color_permite_agrupar);
        }
        // Included documents get a working options button; the else branch resets a recycled
        // holder that last showed an included one.
        if (doc.Desglose != null) {
            holder.incluido.setChecked(true);
            holder.options.setEnabled(true);
            // The label depends on whether this document is the one its group liquidates: with
            // pending id "A" and this debt's id "B" the button shows a grey "...". When both are
            // "A", it shows "Liquidar" plus the discount if that discount rounds to non-zero,
            // otherwise "Mantener deuda".
            if (TextUtils.isEmpty(doc.Grupo.getDeuda_Pendiente_Liquidar_Id()) ||
                    !doc.Grupo.getDeuda_Pendiente_Liquidar_Id().equals(doc.TesoreriaDeuda.getTesoreria_Deuda_Id())) {
                holder.options.setText("...");
                holder.options.setTextColor(holder.options.getResources().getColor(android.R.color.darker_gray));
            } else {
                holder.options.setTextColor(holder.options.getResources().getColor(R.color.colorPrimaryDark));
                if (Round.round(doc.Grupo.getDescuento()) != 0) {
                    holder.options.setText("Liquidar\n" + Fmt.dinero(doc.Grupo.getDescuento()));
                } else {
                    holder.options.setText("Mantener\ndeuda");
                }
            }
            // A new listener is set on every bind, so a tap always acts on the Desglose of the
            // current holder.cobroDocumento.
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CobroLiquidar().run(fragment, holder.cobroDocumento.Desglose, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                        @Override
                        public void finished(Void valor) {
                            // Every row is redrawn, not just this one, because the labels of other
                            // rows read values of the group they share.
                            notifyDataSetChanged();
                            mListener.actualizandoDocumentos();
                        }
                    });
                }
            });
        } else {
            // The listener is removed as well as the button being disabled, so a recycled row
            // cannot run the previous document's liquidation.
            holder.incluido.setChecked(false);
            holder.options.setText("");
            holder.options.setEnabled(false);
            holder.options.setOnClickListener(null);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CobroAgregarQuitarDocumento().run(fragment, holder.cobroDocumento, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void valor) {
                        // As with liquidation, all rows are refreshed because adding or removing a
                        // document can change the group shown on other rows.
                        notifyDataSetChanged();
                        mListener.actualizandoDocumentos();
                    }
                });
            }
        });

        if (doc.CobroEfectivo) {
            holder.marca_efectivo.setVisibility(View.VISIBLE);
        } else {
            holder.marca_efectivo.setVisibility(View.GONE);
        }
        // The text is cleared as well as hidden, so a recycled row never keeps an old proforma
        // value.
        if (TextUtils.isEmpty(doc.Proforma)) {
            holder.proforma.setVisibility(View.GONE);
            holder.proforma.setText("");
        } else {
            holder.proforma.setVisibility(View.VISIBLE);
            holder.proforma.setText(doc.Proforma);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the row's views, looked up once per inflated layout; cobroDocumento is the only
     * mutable field and is replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView referencia;
        public final TextView organizacion;
        public final TextView desc;
        public final TextView importe;
        public final TextView pendiente;
        public final CheckBox incluido;
        public final Button options;
        public final ImageView marca_efectivo;
        public CobroDocumento cobroDocumento;
        public final TextView proforma;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            referencia = (TextView) view.findViewById(R.id.cobro_documento_reference);
            organizacion = (TextView) view.findViewById(R.id.cobro_documento_organizacion);
            desc = (TextView) view.findViewById(R.id.cobro_documento_desc);
            importe = (TextView) view.findViewById(R.id.cobro_documento_importe);
            pendiente = (TextView) view.findViewById(R.id.cobro_documento_pendiente);
            incluido = (CheckBox) view.findViewById(R.id.cobro_documento_incluido);
            options = (Button) view.findViewById(R.id.cobro_documento_options);
            marca_efectivo = (ImageView) view.findViewById(R.id.cobro_documento_efectivo_icon);
            proforma = (TextView) view.findViewById(R.id.cobro_documento_proforma);
        }
    }
}
