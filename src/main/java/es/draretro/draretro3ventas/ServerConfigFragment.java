/*
 * Shows the server configuration entries that match a search text, in a list with an empty-state
 * view. Each search runs the ServerConfigBuscar command asynchronously. When it finishes, the
 * result goes into the existing adapter, or a new adapter is created. The last search text is kept
 * in a field, saved in the instance state under "SearchText", restored in onCreateView and run
 * again in onResume, so the list reloads each time the fragment resumes. The hosting context must
 * implement the interaction listener, which is handed to the adapter.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import es.draretro.draretro3ventas.cmd.ServerConfigBuscar;
import es.draretro.draretro3ventas.controls.EmptyRecyclerView;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.ServerConfig;

import java.util.List;

public class ServerConfigFragment extends Fragment {

    public static ServerConfigFragment newInstance(int columnCount) {
        ServerConfigFragment fragment = new ServerConfigFragment();
        return fragment;
    }


    /**
     * Last requested search text; it is empty by default, so the first resume queries with an
     * empty filter.
     */
    private String  search = "";
    private OnListFragmentInteractionListener mListener;


    public ServerConfigFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serverconfig_list, container, false);
        EmptyRecyclerView recyclerView = (EmptyRecyclerView)view.findViewById(R.id.list);
        View    empty = view.findViewById(R.id.listempty);
        if (recyclerView != null) {
            Context context = view.getContext();

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setEmptyView(empty);
        }
        // Restores the text saved by onSaveInstanceState so that onResume reruns the same search.
        if (savedInstanceState != null) {
            search = savedInstanceState.getString("SearchText");
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        search(search);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SearchText", search);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attachment fail with a
        // RuntimeException, so the host activity must implement the interface.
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
     * Stores the text first, so a later save or resume repeats this same search, then starts the
     * query; the list changes only in the finished callback.
     */
    public void search(String search) {
        getContext();
        this.search = search;
        ServerConfigBuscar command = new ServerConfigBuscar();
        command.run(this, this.search, new AppAsyncTask.OnAsyncTaskFinished<List<ServerConfig>>() {
            @Override
            public void finished(List<ServerConfig> result) {
                mostrar_configuracion(result);
            }
        });
    }
    /**
     * On later loads, replaces the rows in the existing adapter and notifies it; on the first
     * load, creates the adapter with the fragment's listener. It needs the fragment's view to
     * exist when the callback arrives.
     */
    private void mostrar_configuracion(List<ServerConfig> lista) {
        EmptyRecyclerView recyclerView = (EmptyRecyclerView)getView().findViewById(R.id.list);
        if (recyclerView.getAdapter() != null) {
            ServerConfigRecyclerViewAdapter adapter = (ServerConfigRecyclerViewAdapter)recyclerView.getAdapter();
            adapter.UpdateResults(lista);
            adapter.notifyDataSetChanged();
        }
        else {
            recyclerView.setAdapter(new ServerConfigRecyclerViewAdapter(lista, mListener));
        }
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ServerConfig item);
    }
}
