/*
 * Lists the condition details of a campaign table. Each row shows what the condition applies to,
 * its campaign, and a text for the promotion value. Tapping the delete icon calls the listener's
 * onEliminarCondicion, and tapping the row calls onModificarCondicion, each with the detail id.
 * Both are refused with a toast when the condition's header has a MobileSync whose state is
 * "PendienteIncorporado" or "Incorporado". Titles of consumption articles come from the
 * caller-supplied lst_consumo map.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionDetalleMod;
import es.draretro.draretro3ventas.model.MobileSync;

import java.util.HashMap;
import java.util.List;

public class CondicionesRecyclerAdapter extends RecyclerView.Adapter<CondicionesRecyclerAdapter.CondicionesItemsViewHolder> {

    private Context contexto;
    private LayoutInflater inflador;
    List<CampanaTablaCondicionDetalleMod> campana_tabla_condicion_detalles_mod;
    /**
     * Maps an Articulo_Consumo_Id to its display text; HashMap.get gives null for an id that is
     * not in the map.
     */
    HashMap<String, String> lst_consumo;
    private final CampanaCondicionActivity.OnListFragmentInteractionListener mListener;

    //Constructor
    public CondicionesRecyclerAdapter(Context context, List<CampanaTablaCondicionDetalleMod> campana_tabla_condicion_detalles_mod, HashMap<String, String> lst_consumo, CampanaCondicionActivity.OnListFragmentInteractionListener listener) {
        /***********  Layout inflater to call external xml layout () ***********/
        inflador = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contexto = context;
        mListener = listener;
        this.campana_tabla_condicion_detalles_mod = campana_tabla_condicion_detalles_mod;
        this.lst_consumo = lst_consumo;
    }

    @Override
    public CondicionesItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_condiciones_detalles, parent, false);

        return new CondicionesItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CondicionesItemsViewHolder holder, int position) {
        //Posición del elemento al cual se le aplica el enlace
        final CampanaTablaCondicionDetalleMod detalle = campana_tabla_condicion_detalles_mod.get(position);
        MobileSync mobileSync = detalle.getCampanaTablaCondicionCabeceraMod().getMobileSync();
        // A condition is editable by default; it becomes locked only when its header has a
        // MobileSync in one of the two incorporated states.
        boolean bloqueado=false;
        if (!(mobileSync == null))
        {
            bloqueado = mobileSync.getEstado().equals("PendienteIncorporado") || mobileSync.getEstado().equals("Incorporado");
        }

        // The first non-empty target wins, checked in this order: article format, supplier, first
        // included grouping, consumption article. A detail with both a supplier and groupings is
        // therefore shown as "Proveedor", and only the first grouping is ever named.
        if (detalle.getArticuloFormato() != null) {
            holder.item_condiciones_titulo.setText(ModelUtils.ToText(detalle.getArticuloFormato()));
            holder.item_condiciones_tipo.setText("Artículo Formato");
        }else if (detalle.getProveedor() != null) {
            holder.item_condiciones_titulo.setText(ModelUtils.ToText(detalle.getProveedor()));
            holder.item_condiciones_tipo.setText("Proveedor");
        } else if (detalle.getArticulo_Agrupaciones_Incluir_Mod().size() > 0) {
            holder.item_condiciones_tipo.setText("Agrupación");
            holder.item_condiciones_titulo.setText(ModelUtils.ToText(detalle.getArticulo_Agrupaciones_Incluir_Mod().get(0).getArticuloAgrupacion()));
        } else if (detalle.getArticulo_Consumo_Id() != null) {
            String dato = lst_consumo.get(detalle.getArticulo_Consumo_Id());
            holder.item_condiciones_titulo.setText(dato);
            holder.item_condiciones_tipo.setText("Artículo Consumo");
        }else {
            holder.item_condiciones_titulo.setText("");
            holder.item_condiciones_tipo.setText("");
        }
        // Without a campaign there is no calculation type to describe, so the value column shows
        // "0".
        if (detalle.getCampana() != null) {
            holder.item_condiciones_subtitulo.setText(ModelUtils.ToText(detalle.getCampana()));
            holder.item_condiciones_valor.setText(get_promocion(detalle));
        } else {
            holder.item_condiciones_subtitulo.setText("Sin Campaña");
            holder.item_condiciones_valor.setText("0");
        }

        // The lock flag is copied into a final local because bloqueado is reassigned above, and
        // the anonymous listeners can only capture effectively final variables.
        final boolean bloqueado2 = bloqueado;
        holder.btn_condicion_eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bloqueado2) {
                    // The title is read from the row at click time, so the listener receives the
                    // label the user sees.
                    String titulo=(String) holder.item_condiciones_titulo.getText();
                    mListener.onEliminarCondicion(detalle.getCampana_Tabla_Condicion_Detalle_Id(), titulo);
                }
                else
                {
                    Toast.makeText(v.getContext(), "La condición no se puede modificar, está bloqueada.",Toast.LENGTH_LONG).show();
                }
            }
        });

        holder.layout_condicion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bloqueado2) {
                    mListener.onModificarCondicion(detalle.getCampana_Tabla_Condicion_Detalle_Id());
                }
                else
                {
                    Toast.makeText(v.getContext(), "La condición no se puede modificar, está bloqueada.",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds the value text from the campaign's calculation type; a type not in the switch leaves
     * the empty string.
     */
    private String get_promocion(CampanaTablaCondicionDetalleMod moddetalle)
    {
        String desc_promocion="";
        switch (moddetalle.getCampana().getTipo_Calculo()) {
            case "Precio":
                desc_promocion=String.format("Precio %s€", Fmt.precio(moddetalle.getPrecio()));
                break;
            // Regalo and Promocion share one format: charged units first, then free units, as
            // "Cargo+Regalo x+y".
            case "Regalo": case "Promocion":
                desc_promocion=String.format("Cargo+Regalo %s+%s", Fmt.cantidad(moddetalle.getUnidades_Cargo()), Fmt.cantidad(moddetalle.getUnidades_Regalo()));
                break;
            case "DtoEurosLitro":
                desc_promocion="Dto €/Litro " + Fmt.dinero(moddetalle.getEuros_Litro());
                break;
            case "DtoEurosCaja":
                desc_promocion="Dto €/Caja " + Fmt.dinero(moddetalle.getEuros_Caja());
                break;
            // Percentage discounts show only the formatted percentage, with no label.
            case "DtoPorcentaje":
                desc_promocion=Fmt.porcentaje(moddetalle.getPorcentaje());
                break;
        }
        return desc_promocion;
    }

    @Override
    public int getItemCount() {
        return campana_tabla_condicion_detalles_mod.size();
    }  //Cantidad de elementos que se visualizarán en la lista


    /**
     * Holds the row's four text views, the delete icon and the clickable row layout, looked up
     * once per inflated layout.
     */
    public class CondicionesItemsViewHolder extends RecyclerView.ViewHolder {
        //Creando los componentes del holder

        TextView item_condiciones_titulo;
        TextView item_condiciones_subtitulo;
        TextView item_condiciones_valor;
        TextView item_condiciones_tipo;
        ImageView btn_condicion_eliminar;
        LinearLayout layout_condicion;

        public CondicionesItemsViewHolder(View itemView) {
            super(itemView);

            //Instanciación de componentes mediante el itemView
            item_condiciones_titulo = (TextView) itemView.findViewById(R.id.item_condiciones_titulo);
            item_condiciones_subtitulo = (TextView) itemView.findViewById(R.id.item_condiciones_subtitulo);
            item_condiciones_valor = (TextView) itemView.findViewById(R.id.item_condiciones_valor);
            item_condiciones_tipo = (TextView) itemView.findViewById(R.id.item_condiciones_tipo);
            btn_condicion_eliminar = (ImageView) itemView.findViewById(R.id.condicion_eliminar);
            layout_condicion = (LinearLayout) itemView.findViewById(R.id.layout_condicion);
        }
    }

    public interface BorrarClickListener {
        void onClick(View vista, int position, boolean isLongClick);
    }

}
