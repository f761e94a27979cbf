/*
 * Shows a client's sales documents in a RecyclerView, loaded asynchronously through
 * MobileSyncVentaHistoricoObtener when the view is created. The client id comes from newInstance
 * arguments and is written to and read back from saved state. The load starts only when
 * Cache.isComadoEjecutable accepts a key made from the command name and client id; the error
 * callback removes that key. The host context must implement OnListFragmentInteractionListener,
 * which is checked in onAttach. That listener is handed to the adapter once data arrives and is
 * cleared in onDetach.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.MobileSyncPdfVentasObtener;
import es.draretro.draretro3ventas.cmd.MobileSyncVentaHistoricoObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.facade.VentaCabeceraBasicoDto;
import es.draretro.draretro3ventas.module.Cache;
import es.draretro.draretro3ventas.module.VentaAcumulada;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ClienteDocumentosFragment extends Fragment {

    /**
     * Used as the key both in the arguments bundle and in the saved instance state.
     */
    private static final String ARG_CLIENTE_ID = "cliente_id";
    
    /**
     * Null when the fragment was created without arguments and no saved state supplied an id.
     */
    String cliente_id;
    
    private ClienteDocumentosFragment.OnListFragmentInteractionListener mListener;
    /**
     * Set in onAttach, which runs before onCreateView, and used to build the layout manager.
     */
    private Context _context;

    /**
     * Puts the client id into the arguments, which onCreate reads back.
     */
    public static ClienteDocumentosFragment newInstance(String cliente_id) {
        ClienteDocumentosFragment fragment = new ClienteDocumentosFragment();
        Bundle b = new Bundle();
        b.putString(ARG_CLIENTE_ID, cliente_id);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ClienteDocumentosFragment() {
    }

   
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        
        if (getArguments() != null) {
            cliente_id = getArguments().getString(ARG_CLIENTE_ID);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cliente_documentos_list, container, false);

        // Falls back to the saved state only when the arguments gave no id.
        if (TextUtils.isEmpty(cliente_id) && savedInstanceState != null) {
            cliente_id = savedInstanceState.getString(ARG_CLIENTE_ID);
        }
        
        // Set the adapter
        if (view instanceof RecyclerView) {

            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(_context));

            // Example: cliente_id "C01" gives "MobileSyncVentaHistoricoObtenerC01"; a null id is
            // formatted as "null".
            final String uniqueID = String.format("MobileSyncVentaHistoricoObtener%s", cliente_id);
            if (Cache.isComadoEjecutable(uniqueID) ) {
                new MobileSyncVentaHistoricoObtener().run(
                    this,
                    cliente_id,
                    new AppAsyncTask.OnAsyncTaskFinished<List<VentaCabeceraBasicoDto>>() {
                        @Override
                        public void finished(List<VentaCabeceraBasicoDto> ventas) {

                            // The result can arrive after the view is gone; getView() then returns
                            // null, the instanceof test fails and the result is dropped.
                            View rv = getView();
                            if (!(rv instanceof RecyclerView)) {
                                return;
                            }

                            ((RecyclerView)rv).setAdapter(new ClienteDocumentosRecyclerViewAdapter(ventas, mListener));

                        }
                    },
                    new AppAsyncTask.OnAsyncTaskError() {
                        @Override
                        public boolean finished(Exception e) {
                            // Removes the cache key for this client on failure.
                            Cache.removeComando(uniqueID);
                            return false;
                        }
                    }
                );
            }


        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // Fails fast with a RuntimeException if the host does not implement the interface, because
        // the adapter's taps call it.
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
        // Only the fragment's reference is cleared; an adapter built earlier keeps the listener it
        // was given.
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty id is not saved, so onCreateView's fallback finds nothing to restore in that
        // case.
        if (!TextUtils.isEmpty(cliente_id))
            outState.putString(ARG_CLIENTE_ID, cliente_id);

        super.onSaveInstanceState(outState);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Receives the VentaAcumulada item the user selected.
         */
        void onListFragmentInteraction(VentaAcumulada clienteD);
        /**
         * Receives the parameters that identify which PDF to fetch.
         */
        void onPdfLoad(MobileSyncPdfVentasObtener.XParams p);
    }
}
