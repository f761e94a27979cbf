/*
 * Binds each VentaLote to a row showing the article, the offer, the quantity, any quantity error,
 * a marker for groups that cannot be modified, an optional image preview and, for those groups, a
 * listing of their details. Taps on the quantity area and on the line are forwarded to the owning
 * fragment, and a tap on the image opens the image viewer. mValues is shared with the fragment,
 * which edits it in place and then calls notifyDataSetChanged. The image preference is read once,
 * when the adapter is built.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;
import es.draretro.draretro3ventas.module.FicherosAdjuntos;
import es.draretro.draretro3ventas.module.VentaLote;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link VentaLote} and forwards
 * user interactions to the owning {@link VentaLotesFragment}.
 */
public class VentaLotesRecyclerViewAdapter extends RecyclerView.Adapter<VentaLotesRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference and public, so the fragment's appended duplicate rows show up here
     * directly.
     */
    public final List<VentaLote> mValues;
    private Context _context;

    private final VentaLotesFragment.OnListFragmentInteractionListener mListener;
    private final VentaLotesFragment fragment;
    /**
     * Read once in the constructor. The fragment builds a new adapter on each load, so a change to
     * the setting takes effect on the next load.
     */
    private boolean mostrar_imagenes = false;

    public VentaLotesRecyclerViewAdapter(List<VentaLote> items, VentaLotesFragment.OnListFragmentInteractionListener listener, VentaLotesFragment fragment) {
        mValues = items;
        mListener = listener;
        this.fragment = fragment;
        SharedPreferences prefs = App.get(this.fragment.getContext()).getCurrentSharedPreferences();
        mostrar_imagenes = prefs.getBoolean("ajustes_ficha_mostrar_imagenes",false);
        _context= this.fragment.getContext();

    }

    @Override
    public VentaLotesRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_ventalotes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VentaLotesRecyclerViewAdapter.ViewHolder holder, int position) {
        // Alternates row backgrounds by position: odd rows get color_list1 and even rows
        // color_list2, so position 0 uses color_list2.
        if (position%2 == 1)
            holder.mView.setBackgroundResource(R.color.color_list1);
        else
            holder.mView.setBackgroundResource(R.color.color_list2);
        VentaLote lote = mValues.get(position);
        holder.ventaLote = lote;
        holder.txtArticulo.setText(ModelUtils.ToText(lote.ArticuloLoteCabecera));
        holder.txtOferta.setText(lote.Oferta);

        // Captured for the image click listener created below.
        String alcid = lote.ArticuloLoteCabecera.getArticulo_Lote_Cabecera_Id();

        VentaGrupo grupo = lote.VentaGrupo;
        // Rows are recycled, so both branches set every view they touch and no state from the
        // previous lot remains.
        if (grupo != null) {
            if(lote.Cantidad!=null){
               holder.txtCantidadLote.setText(lote.Cantidad.CantidadText);
            }else{
                holder.txtCantidadLote.setText("0");
            }

        // A non-empty Error in the quantity is shown below the row, and the offer turns the
        // warning colour. Otherwise the message view is hidden and the offer keeps the normal
        // colour.
        if (lote.Cantidad == null || TextUtils.isEmpty(lote.Cantidad.Error)){
            holder.txtContent.setText("");
            holder.txtOferta.setTextColor(holder.mView.getResources().getColor(R.color.colorPrimaryDark));
            holder.txtContent.setVisibility(View.GONE);
        }else{
            holder.txtContent.setVisibility(View.VISIBLE);
            holder.txtContent.setText(lote.Cantidad.Error);
            holder.txtOferta.setTextColor(holder.mView.getResources().getColor(R.color.colorAviso));
        }
            // A group that cannot be modified shows its marker and a grey quantity. A modifiable
            // one hides the marker and uses black.
            if (lote.VentaGrupo.getModificable()){
                holder.imgGrupoNoModificable.setVisibility(View.GONE);
                holder.txtCantidadLote.setTextColor(Color.BLACK);
            }
            else {
                holder.imgGrupoNoModificable.setVisibility(View.VISIBLE);
                holder.txtCantidadLote.setTextColor(Color.GRAY);
            }
        }else {
            // A lot without a group shows quantity "0" in light grey, with no marker and no error
            // text.
            holder.imgGrupoNoModificable.setVisibility(View.GONE);
            holder.txtCantidadLote.setText("0");
            holder.txtCantidadLote.setTextColor(Color.LTGRAY);
            holder.txtOferta.setTextColor(holder.mView.getResources().getColor(R.color.colorPrimaryDark));
            holder.txtContent.setText("");
            holder.txtContent.setVisibility(View.GONE);

        }

        // Listeners are set again on each bind and read holder.ventaLote when clicked, so they act
        // on the lot the holder shows at that moment.
        holder.layout_cantidad_lote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.IndicarCantidad(holder.ventaLote);
            }
        });

        holder.layout_lineaLote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the line are ignored for lots whose details cannot be modified.
                if (holder.ventaLote.VentaLoteDetallesModificable)
                    fragment.MostrarDetalles(holder.ventaLote);
            }
        });

        holder.imgLote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context,VisorImagenesActivity.class);
                intent.putExtra("VISOR_IMAGNES_ENLAZADO_ID", alcid);
                _context.startActivity(intent);
            }
        });


        // The line's layout weight makes room for the image: 6 when an image shows, and 8 with a
        // 55 left margin when it does not. The image click listener set above is removed whenever
        // no image is shown.
        if (mostrar_imagenes) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    6.0f
            );
            params.setMargins(1,8,1,8);
            holder.layout_lineaLote.setLayoutParams(params);

            // The preview is fetched on every bind, on the thread that binds the row.
            Bitmap imagen = FicherosAdjuntos.get_preview(_context,lote.ArticuloLoteCabecera.getArticulo_Lote_Cabecera_Id());
            if (imagen != null) {
                holder.imgLote.setImageBitmap(imagen);
                holder.imgLote.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.imgLote.setVisibility(View.VISIBLE);
            } else {
                holder.imgLote.setVisibility(View.GONE);

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        8.0f
                );
                params1.setMargins(55,8,1,8);
                holder.layout_lineaLote.setLayoutParams(params1);

                holder.imgLote.setOnClickListener(null);
            }
        } else {
            holder.imgLote.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    8.0f
            );
            params.setMargins(55,8,1,8);
            holder.layout_lineaLote.setLayoutParams(params);
            holder.imgLote.setOnClickListener(null);
        }

        // The article listing is built only for groups that cannot be modified. It has one line
        // per detail, plus a packaging line when the format has one. Each line ends with a newline
        // and a space, so every following line starts with a space.
        String articulos = "";
        if (holder.ventaLote.VentaGrupo != null && !holder.ventaLote.VentaGrupo.getModificable() ){
            for (VentaDetalle vd:lote.VentaGrupo.getVenta_Detalles()) {
                int unidadesCaja = vd.getArticuloFormato().getUnidades_Caja();
                // Formats with more than one unit per box show the delivered quantity through
                // CajasUnidades. Others use Fmt.cantidad padded to at least two characters.
                if (unidadesCaja>1)
                    articulos = articulos + String.format("%s   %s\n ", CajasUnidades.ValueToText(unidadesCaja, vd.getCantidad_Entrega()),ModelUtils.ToText(vd.getArticuloFormato()));
                else
                    articulos = articulos + String.format("%2s   %s\n ", Fmt.cantidad(vd.getCantidad_Entrega()), ModelUtils.ToText(vd.getArticuloFormato()));
                if (vd.getArticuloFormato().getEnvase() != null)
                    articulos = articulos + String.format("      %s\n ", ModelUtils.ToText(vd.getArticuloFormato().getEnvase()));
            }
            holder.txt_articulos_lote.setText(articulos);
            holder.txt_articulos_lote.setVisibility(View.VISIBLE);
        }else {
            holder.txt_articulos_lote.setText("");
            holder.txt_articulos_lote.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created. ventaLote is updated on
     * each bind and is what the click listeners read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtArticulo;
        public final TextView txtOferta;
        public final TextView txtContent;
        public final TextView txtCantidadLote;
        public final TextView txt_articulos_lote;
        public final LinearLayout layout_cantidad_lote;
        public final LinearLayout layout_lineaLote;
        public final ImageView imgLote;
        public final ImageView imgGrupoNoModificable;
        public VentaLote ventaLote;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtArticulo = (TextView) view.findViewById(R.id.articulo);
            txtContent = (TextView) view.findViewById(R.id.content);
            txtOferta = (TextView) view.findViewById(R.id.venta_lote_oferta);
            txtCantidadLote = (TextView) view.findViewById(R.id.cantidad_lote);
            layout_cantidad_lote=(LinearLayout) view.findViewById(R.id.layout_cantidad_lote);
            imgGrupoNoModificable = (ImageView) view.findViewById(R.id.grupo_no_modificable);
            imgLote = (ImageView) view.findViewById(R.id.img_lote);
            layout_lineaLote = (LinearLayout) view.findViewById(R.id.linea_lote);
            txt_articulos_lote = (TextView) view.findViewById(R.id.lst_articulos_lote);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtArticulo.getText() + "'";
        }
    }
}
