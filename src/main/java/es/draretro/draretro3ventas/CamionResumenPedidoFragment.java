/*
 * Shows the clients and orders of one route summary and passes taps on to the hosting activity.
 * MostrarPedidos stores the summary in rr and runs CamionResumenObtenerPedidos asynchronously.
 * When that finishes, it puts a CamionResumenPedidoRecyclerViewAdapter on the root RecyclerView.
 * rr is the state carried across calls: onSaveInstanceState writes it to the bundle, onCreateView
 * reads it back and loads it, and onResume loads it again whenever it is set. The host activity
 * must implement OnListFragmentInteractionListener.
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

import es.draretro.draretro3ventas.cmd.CamionResumenObtenerPedidos;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.CamionResumenCliente;
import es.draretro.draretro3ventas.module.CamionResumenPedido;
import es.draretro.draretro3ventas.module.RutaRepartoResumen;

public class CamionResumenPedidoFragment extends Fragment {

    public static CamionResumenPedidoFragment newInstance() {
        return new CamionResumenPedidoFragment();
    }

    public CamionResumenPedidoFragment() {
    }

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the layout
     * manager and the adapter get the host context.
     */
    Context _context;
    /**
     * Summary currently shown. It stays null until MostrarPedidos is called or a saved state
     * restores it, and while it is null onResume loads nothing.
     */
    RutaRepartoResumen rr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camionresumenpedido_list, container, false);

        // Set the layout manager
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(_context));
        }
        if (savedInstanceState != null) {
            // Reads the Parcelable that onSaveInstanceState writes, so both places must use the
            // same key string.
            RutaRepartoResumen rr = (RutaRepartoResumen)savedInstanceState.get("RutaRepartoResumen");
            this.rr = rr;
            if (rr != null) {
                MostrarPedidos(rr);
            }
        }

        return view;
    }

    /**
     * Each call replaces rr and starts a new load, and the adapter is swapped when that load
     * completes.
     */
    public void MostrarPedidos(RutaRepartoResumen rr) {
        this.rr = rr;

        CamionResumenObtenerPedidos cmd = new CamionResumenObtenerPedidos();
        cmd.run(this, rr, new AppAsyncTask.OnAsyncTaskFinished<CamionResumenObtenerPedidos.Result>() {
            @Override
            public void finished(final CamionResumenObtenerPedidos.Result result) {
                // Assumes the inflated layout root is the RecyclerView. mListener is read at
                // completion time, so it is null if the fragment has been detached by then, and
                // the adapter checks for that.
                RecyclerView recyclerView = (RecyclerView)getView();
                recyclerView.setAdapter(new CamionResumenPedidoRecyclerViewAdapter(_context, result.Clientes, mListener));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.rr != null) {
            MostrarPedidos(this.rr);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("RutaRepartoResumen", this.rr);
    }

    private OnListFragmentInteractionListener mListener;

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
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference. An adapter that is already built keeps the listener it
        // received.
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
        /**
         * Receives the client row that was tapped.
         */
        void onClienteSeleccionado(CamionResumenCliente obj);
        void onPedidoSeleccionado(CamionResumenPedido obj);
        /**
         * Receives the order whose shipping icon was tapped.
         */
        void onMostrarResumenRutas(CamionResumenPedido obj);
    }
}
