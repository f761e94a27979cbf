/*
 * The list is loaded again on every resume. onCreateView only sets up the RecyclerView with a
 * vertical layout manager. onResume calls Actualizar, which runs the server command in the
 * background and, when it finishes, installs a new adapter. That adapter gets the current user id,
 * the loads and the listener. The listener is the host activity, taken in onAttach and dropped in
 * onDetach.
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

import es.draretro.draretro3ventas.cmd.CargaPreparadaObtenerTodos;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.MobileCargaPreparada;

import java.util.List;

/**
 * List of the prepared loads the server offers for the user key of the settings; a tap goes to the
 * hosting activity through OnListFragmentInteractionListener.
 */
public class CargaPreparadaFragment extends Fragment {

    /**
     * Holds the host activity only between onAttach and onDetach; the adapter gets whatever value
     * it has when the result arrives.
     */
    private OnListFragmentInteractionListener mListener;

    public CargaPreparadaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cargapreparada_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on each resume shows changes made on the server while another screen was in
        // front.
        Actualizar();
    }

    /**
     * Asks the server for the active loads and shows them, marking the one of the current user.
     */
    public void Actualizar() {
        new CargaPreparadaObtenerTodos().run(this, new AppAsyncTask.OnAsyncTaskFinished<List<MobileCargaPreparada>>() {
            @Override
            public void finished(List<MobileCargaPreparada> result) {
                RecyclerView recyclerView = getView().findViewById(R.id.list);
                // Each result gets a new adapter that replaces the whole list; the current user id
                // is passed in so the adapter can compare it with each load.
                recyclerView.setAdapter(new CargaPreparadaRecyclerViewAdapter(App.get(getContext()).getCurrentUserId(), result, mListener));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail right away, not later
        // on the first tap.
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

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(MobileCargaPreparada file);
    }
}
