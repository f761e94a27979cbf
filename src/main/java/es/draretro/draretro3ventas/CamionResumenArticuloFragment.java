/*
 * Lists the articles of one delivery summary, and reloads them whenever a summary is given or the
 * fragment resumes. The host activity must implement OnListFragmentInteractionListener, which is
 * passed to each new adapter to handle row taps. The last summary is kept in rr and saved in the
 * instance state, so the list can be reloaded after recreation.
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

import es.draretro.draretro3ventas.cmd.CamionResumenObtenerArticulos;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CamionResumenArticulo;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

public class CamionResumenArticuloFragment extends Fragment {

    Context _context;
    private OnListFragmentInteractionListener mListener;
    RutaRepartoResumen rr;



    public static CamionResumenArticuloFragment newInstance() {

        CamionResumenArticuloFragment fragment = new CamionResumenArticuloFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camionresumenarticulo_list, container, false);
        // Set the layout manager
        if (view instanceof RecyclerView) {
            // The inflated root must itself be the RecyclerView, because MostrarArticulos later
            // casts getView() to it.
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(_context));


        }

        // A restored summary triggers a load here, and onResume loads it again afterwards.
        if ( savedInstanceState != null){
            rr = (RutaRepartoResumen) savedInstanceState.get("RutaRepartoResumen");
            if ( rr != null)
                MostrarArticulos(rr);
        }

        return view;
    }

    public void MostrarArticulos(final RutaRepartoResumen rr){
        // Stored first so that onResume and onSaveInstanceState reuse this summary.
        this.rr = rr;

        new CamionResumenObtenerArticulos().run(this, rr, new AppAsyncTask.OnAsyncTaskFinished<CamionResumenObtenerArticulos.Result>() {
            @Override
            public void finished(CamionResumenObtenerArticulos.Result result) {
                RecyclerView rc = (RecyclerView) getView();
                // Each result replaces the adapter. The listener passed is whatever is attached
                // when the result arrives, and it is null after onDetach.
                rc.setAdapter(new CamionResumenArticuloRecyclerViewAdapter(result.Articulos, mListener));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( rr != null)
            MostrarArticulos(rr);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("RutaRepartoResumen",rr);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // Fails at attach time if the host cannot receive row taps.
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
        // Cleared so that adapters built later do not call a detached host; the adapter checks for
        // null before calling.
        mListener = null;
    }


    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(CamionResumenArticulo item);
    }
}
