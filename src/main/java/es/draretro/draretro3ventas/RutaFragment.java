/*
 * Lists routes or trips in a RecyclerView and shows a notice bar when there is nothing to show or
 * some trips are hidden. Each onResume runs RutaObtenerTodas, passing whether all routes are
 * wanted, and replaces the adapter with a new RutaRecyclerViewAdapter over the returned summaries.
 * The host activity must implement OnListFragmentInteractionListener, which receives a tapped
 * route.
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
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.RutaObtenerTodas;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.module.LinkExterno;

public class RutaFragment extends Fragment {
    /**
     * Argument key read in onCreateView; newInstance leaves it unset, so the default false applies
     * unless the caller adds it to the Bundle.
     */
    public static String MSG_MOSTRAR_TODAS_RUTAS = "MSG_MOSTRAR_TODAS_RUTAS";
    RecyclerView myrecyclerView;
    Context _context;
    LinearLayout aviso;
    TextView msg;

    Boolean mostrar_todas_rutas = false;

    private OnListFragmentInteractionListener mListener;

    public RutaFragment() {
    }

    public static RutaFragment newInstance() {
        RutaFragment fragment = new RutaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruta_list, container, false);


        myrecyclerView = view.findViewById(R.id.list);
        aviso = (LinearLayout) view.findViewById(R.id.aviso);
        msg = view.findViewById(R.id.msg_text);
        // _context was set in onAttach, which runs before onCreateView.
        Context context = _context;
        myrecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // getArguments() must be non-null here; newInstance always sets a Bundle.
        mostrar_todas_rutas = getArguments().getBoolean(MSG_MOSTRAR_TODAS_RUTAS, false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        RutaObtenerTodas cmd = new RutaObtenerTodas();
        // The callback uses myrecyclerView, aviso and msg, so onCreateView must have run first;
        // each resume builds a new adapter instead of updating the old one.
        cmd.run(this, mostrar_todas_rutas, new AppAsyncTask.OnAsyncTaskFinished<RutaObtenerTodas.Result>() {
            @Override
            public void finished(RutaObtenerTodas.Result r) {
                RutaFragment.this.myrecyclerView.setAdapter(new RutaRecyclerViewAdapter(r.lstRutasResumen, mListener, RutaFragment.this));
                RutaFragment.this.getActivity().setTitle("Rutas");

                App app = App.get(RutaFragment.this.getContext());
                //Se controla que este logueado, sino no se muestra la información.
                if (!TextUtils.isEmpty(app.getCurrentUserId())) {
                    //Se muestra aviso de viajes ocultos
                    if (r.nviajes_visibles == 0 && r.nviajes_ocultos == 0 && r.nrutas == 0) {
                        // Reached when visible trips, hidden trips and routes are all zero; the
                        // text says trips or routes depending on getRepartoMecanizado().
                        aviso.setVisibility(View.VISIBLE);
                        if (app.getRepartoMecanizado()) {
                            msg.setText("No hay viajes");
                        } else {
                            msg.setText("No hay rutas");
                        }
                    } else if (r.nviajes_ocultos > 0) {
                        // Some trips are hidden, so the command's own message is shown.
                        aviso.setVisibility(View.VISIBLE);
                        msg.setText(r.msg);
                    } else {
                        aviso.setVisibility(View.GONE);
                    }
                }else{
                    // Without a logged-in user the bar stays hidden whatever the counts are.
                    aviso.setVisibility(View.GONE);
                }
                // Runs after the list is drawn; requireActivity() must be a StateActivity or the
                // cast throws ClassCastException.
                if(r.appExterna.is_cargar_cliente()){
                    LinkExterno.cargar_cliente_Appexterna((StateActivity) requireActivity(),app);
                }

            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(RutaCabecera item);
    }

}
