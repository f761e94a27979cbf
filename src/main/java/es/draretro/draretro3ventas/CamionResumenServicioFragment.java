package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.CamionResumenObtenerServicios;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CamionResumenServicioFragment extends Fragment {

    public static CamionResumenServicioFragment newInstance() {
        return new CamionResumenServicioFragment();
    }

    public CamionResumenServicioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camionresumenservicio_list, container, false);

        // Set the layout manager
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Services are fetched again on every resume, replacing the adapter with a fresh one each
        // time.
        CamionResumenObtenerServicios cmd = new CamionResumenObtenerServicios();
        cmd.run(this, new AppAsyncTask.OnAsyncTaskFinished<CamionResumenObtenerServicios.Result>() {
            @Override
            public void finished(final CamionResumenObtenerServicios.Result result) {
                // Assumes the root view is the RecyclerView and still exists when the result
                // arrives.
                RecyclerView recyclerView = (RecyclerView)getView();
                recyclerView.setAdapter(new CamionResumenServicioRecyclerViewAdapter(result.Repartos, mListener));
            }
        });
    }

    private OnListFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails immediately.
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

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnListFragmentInteractionListener {
        void onServicioSelected(RutaRepartoResumen item);
    }
}
