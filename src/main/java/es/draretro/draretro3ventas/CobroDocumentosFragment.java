/*
 * Lists the documents of one payment breakdown group. The group id travels in the fragment
 * arguments, is read in onCreate, and on every onResume CobroObtenerGrupoDocumentos loads the
 * customer and documents asynchronously. The callback titles the activity with the customer,
 * installs a new adapter and tells the host activity through actualizandoDocumentos. The host must
 * implement the listener, which onAttach enforces, and actualizar only redraws the adapter already
 * installed.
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

import es.draretro.draretro3ventas.cmd.CobroObtenerGrupoDocumentos;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CobroDocumentosFragment extends Fragment {

    /**
     * Bundle key that carries the group id from newInstance to onCreate.
     */
    public static final String ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID = "Tesoreria_Movimiento_Desglose_Grupo_Id";

    String tesoreria_Movimiento_Desglose_Grupo_Id;
    private OnListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CobroDocumentosFragment() {
    }

    /**
     * The id is stored in the arguments rather than a field, so it survives the fragment manager
     * re-creating the fragment with the empty constructor.
     */
    public static CobroDocumentosFragment newInstance(String tesoreria_Movimiento_Desglose_Grupo_Id) {
        CobroDocumentosFragment fragment = new CobroDocumentosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID, tesoreria_Movimiento_Desglose_Grupo_Id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the id stays null and is passed to the command as is.
        if (getArguments() != null) {
            tesoreria_Movimiento_Desglose_Grupo_Id = getArguments().getString(ARG_TESORERIA_MOVIMIENTO_DESGLOSE_GRUPO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cobrodocumentos_list, container, false);

        // The layout manager is set only when the inflated root is itself the RecyclerView, which
        // onResume and actualizar rely on when they cast getView().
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

        // Taken before the asynchronous call so the callback fills this same list view.
        final RecyclerView recyclerView = (RecyclerView) getView();

        // Reloads on every resume, so coming back to this screen fetches fresh documents and
        // replaces the previous adapter.
        CobroObtenerGrupoDocumentos cmd = new CobroObtenerGrupoDocumentos();
        cmd.run(this,
                tesoreria_Movimiento_Desglose_Grupo_Id,
                new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerGrupoDocumentos.Result>() {

                    @Override
                    public void finished(CobroObtenerGrupoDocumentos.Result result) {
                        getActivity().setTitle(ModelUtils.ToText(result.Cliente));
                        recyclerView.setAdapter(new CobroDocumentosRecyclerViewAdapter(
                                CobroDocumentosFragment.this,
                                result.Documentos,
                                mListener));

                        // Called after the adapter is set, so the host reacts to a list that
                        // already shows the loaded documents.
                        mListener.actualizandoDocumentos();
                    }
                });

    }

    /**
     * Redraws the current data without reloading; before the first load finishes there is no
     * adapter and nothing happens.
     */
    public void actualizar() {
        RecyclerView recycler = (RecyclerView) getView();
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener fails right at attach time, before
        // onResume can call it.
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
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnListFragmentInteractionListener {
        void actualizandoDocumentos();
    }
}
