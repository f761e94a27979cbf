/*
 * Shows the accumulated sales of one customer. newInstance stores the customer id in the arguments
 * bundle, and onCreate reads it back into cliente_id. Each onResume runs the query for that id in
 * the background and installs a new adapter with the result and the listener. The listener is the
 * host activity, set in onAttach and cleared in onDetach.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.ClienteObtenerVentasAcumuladas;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.VentaAcumulada;

import java.util.List;

/**
 * Accumulated sales of a customer by month, this year against last year.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ClienteVentaAcumuladaFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; both must use the same key.
     */
    private static final String ARG_CLIENTE_ID = "cliente_id";
    private OnListFragmentInteractionListener mListener;
    /**
     * Stays null when the fragment is created without arguments, and is then passed to the query
     * as null.
     */
    String cliente_id;

    /**
     * The system recreates fragments through this empty constructor, so the customer id has to
     * travel in the arguments, not in constructor parameters.
     */
    public ClienteVentaAcumuladaFragment() {
    }

    public static ClienteVentaAcumuladaFragment newInstance(String cliente_id) {
        ClienteVentaAcumuladaFragment fragment = new ClienteVentaAcumuladaFragment();
        Bundle args = new Bundle();
        // The arguments bundle is saved and restored with the fragment, so the id survives
        // recreation, e.g. after rotation.
        args.putString(ARG_CLIENTE_ID, cliente_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cliente_id = getArguments().getString(ARG_CLIENTE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clienteventaacumulada_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sales are asked for again on every resume, not kept, so returning to the screen
        // shows current figures.
        new ClienteObtenerVentasAcumuladas().run(this, cliente_id, new AppAsyncTask.OnAsyncTaskFinished<List<VentaAcumulada>>() {
            @Override
            public void finished(List<VentaAcumulada> result) {
                RecyclerView recyclerView = getView().findViewById(R.id.list);
                // A new adapter replaces the previous list in full each time results arrive.
                recyclerView.setAdapter(new ClienteVentaAcumuladaRecyclerViewAdapter(result, mListener));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(VentaAcumulada item);
    }
}
