/*
 * Shows the configuration list in a RecyclerView and fills it from ConfigDefinitionObtenerTodas.
 * It reloads on every resume and whenever the host activity calls Actualizar. The host must
 * implement OnListFragmentInteractionListener. onAttach stores it and hands it to each new
 * adapter, which forwards row taps to it.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.ConfigDefinitionObtenerTodas;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ConfigDefinition;

public class ConfigSelectFragment
        extends Fragment
{
    private static final String ARG_COLUMN_COUNT = "column-count";

    private OnListFragmentInteractionListener mListener;

    public ConfigSelectFragment() {
    }

    public static ConfigSelectFragment newInstance() {
        ConfigSelectFragment fragment = new ConfigSelectFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Actualizar casts the root view to RecyclerView, so the root of this layout must be a
        // RecyclerView.
        View view = inflater.inflate(R.layout.fragment_configselect_list, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume means returning to this screen shows any changes made
        // elsewhere.
        Actualizar();
    }

    public void Actualizar()
    {
        // Each reload builds a new adapter instead of updating the old one. It passes the selected
        // configuration id so the adapter can mark the active row.
        new ConfigDefinitionObtenerTodas().run(this, new AppAsyncTask.OnAsyncTaskFinished<ConfigDefinitionObtenerTodas.Result>() {
            @Override
            public void finished(ConfigDefinitionObtenerTodas.Result result) {
                RecyclerView recyclerView = (RecyclerView)getView();
                // The adapter gets the listener held at the moment the result arrives; it is null
                // if the fragment has already been detached.
                recyclerView.setAdapter(new ConfigSelectRecyclerViewAdapter(result.Configs, result.SelectedConfigurationId, mListener));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once, instead of later
        // when a row is tapped.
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
        // Clearing the field does not affect adapters already built, since each one keeps its own
        // copy of the reference.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onConfigurationSelect(ConfigDefinition item);
        void onConfigurationDelete(ConfigDefinition item);
        void onConfigurationRename(ConfigDefinition item);
    }
}
