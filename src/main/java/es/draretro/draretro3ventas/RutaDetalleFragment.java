/*
 * Shows the visits of one route as a list in an EmptyRecyclerView, or the current service's visits
 * when no route id is given. newInstance packs a route id, a client search text and a type filter
 * into the arguments, and onCreate copies them into fields. Every onResume reloads through
 * RutaObtenerDetalles. The asynchronous result goes to mostrar_ruta, which sets the title, fills
 * or refreshes the adapter, picks the empty-list text and shows the hidden-documents notice. The
 * host activity must implement OnListFragmentInteractionListener, whose callbacks are handed to
 * the row adapter.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import es.draretro.draretro3ventas.cmd.RutaObtenerDetalles;
import es.draretro.draretro3ventas.controls.EmptyRecyclerView;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.Cliente;

public class RutaDetalleFragment extends Fragment {
    public static final String ARG_RUTA_CABECERA_ID = "ruta_cabecera_id";

    public static final String ARG_RUTA_CLIENTE_SEARCH = "ruta_cliente_search";
    public static final String ARG_RUTA_FILTER_TIPO = "ruta_filter_tipo";
    /**
     * Host activity taken in onAttach and cleared in onDetach; it is passed to the row adapter
     * when that adapter is first created.
     */
    private OnListFragmentInteractionListener mListener;
    /**
     * Set in onAttach, which runs before onCreateView, so the layout manager built there gets the
     * attached context.
     */
    Context _context;
    App app;
    /**
     * These defaults apply only when no arguments were set; newInstance always writes all three
     * keys.
     */
    private String ruta_cabecera_id = "";
    private String search = "";
    private int filter_tipo = 0;

    /**
     * Unfiltered form with empty search and filter 0; with an empty codigo this gives the visit
     * list described by EsListadoVisitas.
     */
    public static RutaDetalleFragment newInstance(String codigo) {
        return newInstance(codigo, "", 0);
    }

    public static RutaDetalleFragment newInstance(String codigo, String search, int filter) {
        RutaDetalleFragment fragment = new RutaDetalleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RUTA_CABECERA_ID, codigo);
        args.putString(ARG_RUTA_CLIENTE_SEARCH, search);
        args.putInt(ARG_RUTA_FILTER_TIPO, filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getString is called without a default, but newInstance always writes both strings, so
        // the fields hold whatever the caller passed.
        if (getArguments() != null) {
            ruta_cabecera_id = getArguments().getString(ARG_RUTA_CABECERA_ID);
            search = getArguments().getString(ARG_RUTA_CLIENTE_SEARCH);
            filter_tipo = getArguments().getInt(ARG_RUTA_FILTER_TIPO, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rutadetalle_list, container, false);

        EmptyRecyclerView c = view.findViewById(R.id.list);
        View e = view.findViewById(R.id.listempty);

        // The empty view is wired once here; the adapter itself is only attached after the first
        // load finishes in mostrar_ruta.
        if (c != null) {
            Context context = _context;
            c.setLayoutManager(new LinearLayoutManager(context));
            c.setEmptyView(e);
        }

        return view;
    }

    /**
     * Runs from the asynchronous command callback and needs the fragment still attached with its
     * view created, since it uses getActivity() and getView().
     */
    private void mostrar_ruta(RutaObtenerDetalles.Result result) {
        if (result.ruta != null)
            getActivity().setTitle(ModelUtils.ToText(result.ruta));
        else
            getActivity().setTitle("Visitas");

        View view = getView();

        EmptyRecyclerView c = view.findViewById(R.id.list);
        // The first load creates the adapter; later loads (onResume, search, removing the filter)
        // hand the new result to the same adapter and redraw it.
        if (c.getAdapter() != null) {
            RutaDetalleRecyclerViewAdapter adapter = (RutaDetalleRecyclerViewAdapter) c.getAdapter();
            adapter.UpdateResults(result);
            adapter.notifyDataSetChanged();
        } else {
            c.setAdapter(new RutaDetalleRecyclerViewAdapter(_context, result, mListener));
        }

        TextView txtView = view.findViewById(R.id.listemptytext);
        // Empty-list text is chosen in order: a non-empty search gives "not found"; otherwise an
        // empty route id means the service list, whose message names the app's service date;
        // otherwise the route simply has no rows.
        if (!TextUtils.isEmpty(search)) {
            txtView.setText("No se ha encontrado ningun cliente.");
        } else if (TextUtils.isEmpty(ruta_cabecera_id)) {
            String servicio = app.getFechaServicio().toShortDate();
            txtView.setText("No hay ninguna venta o cobro para el sevicio " + servicio + " o posterior.");
        } else {
            txtView.setText("La ruta esta vacía.");
        }

        //Se muestra aviso  de documentos ocultos.
        LinearLayout aviso = view.findViewById(R.id.ruta_detalle_aviso);
        TextView aviso_msg = view.findViewById(R.id.ruta_detalle_aviso_msg);
        // When result.aviso has text the notice bar is shown with it; otherwise the bar is hidden
        // and its text cleared, so a later reload without a notice removes an old one.
        if (!TextUtils.isEmpty(result.aviso)) {
            aviso.setVisibility(View.VISIBLE);
            aviso_msg.setText(result.aviso);
        } else {
            aviso.setVisibility(View.GONE);
            aviso_msg.setText("");
        }
        // Read on each redraw and captured by the click handler below, so the Quitar action uses
        // the preference value as of this load.
        String filtro_cliente = app.getCurrentSharedPreferences().getString("ajustes_filtro_documentos_clientes", "NOFILTRAR");

        aviso_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(getView(), result.aviso, Snackbar.LENGTH_LONG)
                        .setAction("Quitar", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Quitar reloads with no_aplicar_filtro true; when the preference
                                // is "RUTA" the reload uses an empty route id, the same case as
                                // the service-wide list, otherwise it keeps this route.
                                if (filtro_cliente.equals("RUTA"))
                                    actualizar_lista("", true);
                                else
                                    actualizar_lista(ruta_cabecera_id, true);
                            }
                        }).show();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, with the filter applied (no_aplicar_filtro
        // false) and the stored route id.
        actualizar_lista();
    }


    /**
     * Muestra cobros y vencidos de ruta
     */
    public void actualizar_lista() {
        _actualizar_lista(ruta_cabecera_id, false);
    }


    /**
     * Lets callers load with another route id or bypass the filter; the id passed is used for this
     * load only and does not replace the ruta_cabecera_id field.
     */
    public void actualizar_lista(String ruta_cabecera_id, boolean ocultar_documentos_filtrados ) {
        _actualizar_lista(ruta_cabecera_id, ocultar_documentos_filtrados);
    }

    /**
     * Builds the Filtro from the given id plus the current search and filter_tipo fields, then
     * runs the command; mostrar_ruta draws the result when it finishes.
     */
    public void _actualizar_lista(String ruta_cabecera_id, boolean no_aplicar_filtro) {
        RutaObtenerDetalles cmd = new RutaObtenerDetalles();

        RutaObtenerDetalles.Filtro filtro = new RutaObtenerDetalles.Filtro();
        filtro.ruta_cabecera_id = ruta_cabecera_id;
        filtro.query = search;
        filtro.filter_tipo = filter_tipo;
        filtro.no_aplicar_filtro = no_aplicar_filtro;
        cmd.run(this, filtro, new AppAsyncTask.OnAsyncTaskFinished<RutaObtenerDetalles.Result>() {
            @Override
            public void finished(RutaObtenerDetalles.Result result) {
                mostrar_ruta(result);
            }
        });

    }

    /**
     * Comprueba si el listado es una visita no una ruta.
     */
    public boolean EsListadoVisitas() {
        // True only when both are empty: newInstance("") gives a visit list, while
        // newInstance("R1") or any search text does not.
        return TextUtils.isEmpty(ruta_cabecera_id) && TextUtils.isEmpty(search);
    }

    /**
     * Only stores the value; it takes effect on the next load, such as the next onResume or
     * actualizar_lista call.
     */
    public void setFilterTipo(int filter_tipo) {
        this.filter_tipo = filter_tipo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        app = App.get(context);

        // Throws at attach time when the host does not implement the listener, since rows call
        // back into it.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void search(String query) {
        // Stored so later reloads and the empty-list text in mostrar_ruta use this query.
        this.search = query;

        RutaObtenerDetalles cmd = new RutaObtenerDetalles();
        // This Filtro carries only the route id and query; filter_tipo and no_aplicar_filtro keep
        // whatever defaults Filtro gives them.
        RutaObtenerDetalles.Filtro filtro = new RutaObtenerDetalles.Filtro();
        filtro.ruta_cabecera_id = ruta_cabecera_id;
        filtro.query= query;
        cmd.run(this, filtro, new AppAsyncTask.OnAsyncTaskFinished<RutaObtenerDetalles.Result>() {
            @Override
            public void finished(RutaObtenerDetalles.Result result) {
                mostrar_ruta(result);
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        void onMostrarVenta(String venta_cabecera_id, boolean soloLectura);

        void onMostrarCobro(String cobro_cabecera_id, boolean soloLectura);

        void onMostrarCliente(Cliente cliente, boolean visitaLibre, boolean editar);

        void onMostrarResumenRutas(String tablastock_codigo);

        void onMostrarCondicion(String cliente_id, boolean cargaAsincrona);

        void onMostrarUbicacion(String userId);

        void onMostrarVisita(String Id);


    }
}
