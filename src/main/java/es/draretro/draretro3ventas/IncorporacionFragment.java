/*
 * Lists the incorporation options reported by MobileSyncObtenerOpcionesIncorporacion in a
 * RecyclerView through IncorporacionRecyclerViewAdapter. A warning panel shows whenever the result
 * carries a sync summary. The refresh button reloads the list. The sync button either opens
 * CargaPreparadaActivity when there is no current user, or runs ServerSincronizar. After
 * ServerSincronizar it resets the deleted sales and collections, then either hands a new load id
 * to the host or reloads the list. The host activity must implement
 * OnListFragmentInteractionListener, which onAttach enforces while also caching the App instance.
 * Building the view triggers the first load and an update of incorporated items whose outcome is
 * ignored.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3ventas.cmd.MobileSyncActualizarIncorporados;
import es.draretro.draretro3ventas.cmd.MobileSyncCargaPreventaExpediente;
import es.draretro.draretro3ventas.cmd.MobileSyncObtenerOpcionesIncorporacion;
import es.draretro.draretro3ventas.cmd.ServerSincronizar;
import es.draretro.draretro3ventas.core.AppAsyncTask;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class IncorporacionFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. Async callbacks check it for null because they may
     * finish after the fragment has been detached.
     */
    private OnListFragmentInteractionListener mListener;
    /**
     * Cached in onAttach and used only by cobrosyventasEliminadasReiniciar.
     */
    App app;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IncorporacionFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incorporacion_list, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        final FloatingActionButton refresh = view.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root view of the clicked button is passed because obtenerDatos looks up the
                // list and warning views by id from whatever view it receives.
                obtenerDatos(v.getRootView());
            }
        });

        final Button incorporacionSync = view.findViewById(R.id.incorporacion_sync);
        incorporacionSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a current user id the sync cannot run, so the preloaded-load screen is
                // opened instead.
                if (TextUtils.isEmpty(App.get(getActivity()).getCurrentUserId())) {
                    Intent intent = new Intent(getContext(), CargaPreparadaActivity.class);
                    startActivity(intent);
                } else {
                    new ServerSincronizar().run(
                            IncorporacionFragment.this,
                            new AppAsyncTask.OnAsyncTaskFinished<ServerSincronizar.Result>() {
                                @Override
                                public void finished(ServerSincronizar.Result result) {
                                    // The deleted-items reset runs on both the success path and
                                    // the error path of the sync.
                                    cobrosyventasEliminadasReiniciar();

                                    // A non-empty NuevaCargaId is handed to the host, as long as
                                    // one is still attached. Otherwise, including when detached,
                                    // the list is simply reloaded.
                                    if (!TextUtils.isEmpty(result.NuevaCargaId) && mListener != null) {
                                        mListener.onNuevaCarga(result.NuevaCargaId);
                                    } else {
                                        obtenerDatos(v.getRootView());
                                    }
                                }
                            },
                            new AppAsyncTask.OnAsyncTaskError() {
                                @Override
                                public boolean finished(Exception e) {
                                    cobrosyventasEliminadasReiniciar();
                                    return false;
                                }
                            });
                }
            }
        });

        // The freshly inflated view is passed directly because getView() still returns null until
        // onCreateView has returned.
        obtenerDatos(view);
        actualizarIncorpordos();
        return view;
    }
    // Errors are ignored
    private void actualizarIncorpordos() {
         try {
           MobileSyncActualizarIncorporados comandoActualizarIncorporados=new MobileSyncActualizarIncorporados();
           comandoActualizarIncorporados.run(this, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
            }
           });
      } catch (Exception e) {
     }
  }
    /**
     * Starts MobileSyncCargaPreventaExpediente and ignores its result. An exception thrown while
     * starting it is swallowed.
     */
    private void carga_expedientes() {
        try {
            MobileSyncCargaPreventaExpediente comandoActualizarpreventa=new MobileSyncCargaPreventaExpediente();
            comandoActualizarpreventa.run(this, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                }
            });
        } catch (Exception e) {
        }
    }



    private void cobrosyventasEliminadasReiniciar() {
        try {
            // Both resets share one try block, so an exception from the sales reset skips the
            // collections reset.
            app.ventasEliminadasReiniciar();
            app.cobrosEliminadosReiniciar();
        } catch (Exception e) {
        }
    }

    public void obtenerDatos() {
        // Relies on getView(), which is null before onCreateView and after the view is destroyed,
        // so it can only be called while the view exists.
        obtenerDatos(getView().getRootView());
    }

    private void obtenerDatos(View view) {
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        final TextView txtAviso = view.findViewById(R.id.aviso_text);
        final View aviso = view.findViewById(R.id.incorporacion_aviso);

        MobileSyncObtenerOpcionesIncorporacion command = new MobileSyncObtenerOpcionesIncorporacion();
        command.run(IncorporacionFragment.this, new AppAsyncTask.OnAsyncTaskFinished<MobileSyncObtenerOpcionesIncorporacion.Result>() {
            @Override
            public void finished(MobileSyncObtenerOpcionesIncorporacion.Result result) {
                // A new adapter is built on every load. It is marked as synced only when the
                // server returned no sync summary, and that flag decides whether tapping a row can
                // launch an incorporation.
                recyclerView.setAdapter(new IncorporacionRecyclerViewAdapter(
                        IncorporacionFragment.this,
                        result.OpcionesIncorporacion,
                        TextUtils.isEmpty(result.SyncResumen),
                        mListener));
                // An empty summary hides the warning panel, and a non-empty one is shown verbatim
                // in it.
                if (TextUtils.isEmpty(result.SyncResumen)) {
                    aviso.setVisibility(View.GONE);
                } else {
                    aviso.setVisibility(View.VISIBLE);
                    txtAviso.setText(result.SyncResumen);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time when the host lacks the callback, rather than at the first
        // sync.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        this.app = ((App) context.getApplicationContext());
        // The title is set on every attach, so it replaces whatever title the host activity had.
        getActivity().setTitle("Incorporación");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called after a sync that produced a new load id, so the host can switch to that load.
     */
    public interface OnListFragmentInteractionListener {
        void onNuevaCarga(String cargaId);
    }

 }
