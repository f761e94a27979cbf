/*
 * Adapter that shows each customer of a route as a list row, looking up that customer's sales,
 * collections, campaign conditions, visit and pending sales actions in the maps of
 * RutaObtenerDetalles.Result by Cliente_Id. Display flags come from the app's current
 * SharedPreferences, read in the constructor and again in UpdateResults, so a changed setting only
 * shows after one of those runs. onBindViewHolder builds the customer header, then either inflates
 * one card per item through the agregar*CardView helpers or writes a single summary line. That
 * line is coloured by the sync checks hasError, condicionesConError, estadoUnico and
 * condicionesEnEstado. Taps and long presses either call the fragment's listener or show a toast.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.RutaObtenerDetalles;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Accion_Venta;
import es.draretro.draretro3ventas.model.CampanaTablaCondicionCabeceraMod;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Direccion;
import es.draretro.draretro3ventas.model.MobileSync;
import es.draretro.draretro3ventas.module.CobroGrupoResumen;
import es.draretro.draretro3ventas.module.Fichas;
import es.draretro.draretro3ventas.module.Sync;
import es.draretro.draretro3ventas.module.VentaResumen;
import es.draretro.draretro3ventas.module.VisitaResumen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RutaDetalleRecyclerViewAdapter extends RecyclerView.Adapter<RutaDetalleRecyclerViewAdapter.ViewHolder> {

    /**
     * Source of the per-customer lookup maps and of the route flags used when binding. It must
     * stay paired with m_values, because every row looks up its data by the Cliente_Id of the
     * m_values entry at that position.
     */
    private RutaObtenerDetalles.Result result;
    /**
     * Row list taken straight from result.detalles. Adapter positions index it directly, so row
     * order is the order of detalles.
     */
    private List<Cliente> m_values;
    private final RutaDetalleFragment.OnListFragmentInteractionListener mListener;
    private final Context context;
    /**
     * Every display flag starts false, and the getBoolean calls below also default to false. Any
     * setting that is missing from the preferences therefore hides its section.
     */
    private boolean mostrar_total_envase = false;
    private boolean mostrar_precios_impuestos = false;
    private boolean mostrar_direccion_cliente = false;
    private boolean mostrar_datos_fiscales_cliente = false;
    private boolean mostrar_horario_cliente = false;
    private boolean mostrar_ubicacion_cliente = false;
    private boolean mostrar_dias_cerrado_cliente = false;
    private boolean mostrar_acciones_venta_cliente_ruta = false;


    /**
     * result must be non-null, since its detalles list is read at once; the preferences are loaded
     * before any bind can happen.
     */
    public RutaDetalleRecyclerViewAdapter(Context context, RutaObtenerDetalles.Result result, RutaDetalleFragment.OnListFragmentInteractionListener listener) {
        this.result = result;
        m_values = result.detalles;
        mListener = listener;
        this.context = context;
        cargar_preferencias();
    }

    /**
     * Replaces the result and the row list together and rereads the preferences. Rows already on
     * screen keep their old content until the RecyclerView binds them again, for example after a
     * notify call on this adapter.
     */
    public void UpdateResults(RutaObtenerDetalles.Result result)
    {
        this.result = result;
        m_values = result.detalles;
        cargar_preferencias();
    }

    private void cargar_preferencias(){
        // Preferences come from App.get(context), so the adapter follows whichever preference set
        // the app currently marks as current.
        SharedPreferences sharedPreferences = App.get(context).getCurrentSharedPreferences();

        // The first two flags are used only by the sale cards: one adds TotalEnvase back into the
        // shown total, the other swaps the net and with-tax total views. The rest control the
        // customer header, the location button and the pending-actions button.
        mostrar_total_envase = sharedPreferences.getBoolean("ajustes_total_documento_incluye_envase", false);
        mostrar_precios_impuestos = sharedPreferences.getBoolean("ajustes_mostrar_precios_con_impuesto", false);
        mostrar_direccion_cliente = sharedPreferences.getBoolean("ajustes_mostrar_direccion_cliente_ruta", false);
        mostrar_datos_fiscales_cliente = sharedPreferences.getBoolean("ajustes_mostrar_datos_fiscales_cliente_ruta", false);
        mostrar_horario_cliente = sharedPreferences.getBoolean("ajustes_mostrar_horario_cliente_ruta", false);
        mostrar_ubicacion_cliente = sharedPreferences.getBoolean("ajustes_mostrar_ubicacion_cliente_ruta", false);
        mostrar_dias_cerrado_cliente = sharedPreferences.getBoolean("ajustes_mostrar_dias_cerrado_cliente_ruta", false);
        mostrar_acciones_venta_cliente_ruta = sharedPreferences.getBoolean("ajustes_mostrar_acciones_venta_cliente_ruta", false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType. attachToRoot is false because
        // RecyclerView attaches the row itself, while passing parent still gives the row its
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_rutadetalle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Backgrounds alternate by position, with odd rows on color_list1 and even rows on
        // color_list2; for example, position 3 gets color_list1. The header colour chosen here can
        // be replaced further down for customers that have no sales.
        if (position % 2 == 1) {
            holder.mView.setBackgroundResource(R.color.color_list1);
            holder.txtCliente.setTextColor(ContextCompat.getColor(context, R.color.colorDraretroNegro));
        }
        else {
            holder.mView.setBackgroundResource(R.color.color_list2);
            holder.txtCliente.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }

        // The holder keeps the bound customer, so the row click listener reads whichever customer
        // the recycled holder shows at the moment it is tapped.
        holder.mItem = m_values.get(position);

        Cliente cli = holder.mItem;
        holder.txtCliente.setText(ModelUtils.ToTextExtra(cli));

        // Stays null unless the address flag is on and a delivery address is found. It also gates
        // the location button further down, so that button needs the address flag as well as the
        // location flag.
        Direccion direccion = null;

        // The extra TextView becomes visible as soon as one of the four flags is set. Its parts
        // are joined with newlines in a fixed order: address, tax data, schedule, closed days.
        // Each part checks whether the text is still empty so that no line starts with a newline.
        if(mostrar_direccion_cliente || mostrar_datos_fiscales_cliente || mostrar_horario_cliente || mostrar_dias_cerrado_cliente) {
            String mensajeDireccion = "";
            holder.txtExtraCliente.setVisibility(View.VISIBLE);

            if(mostrar_direccion_cliente){
                // Obtener la dirección del cliente
                direccion = Fichas.obtenerDireccion(cli, "Entrega Mercancias(Reparto)");
                if(direccion!= null){
                    // Produces street type, street, number, then a comma and the town.
                    String direccionTxt = String.format("%s %s %s, %s", direccion.getTipo_Via_Id(), direccion.getVia(), direccion.getNumero(), direccion.getPoblacion());
                    mensajeDireccion = mensajeDireccion + direccionTxt;
                }
            }

            // Tax data is added whenever its flag is on, even if CIF or Razon_Social are empty.
            // When there is no address it becomes the first line.
            if(mostrar_datos_fiscales_cliente){
                if(TextUtils.isEmpty(mensajeDireccion))
                    mensajeDireccion = String.format("%s, %s", cli.getCIF(), cli.getRazon_Social());
                else
                    mensajeDireccion = mensajeDireccion + "\n" + String.format("%s, %s", cli.getCIF(), cli.getRazon_Social());
            }

            // Schedule and closed days are skipped when the customer's value is empty. For
            // example, with only these two flags on and both filled, the text reads "Horario: …"
            // and then "Dias Cerrado: …" on the next line.
            if(mostrar_horario_cliente && !TextUtils.isEmpty(cli.getHorario_Preferente())){
                if(TextUtils.isEmpty(mensajeDireccion))
                    mensajeDireccion = String.format("Horario: %s", cli.getHorario_Preferente());
                else
                    mensajeDireccion = mensajeDireccion + "\n" + String.format("Horario: %s", cli.getHorario_Preferente()) ;
            }

            if(mostrar_dias_cerrado_cliente && !TextUtils.isEmpty(cli.getDias_Cerrado())){
                if(TextUtils.isEmpty(mensajeDireccion))
                    mensajeDireccion = String.format("Dias Cerrado: %s", cli.getDias_Cerrado());
                else
                    mensajeDireccion = mensajeDireccion + "\n" + String.format("Dias Cerrado: %s", cli.getDias_Cerrado()) ;
            }

            holder.txtExtraCliente.setText(mensajeDireccion);
        }
        else
            holder.txtExtraCliente.setVisibility(View.GONE);

        // Holders are recycled, so the previous customer's cards or summary line must be removed
        // first; otherwise they would pile up under the new customer.
        holder.lstInfo.removeAllViews();

        // A customer with no sales entry gets an empty list, and its header is greyed with
        // colorTextoSecundario, replacing the alternating colour set above.
        List<VentaResumen> ventasCliente = result.resumenVentas.get(cli.getCliente_Id());
        if (ventasCliente == null){
            ventasCliente = Collections.EMPTY_LIST;
            holder.txtCliente.setTextColor(ContextCompat.getColor(context, R.color.colorTextoSecundario));
        }

        // Missing collection and condition lists are turned into empty lists so that the loops and
        // size checks below need no null checks. The visit stays nullable because it is a single
        // object.
        List<CobroGrupoResumen> cobrosCliente = result.resumenCobros.get(cli.getCliente_Id());
        if (cobrosCliente == null) cobrosCliente = Collections.EMPTY_LIST;

        List<CampanaTablaCondicionCabeceraMod> condicionesCliente = result.resumenCondiciones.get(cli.getCliente_Id());
        if (condicionesCliente == null) condicionesCliente = Collections.EMPTY_LIST;

        VisitaResumen visitaCliente = result.resumenVisitas.get(cli.getCliente_Id());

        // Without any sale, collection, condition or visit, lstInfo stays empty and the row shows
        // only the header.
        boolean hayActividad = ventasCliente.size() > 0 || cobrosCliente.size() > 0 || visitaCliente != null || condicionesCliente.size() > 0;

        if (hayActividad) {
            // The route flag picks between full cards and a one-line summary.
            if (result.mostrarRutaDetallada) {
                // Cards are inflated fresh on every bind, so their listeners, colours and
                // visibility never carry over from another customer. They are inflated against
                // lstInfo for layout params but attached by addView, in this order: sales,
                // collections, conditions, visit.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (final VentaResumen vr : ventasCliente) {
                    View venta_view = inflater.inflate(R.layout.content_cliente_venta, holder.lstInfo, false);
                    agregarVentaCardView(venta_view, vr);
                    holder.lstInfo.addView(venta_view);
                }

                for (final CobroGrupoResumen cgr : cobrosCliente) {
                    View cobro_view = inflater.inflate(R.layout.content_cliente_cobro, holder.lstInfo, false);
                    agregarCobroCardView(cobro_view, cgr);
                    holder.lstInfo.addView(cobro_view);
                }

                for (final CampanaTablaCondicionCabeceraMod con : condicionesCliente) {
                    View condicion_view = inflater.inflate(R.layout.content_cliente_condicion, holder.lstInfo, false);
                    agregarCondicionCardView(condicion_view, con);
                    holder.lstInfo.addView(condicion_view);
                }

                if (visitaCliente != null) {
                    View visita_view = inflater.inflate(R.layout.content_cliente_visita, holder.lstInfo, false);
                    agregarVisitaCardView(visita_view, visitaCliente);
                    holder.lstInfo.addView(visita_view);
                }
            }
            else {
                // Builds Spanish counts with plural endings. For example, 1 sale, 3 collections
                // and 0 conditions give "1 pedido, 3 cobros"; a visit adds its Descripcion on a
                // new line.
                List<String> info = new ArrayList<String>(5);
                if (ventasCliente.size() != 0)
                    info.add(String.format("%s pedido%s", ventasCliente.size(), ventasCliente.size() == 1 ? "" : "s"));
                if (cobrosCliente.size() != 0)
                    info.add(String.format("%s cobro%s", cobrosCliente.size(), cobrosCliente.size() == 1 ? "" : "s"));
                if (condicionesCliente.size() != 0)
                    info.add(String.format("%s condicion%s", condicionesCliente.size(), condicionesCliente.size() == 1 ? "" : "es"));

                String text = TextUtils.join(", ", info);

                if (visitaCliente != null) {
                    text += "\n" + visitaCliente.Descripcion;
                }

                TextView txtInfo = new TextView(context);
                txtInfo.setText(text);

                // Colour precedence: any error wins first. After that comes a single sync state
                // shared by every item that is also unmodified, tried as Incorporado, then
                // Confirmado, then PendienteIncorporado; anything else is dark grey. Empty lists
                // and a null visit count as matching, so a customer whose only item is a
                // "Confirmado" visit gets the success colour.
                if (this.hasError(ventasCliente, cobrosCliente, visitaCliente) || this.condicionesConError(condicionesCliente)) {
                    txtInfo.setTextColor(txtInfo.getResources().getColor(R.color.colorError));
                } else if (this.estadoUnico("Incorporado", ventasCliente, cobrosCliente, visitaCliente) && this.condicionesEnEstado("Incorporado", condicionesCliente)) {
                    txtInfo.setTextColor(txtInfo.getResources().getColor(R.color.colorIncorporado));
                } else if (this.estadoUnico("Confirmado", ventasCliente, cobrosCliente, visitaCliente) && this.condicionesEnEstado("Confirmado", condicionesCliente)) {
                    txtInfo.setTextColor(txtInfo.getResources().getColor(R.color.colorSuccess));
                } else if (this.estadoUnico("PendienteIncorporado", ventasCliente, cobrosCliente, visitaCliente) && this.condicionesEnEstado("PendienteIncorporado", condicionesCliente)) {
                    txtInfo.setTextColor(txtInfo.getResources().getColor(R.color.colorIncorporado));
                }
                else {
                    txtInfo.setTextColor(Color.DKGRAY);
                }

                holder.lstInfo.addView(txtInfo);
            }
        }

        // The listener reads mostrar_solo_errores and busqueda from the adapter's current result
        // when the row is tapped, so it uses the values from the latest UpdateResults call.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onMostrarCliente(holder.mItem, RutaDetalleRecyclerViewAdapter.this.result.mostrar_solo_errores, RutaDetalleRecyclerViewAdapter.this.result.busqueda);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not a
        // location exists.
        if(mostrar_ubicacion_cliente && direccion != null) {
            // A non-empty value means the address has a parseable, non-zero latitude; it is
            // captured as final for the click listener.
            final String ubicacion = get_ubicacion(cli, direccion);

            if(TextUtils.isEmpty(ubicacion)){
                holder.btn_ubicacion.setVisibility(View.INVISIBLE);
            }
            else {
                holder.btn_ubicacion.setVisibility(View.VISIBLE);
                holder.btn_ubicacion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            mListener.onMostrarUbicacion(ubicacion);
                        }
                    }
                });
            }
        }
        else {
            holder.btn_ubicacion.setVisibility(View.INVISIBLE);
        }

        // The pending-actions button appears only when the flag is on and result.acciones_venta
        // has the customer. The toast text starts with the count, then lists one action per line;
        // two actions give "2 acciones pendientes." followed by both action texts.
        if(mostrar_acciones_venta_cliente_ruta){
            if(result.acciones_venta.containsKey(cli.getCliente_Id())){
                holder.btn_accion.setVisibility(View.VISIBLE);

                final List<Accion_Venta> acciones_venta = result.acciones_venta.get(cli.getCliente_Id());
                String txt = String.format("%d acciones pendientes.", acciones_venta.size());

                for(Accion_Venta acc_venta : acciones_venta){
                    txt += "\n" + acc_venta.getAccion();
                }

                final String msg = txt;
                holder.btn_accion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(v.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else{
                holder.btn_accion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "lat,lon(description)", for example "40.4,-3.7(Bar)" for latitude "40.4" and
     * longitude "-3.7". A latitude of zero, or one that cannot be parsed (including null, which
     * also throws), gives an empty string. The longitude is copied as stored and is not checked.
     */
    private String get_ubicacion(Cliente cli, Direccion dir){
        String retorno = "";

        try {
            // Comprobar si tiene la ubicación exacta
            double lat = Double.parseDouble(dir.getLatitud());

            if (lat != 0) {
                retorno = String.format("%s,%s(%s)", dir.getLatitud(), dir.getLongitud(), cli.getDescripcion());
            }
        }
        catch (Exception ignored){ }

        return retorno;
    }

    /**
     * A sale counts as an error only when it has error text and its state is "NoSincronizado".
     * Collections and the visit count with error text alone. Conditions are checked separately by
     * condicionesConError.
     */
    private boolean hasError(List<VentaResumen> ventasCliente, List<CobroGrupoResumen> cobrosCliente, VisitaResumen visitaCliente) {
        for (final VentaResumen vr : ventasCliente) {
            if (!TextUtils.isEmpty(vr.MobileSyncErrorDesc) && "NoSincronizado".equals(vr.MobileSyncEstado)) {
                return true;
            }
        }
        for (final CobroGrupoResumen cgr : cobrosCliente) {
            if (!TextUtils.isEmpty(cgr.MobileSyncErrorDesc)) {
                return true;
            }
        }

        if (visitaCliente != null && !TextUtils.isEmpty(visitaCliente.MobileSyncErrorDesc)) {
            return true;
        }

        return false;
    }

    /**
     * True only if every sale, every collection and the visit (when present) carry exactly the
     * given state and are not marked modified. A null state makes it false. With no items at all
     * it returns true, so callers combine it with the error check that runs before it.
     */
    private boolean estadoUnico(String estado, List<VentaResumen> ventasCliente, List<CobroGrupoResumen> cobrosCliente, VisitaResumen visitaCliente) {
        for (final VentaResumen vr : ventasCliente) {
            if (vr.MobileSyncEstado == null) {
                return false;
            } else if (!vr.MobileSyncEstado.equals(estado) || vr.MobileSyncModificado) {
                return false;
            }
        }

        for (final CobroGrupoResumen cgr : cobrosCliente) {
            if (cgr.MobileSyncEstado == null) {
                return false;
            } else if (!cgr.MobileSyncEstado.equals(estado) || cgr.MobileSyncModificado) {
                return false;
            }
        }

        if (visitaCliente != null) {
            if (visitaCliente.MobileSyncEstado == null) {
                return false;
            } else if (!visitaCliente.MobileSyncEstado.equals(estado) || visitaCliente.MobileSyncModificado) {
                return false;
            }
        }

        return true;
    }

    /**
     * A condition without a MobileSync record is never treated as an error; only a non-empty error
     * description counts.
     */
    private boolean condicionesConError(List<CampanaTablaCondicionCabeceraMod> condiciones) {
        for (final CampanaTablaCondicionCabeceraMod con : condiciones) {
            MobileSync ms = con.getMobileSync();
            if (ms != null && !TextUtils.isEmpty(ms.getErrorDesc())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than the error check: a condition lacking a MobileSync record or a state makes it
     * false, as does a modified one. An empty list returns true.
     */
    private boolean condicionesEnEstado(String estado, List<CampanaTablaCondicionCabeceraMod> condiciones) {
        for (final CampanaTablaCondicionCabeceraMod con : condiciones) {
            MobileSync ms = con.getMobileSync();
            if (ms == null || ms.getEstado() == null || !ms.getEstado().equals(estado) || ms.getModificado()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tapping opens the visit by its container id. With a sync state, the Sync helper sets the
     * indicator and any error text goes under the description. Without one, the no-argument
     * overload sets the indicator for the no-state case.
     */
    private void agregarVisitaCardView(View view_content, final VisitaResumen vr) {
        CardView cv = (CardView) view_content.findViewById(R.id.visita_card);

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != mListener) {
                    mListener.onMostrarVisita(vr.RegistroVisitaContenedor_Id);
                }
            }
        });

        TextView txt_visita = (TextView) view_content.findViewById(R.id.text);
        txt_visita.setText(vr.Descripcion);

        if (vr.MobileSyncEstado != null) {
            Sync.EstablecerEstadoSincronizacion(view_content, vr.MobileSyncEstado, vr.MobileSyncModificado, vr.MobileSyncErrorDesc);
            if(!TextUtils.isEmpty(vr.MobileSyncErrorDesc))
                txt_visita.setText(txt_visita.getText() + "\n" + vr.MobileSyncErrorDesc);
        }
        else {
            Sync.EstablecerEstadoSincronizacion(view_content);
        }
    }

    /**
     * Fills a collection card: editability on tap, balance notes, three totals, a sync indicator
     * and message, and up to three payment-state icons.
     */
    private void agregarCobroCardView(View cobro_view, final CobroGrupoResumen cgr) {
        CardView cv = (CardView) cobro_view.findViewById(R.id.cobro_card);

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Editing is allowed only when delivery is not blocked, the first
                    // payment-state field is empty, and the sync state is empty or anything other
                    // than Incorporado or PendienteIncorporado. For example, an unblocked
                    // collection in state "Confirmado" with no payment state stays editable.
                    boolean permitir_modificacion =
                            !cgr.BloquearEntrega &&
                                    TextUtils.isEmpty(cgr.PaygoldEstado) &&
                                    (TextUtils.isEmpty(cgr.MobileSyncEstado)
                                            || (!cgr.MobileSyncEstado.equals("Incorporado") && !cgr.MobileSyncEstado.equals("PendienteIncorporado")));

                    mListener.onMostrarCobro(cgr.Tesoreria_Movimiento_Desglose_Grupo_Id,
                            permitir_modificacion);
                }
            }
        });

        ImageView cobro_action = (ImageView) cobro_view.findViewById(R.id.btn_cobro_action);
        // The action icon, and the menu icon at the end of this method, are hidden in this list.
        cobro_action.setVisibility(View.INVISIBLE);

        String txt_info = cgr.Referencias;

        // A negative document total with nothing collected is shown as an amount in the customer's
        // favour, using the absolute value; documents -12.5 with cash 0 and effects 0 shows 12.5
        // pending. Otherwise, if cash plus effects exceed the documents, the excess is shown;
        // documents 100, cash 80 and effects 30 shows 10. TotalElectronico takes no part in either
        // check.
        if (cgr.TotalDocumentos < 0 && cgr.TotalEfectivo == 0 && cgr.TotalEfectos == 0) {
            txt_info += String.format("\nPendiente %s a favor del cliente", Fmt.dinero(Math.abs(cgr.TotalDocumentos)));
        }
        else if (cgr.TotalDocumentos < cgr.TotalEfectivo + cgr.TotalEfectos) {
            txt_info += String.format("\nSe han cobrado %s demás.", Fmt.dinero(cgr.TotalEfectivo + cgr.TotalEfectos - cgr.TotalDocumentos));
        }

        TextView cobro_total_efectivo = (TextView) cobro_view.findViewById(R.id.cobro_total_efectivo);
        cobro_total_efectivo.setText(Fmt.dinero(cgr.TotalEfectivo));

        TextView cobro_total_efectos = (TextView) cobro_view.findViewById(R.id.cobro_total_efectos);
        cobro_total_efectos.setText(Fmt.dinero(cgr.TotalEfectos));

        TextView cobro_total_electronico = (TextView) cobro_view.findViewById(R.id.cobro_total_electronico);
        cobro_total_electronico.setText(Fmt.dinero(cgr.TotalElectronico));

        TextView venta_msg = (TextView) cobro_view.findViewById(R.id.venta_msg);

        // The sync helpers write the indicator and venta_msg first. The error text is then
        // appended after what they wrote, on a new line when venta_msg already has text.
        if (!TextUtils.isEmpty(cgr.MobileSyncEstado)) {
            Sync.EstablecerEstadoSincronizacion(cobro_view, cgr.MobileSyncEstado, cgr.MobileSyncModificado, cgr.MobileSyncErrorDesc);
            Sync.EstablecerMsgSincronizacion(cobro_view, cgr.MobileSyncEstado, cgr.MobileSyncErrorDesc);

            if (!TextUtils.isEmpty(cgr.MobileSyncErrorDesc)) {

                String msg = cgr.MobileSyncErrorDesc;
                if (!TextUtils.isEmpty(cgr.MobileSyncErrorDesc)) {

                    if(TextUtils.isEmpty(venta_msg.getText()))
                        venta_msg.setText(msg);
                    else
                        venta_msg.setText(venta_msg.getText() + "\n" + msg);
                }
            }
        }
        else {
            Sync.EstablecerEstadoSincronizacion(cobro_view);
            Sync.EstablecerMsgSincronizacion(cobro_view);
        }

        // A payment-state line is added to venta_msg when there is no sync state or the payment is
        // "Pagado"; a newline goes first only if venta_msg already has text. The icon colour
        // follows the state: sent is info, paid is success, and rejected or error is the error
        // colour, each with a toast on long press. Unknown states get the primary text colour and
        // no long-press toast.
        boolean pintar_paygold = !TextUtils.isEmpty(cgr.PaygoldEstado);
        ImageView sync_paygold = (ImageView) cobro_view.findViewById(R.id.sync_paygold);
        if(pintar_paygold) {
            if(TextUtils.isEmpty(cgr.MobileSyncEstado)  || cgr.PaygoldEstado.equals("Pagado")){
                // añadir detalle al mensaje
                String msg = venta_msg.getText() + String.format("%sPaygold %s", TextUtils.isEmpty(venta_msg.getText()) ? "" : "\n", cgr.PaygoldEstado);

                venta_msg.setText(msg);
            }

            sync_paygold.setVisibility(View.VISIBLE);

            switch (cgr.PaygoldEstado) {
                case "Enviado":
                    sync_paygold.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorInfo));
                    sync_paygold.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Toast.makeText(v.getContext(), "Paygold enviado", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    break;
                case "Pagado":
                    sync_paygold.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorSuccess));
                    sync_paygold.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Toast.makeText(v.getContext(), "Paygold pagado", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    break;
                case "Rechazado":
                case "Error":
                    sync_paygold.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorError));
                    sync_paygold.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Toast.makeText(v.getContext(), "Paygold rechazado", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });
                    break;
                default:
                    sync_paygold.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorTextoPrimario));
                    break;
            }
        }
        else {
            sync_paygold.setVisibility(View.GONE);
        }

        boolean pintar_fenneria = !TextUtils.isEmpty(cgr.FenneriaEstado);
        ImageView sync_fenneria = (ImageView) cobro_view.findViewById(R.id.sync_fenneria);
        if(pintar_fenneria) {
            sync_fenneria.setVisibility(View.VISIBLE);
            // Unknown Fenneria states share the muted colour of pending and finished ones. Only
            // "Aceptada" shows success, and refusal, cancellation or error show the error colour.
            switch (cgr.FenneriaEstado) {
                case "Pendiente":
                case "Finalizada":
                    sync_fenneria.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorMuted));
                    break;
                case "Aceptada":
                    sync_fenneria.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorSuccess));
                    break;
                case "Denegada":
                case "Cancelada":
                case "Error":
                    sync_fenneria.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorError));
                    break;
                default:
                    sync_fenneria.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorMuted));
                    break;
            }
        }
        else {
            sync_fenneria.setVisibility(View.GONE);
        }

        // Same state names as the icon above, but a refused, cancelled or failed state uses
        // colorAviso instead of colorError, and an unknown state uses colorMark instead of the
        // muted colour.
        boolean pintar_global_payment = !TextUtils.isEmpty(cgr.GlobalPaymentEstado);
        ImageView sync_global_payment = (ImageView) cobro_view.findViewById(R.id.sync_global_payment);
        if(pintar_global_payment) {
            sync_global_payment.setVisibility(View.VISIBLE);
            switch (cgr.GlobalPaymentEstado) {
                case "Pendiente":
                case "Finalizada":
                    sync_global_payment.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorMuted));
                    break;
                case "Aceptada":
                    sync_global_payment.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorSuccess));
                    break;
                case "Denegada":
                case "Cancelada":
                case "Error":
                    sync_global_payment.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorAviso));
                    break;
                default:
                    sync_global_payment.setColorFilter(cobro_view.getContext().getResources().getColor(R.color.colorMark));
                    break;
            }
        }
        else {
            sync_global_payment.setVisibility(View.GONE);
        }


        // The balance notes built at the start go into venta_text. The sync and payment sections
        // above write only to venta_msg.
        TextView venta_text = (TextView) cobro_view.findViewById(R.id.venta_text);
        venta_text.setText(txt_info);

        ImageView cobro_menu = (ImageView) cobro_view.findViewById(R.id.btn_cobro_menu);
        cobro_menu.setVisibility(View.INVISIBLE);    }

    /**
     * Fills a condition card. A tap opens it for editing unless its MobileSync state is
     * Incorporado or PendienteIncorporado; a condition with no MobileSync record is editable.
     */
    private void agregarCondicionCardView(View condicion_view, final CampanaTablaCondicionCabeceraMod con) {
        CardView cv = (CardView) condicion_view.findViewById(R.id.cliente_condicion_card);

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    MobileSync ms = con.getMobileSync();
                    boolean permitir_modificacion = true;

                    if(ms != null){
                        if (ms.getEstado().equals("Incorporado") || ms.getEstado().equals("PendienteIncorporado"))
                            permitir_modificacion = false;

                    }

                    mListener.onMostrarCondicion(con.getCampana_Tabla_Condicion_Cabecera_Id(), permitir_modificacion);
                }
            }
        });

        TextView txtTitulo = (TextView) condicion_view.findViewById(R.id.cliente_condicion_titulo);
        // The title is the condition code. The subtitle below starts with a newline, followed by
        // the Desde and Hasta dates in short format on separate lines.
        txtTitulo.setText(con.getCodigo());

        String subtitulo = "";

        subtitulo += "\nDesde " + (new DateTime(con.getFecha_Desde())).toShortDate() + "\nHasta " + (new DateTime(con.getFecha_Hasta())).toShortDate();

        TextView txtSubtitulo = (TextView) condicion_view.findViewById(R.id.cliente_condicion_subtitulo);
        txtSubtitulo.setText(subtitulo);
        MobileSync ms = con.getMobileSync();

        // With a sync record, the indicator follows its state and its error description is
        // appended under the dates.
        if (ms != null) {
            Sync.EstablecerEstadoSincronizacion(condicion_view, ms.getEstado(), ms.getModificado(), ms.getErrorDesc());
            if(TextUtils.isEmpty(txtSubtitulo.getText()))
                txtSubtitulo.setText(ms.getErrorDesc());
            else
                txtSubtitulo.setText(txtSubtitulo.getText()+"\n"+ms.getErrorDesc());
        }
        else {
            Sync.EstablecerEstadoSincronizacion(condicion_view);
        }
    }

    /**
     * Fills a sale card: tap behaviour, description, totals, sync state and a set of status marks.
     * Several parts depend on whether the app runs in autoventa or mechanised delivery mode.
     */
    private void agregarVentaCardView(View view_content, final VentaResumen vr) {
        CardView cv = (CardView) view_content.findViewById(R.id.venta_card);
        TextView venta_msg = (TextView) view_content.findViewById(R.id.venta_msg);

        // The sync state becomes "" when missing, so the equals checks here and in the click
        // listener never run on null.
        final String estado_sync = vr.MobileSyncEstado != null ? vr.MobileSyncEstado : "";

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Editing is blocked for Incorporado or PendienteIncorporado sync states, for
                    // Anulado or Rectificado sales, and for sales blocked for printing or
                    // delivery. The two Excluido states do not open the sale at all; they show its
                    // sync error as a toast.
                    boolean permitir_modificacion = true;

                    // Estado de sincronización
                    if (estado_sync.equals("Incorporado") || estado_sync.equals("PendienteIncorporado") ||
                            vr.Estado.equals("Anulado") || vr.Estado.equals("Rectificado") ||
                            vr.BloqueadoImpresion || vr.BloqueadoEntrega)
                        permitir_modificacion = false;

                    if (estado_sync.equals("ExcluidoIncorporado") || estado_sync.equals("ExcluidoConfirmado"))
                        Toast.makeText(v.getContext(), vr.MobileSyncErrorDesc, Toast.LENGTH_SHORT).show();
                    else
                        mListener.onMostrarVenta(vr.Venta_Cabecera_Id, permitir_modificacion);
                }
            }
        });

        App app = App.get(context);
        String txtDescripcionVenta;

        // Cancelled and rectified sales show only series plus number, for example "A15" for Serie
        // "A" and Numero 15. Their message is the incidence text (or "ANULADO") with the service
        // date, or "RECTIFICADO"; the bulk and route lines are left out.
        if (vr.Estado.equals("Anulado")) {
            String incidencia_venta = !TextUtils.isEmpty(vr.IncidenciaVenta) ? vr.IncidenciaVenta : "ANULADO";
            txtDescripcionVenta = String.format("%s%d", vr.Serie, vr.Numero);
            venta_msg.setText(String.format("%s %s", incidencia_venta, DateTime.toShortDate(vr.Fecha_Servicio)));
        }
        else if (vr.Estado.equals("Rectificado")) {
            txtDescripcionVenta = String.format("%s%d", vr.Serie, vr.Numero);
            venta_msg.setText("RECTIFICADO");
        }
        else
        {
            String str_tipo_documento = "";

            // Change and PLV orders get a prefix; other document types start with no prefix.
            if (vr.Tipo_Documento.equals("Pedido Cambio")) {
                str_tipo_documento = "CAMBIO: ";
            }
            else if (vr.Tipo_Documento.equals("Pedido PLV")) {
                str_tipo_documento = "PLV: ";
            }

            // Only autoventa or mechanised delivery shows the document reference. For Serie "P",
            // Numero 0 gives "P, " and Numero 42 gives "P42, ".
            if (app.getAutoventa() || app.getRepartoMecanizado()){
                if(vr.Numero == 0)
                    // Sin número de documento
                    str_tipo_documento += String.format("%s, ", vr.Serie);
                else
                    // Con número de documento
                    str_tipo_documento += String.format("%s%d, ", vr.Serie, vr.Numero);
            }

            // The delivery zone, when present, follows the reference and comes before the service
            // date.
            if (!TextUtils.isEmpty(vr.ZonaEntregaDescripcion))
                str_tipo_documento += vr.ZonaEntregaDescripcion + " - ";

            txtDescripcionVenta = str_tipo_documento;
            // The second line gives the delivered bulk count and weight, formatted with
            // Fmt.cantidad.
            txtDescripcionVenta += String.format("%s\n%s bultos, %s kg",DateTime.toShortDate(vr.Fecha_Servicio), Fmt.cantidad(vr.Cantidad_Entrega), Fmt.cantidad(vr.Peso));

            // Returned bulks are shown only when positive, while the out-of-route lines appear for
            // any non-zero value, negatives included.
            if (vr.Cantidad_Retirada  > 0)
                txtDescripcionVenta +=  String.format("\nretirada %s bultos", Fmt.cantidad(vr.Cantidad_Retirada));

            if(vr.Cantidad_Entrega_FueraRuta != 0)
                txtDescripcionVenta +=  String.format("\n(%s bultos, %s kg fuera de la ruta)", Fmt.cantidad(vr.Cantidad_Entrega_FueraRuta), Fmt.cantidad(vr.Peso_FueraRuta));
            if (vr.Cantidad_Retirada_FueraRuta  != 0)
                txtDescripcionVenta +=  String.format("\n(retirada %s bultos fuera de la ruta)", Fmt.cantidad(vr.Cantidad_Retirada_FueraRuta));

            // The route line needs both a route id and its description; it adds the route
            // description and the service number.
            if (!TextUtils.isEmpty(vr.Ruta_Reparto_Id) && vr.RutaRepartoDesc != null) {
                txtDescripcionVenta += String.format("\n%s, servicio %d", vr.RutaRepartoDesc, vr.Servicio);
            }
        }

        TextView txtDescripcion = (TextView) view_content.findViewById(R.id.venta_text);
        txtDescripcion.setText(txtDescripcionVenta);

        TextView venta_total = (TextView) view_content.findViewById(R.id.venta_total);
        TextView venta_total_con_iva = (TextView) view_content.findViewById(R.id.venta_total_con_iva);

        // En los estados excluidos no se muestran los totales
        if(estado_sync.equals("ExcluidoIncorporado") || estado_sync.equals("ExcluidoConfirmado")) {
            venta_total.setText("");
            venta_total_con_iva.setText("");
        }
        else
        {
            // Mostrar el valor con impuestos en el total
            if(mostrar_precios_impuestos){
                // se intercambian los TextView de total y total con impuestos
                venta_total = venta_total_con_iva;
                venta_total_con_iva = (TextView) view_content.findViewById(R.id.venta_total);
            }

            // With Total 120 and TotalEnvase 20, the shown total is 120 when packaging is included
            // and 100 when it is not.
            if(mostrar_total_envase)
                venta_total.setText(Fmt.dinero(vr.Total));
            else
                venta_total.setText(Fmt.dinero(vr.Total - vr.TotalEnvase));

            venta_total_con_iva.setText(Fmt.dinero(vr.TotalConImpuestos));
        }

        // The sync error is appended to venta_msg after any cancelled or rectified message. The
        // message's visibility is decided further down, once all text has been written, so that
        // step must stay after this one.
        if (vr.MobileSyncEstado != null) {
            Sync.EstablecerEstadoSincronizacion(view_content, vr.MobileSyncEstado, vr.MobileSyncModificado, vr.MobileSyncErrorDesc);

            if(TextUtils.isEmpty(venta_msg.getText()))
                venta_msg.setText(vr.MobileSyncErrorDesc);
            else
                venta_msg.setText(venta_msg.getText() +"\n"+ vr.MobileSyncErrorDesc);

        } else {
            Sync.EstablecerEstadoSincronizacion(view_content);
        }

        ImageView venta_action_menu = (ImageView) view_content.findViewById(R.id.venta_action_menu);
        LinearLayout venta_action_layout = (LinearLayout) view_content.findViewById(R.id.venta_action_layout);

        // Se oculta el menu de acciones del elemento.
        venta_action_menu.setVisibility(View.GONE);
        venta_action_layout.setWeightSum(1);

        ImageView venta_action = (ImageView) view_content.findViewById(R.id.venta_action);

        // The route-summary button appears only outside autoventa and mechanised delivery. A
        // transparent colour with SRC_ATOP leaves the drawable's own colours unchanged, and a tap
        // asks the listener for the sale's route summary.
        if (app.getRepartoMecanizado() || app.getAutoventa()) {
            venta_action.setVisibility(View.INVISIBLE);
        }
        else {
            venta_action.setVisibility(View.VISIBLE);
            venta_action.setImageResource(R.drawable.ic_local_shipping_24dp);
            venta_action.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);

            venta_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onMostrarResumenRutas(vr.Venta_Cabecera_Id);
                    }
                }
            });
        }

        ImageView mark_preventa = (ImageView) view_content.findViewById(R.id.mark_preventa);
        // The preload mark needs a preload id and neither autoventa nor mechanised delivery. Its
        // long-press toast is always attached, but can only be reached while the mark is visible.
        if(!TextUtils.isEmpty(vr.Mobile_Carga_Preventa_Id) && !app.getRepartoMecanizado() && !app.getAutoventa())
            mark_preventa.setVisibility(View.VISIBLE);
        else
            mark_preventa.setVisibility(View.GONE);

        mark_preventa.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(v.getContext(), "Documento Precargado", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        ImageView mark_estado = (ImageView) view_content.findViewById(R.id.mark_estado);
        // The service-date mark shows only outside the two delivery modes. ROJO is the error
        // colour, VERDE is success, and any other value is muted, each with its own explanatory
        // toast. EstadoFechaServicio must be non-null in this mode.
        if(!app.getRepartoMecanizado() && !app.getAutoventa())
        {
            mark_estado.setVisibility(View.VISIBLE);
            if(vr.EstadoFechaServicio.equals("ROJO")){
                mark_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorError));
                mark_estado.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Toast.makeText(v.getContext(), "Fecha de servicio coincide con los días cerrados del cliente.", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
            }
            else if(vr.EstadoFechaServicio.equals("VERDE")) {
                mark_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorSuccess));
                mark_estado.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Toast.makeText(v.getContext(), "Fecha de servicio coincide con los días de entrega del cliente.", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
            }
            else{
                // estado GRIS
                mark_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorMuted));
                mark_estado.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Toast.makeText(v.getContext(), "No hay indicados dias de entrega.", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
            }
        }
        else {
            mark_estado.setVisibility(View.GONE);
        }

        ImageView mark_impreso = (ImageView) view_content.findViewById(R.id.mark_impreso);

        // The printed mark and its long-press toast follow the Impreso flag alone, in every mode.
        if(vr.Impreso){
            mark_impreso.setVisibility(View.VISIBLE);
            mark_impreso.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(v.getContext(), "El documentos está impreso.", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
        else {
            mark_impreso.setVisibility(View.GONE);
        }

        // si hay mensaje se visualiza el mensaje, sino se oculta el TextView
        if(TextUtils.isEmpty(venta_msg.getText().toString()))
            venta_msg.setVisibility(View.GONE);
        else
            venta_msg.setVisibility(View.VISIBLE);

        // The web-service mark is shown only for the four known states, as confirmed, cancelled,
        // modified or discarded colours. An unknown or empty state hides it.
        ImageView mark_ws_estado = (ImageView) view_content.findViewById(R.id.mark_ws_estado);
        if(!TextUtils.isEmpty(vr.WS_Estado)) {
            mark_ws_estado.setVisibility(View.VISIBLE);
            if(vr.WS_Estado.equals("WSCCEP_CONFIRMADO")){
                mark_ws_estado.setVisibility(View.VISIBLE);
                mark_ws_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorSuccess));
            }
            else if(vr.WS_Estado.equals("WSCCEP_ANULADO")) {
                mark_ws_estado.setVisibility(View.VISIBLE);
                mark_ws_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorError));
            }
            else if(vr.WS_Estado.equals("WSCCEP_MODIFICADO")){
                mark_ws_estado.setVisibility(View.VISIBLE);
                mark_ws_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorWarning));
            }
            else if (vr.WS_Estado.equals("WSCCEP_DESHECHO")){
                mark_ws_estado.setVisibility(View.VISIBLE);
                mark_ws_estado.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorMuted));
            }
            else{
                mark_ws_estado.setVisibility(View.GONE);
            }
        } else {
            mark_ws_estado.setVisibility(View.GONE);
        }

        ImageView mark_accion = (ImageView) view_content.findViewById(R.id.mark_accion);
        // Uses the same acciones_venta map as the row's action button. Unlike that button, this
        // mark does not depend on the preference flag.
        if(result.acciones_venta.containsKey(vr.Cliente_Id))
            mark_accion.setVisibility(View.VISIBLE);
        else
            mark_accion.setVisibility(View.GONE);

        ImageView mark_bloqueado = (ImageView) view_content.findViewById(R.id.mark_bloqueado);
        // The blocked mark needs both the app's block-delivery setting and a preloaded document.
        if(app.getRepartoMecanizadoBloquearEntrega() && !TextUtils.isEmpty(vr.Mobile_Carga_Preventa_Id))
            mark_bloqueado.setVisibility(View.VISIBLE);
        else
            mark_bloqueado.setVisibility(View.GONE);

        ImageView mark_venta = (ImageView) view_content.findViewById(R.id.mark_venta);
        // The sale mark is tinted one colour for sales without a preload id and colorPrimary for
        // preloaded ones.
        if(TextUtils.isEmpty(vr.Mobile_Carga_Preventa_Id))
            mark_venta.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorDraretroNegro));
        else
            mark_venta.setColorFilter(view_content.getContext().getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public int getItemCount() {
        // The count follows m_values, so it changes only when the list is replaced in the
        // constructor or in UpdateResults.
        return m_values.size();
    }

    /**
     * Finds the row's views once per inflated row so that binds can reuse them. mItem is
     * reassigned on every bind and read by the row click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtCliente;
        public final LinearLayout lstInfo;
        public final TextView txtExtraCliente;
        public final ImageView btn_ubicacion;
        public final ImageView btn_accion;
        public Cliente mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            txtCliente = (TextView) view.findViewById(R.id.ruta_detalle_cliente);
            lstInfo = (LinearLayout) view.findViewById(R.id.ruta_detalle_info);
            txtExtraCliente = (TextView) view.findViewById(R.id.ruta_detalle_cliente_extra);
            btn_ubicacion = (ImageView) view.findViewById(R.id.ruta_detalle_ubicacion);
            btn_accion = (ImageView) view.findViewById(R.id.ruta_detalle_accion);

        }

        @Override
        public String toString() {
            // Appends the header text to the default description, which identifies the row by
            // customer.
            return super.toString() + " '" + txtCliente.getText() + "'";
        }
    }
}
