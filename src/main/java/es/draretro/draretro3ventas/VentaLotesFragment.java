/*
 * Lists the lots of one sale header and turns taps on them into quantity entry or a detail screen.
 * onAttach stores the contexts and the listener, onCreate reads the header id and the host
 * activity, and onCreateView builds the list and starts the first load. _cargar_lotes runs
 * VentaObtenerLotes, keeps the returned header, installs a fresh adapter and reports the lot
 * count. The adapter calls IndicarCantidad or MostrarDetalles, which start activities for a
 * result. onActivityResult applies the returned value by adding, modifying or duplicating a group,
 * then edits the adapter's list in place and keeps nlotes in step.
 */
package es.draretro.draretro3ventas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.VentaAgregarGrupoLote;
import es.draretro.draretro3ventas.cmd.VentaDuplicarGrupoLote;
import es.draretro.draretro3ventas.cmd.VentaModificarGrupoLote;
import es.draretro.draretro3ventas.cmd.VentaObtenerLotes;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.module.VentaLote;
import es.draretro.draretro3ventas.module.Ventas;

import java.util.ArrayList;
import java.util.List;

/**
 * Ventas Lotes.
 */
public class VentaLotesFragment extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell the numeric pad result apart from the
     * detail screen result.
     */
    static final int INDICAR_CANTIDAD = 1;
    static final int MOSTRAR_DETALLE = 2;

    /**
     * The same key is used for the creation arguments and for the saved instance state.
     */
    private static final String ARG_VENTA_CABECERA_ID = "venta_cabecera_id";

    private String venta_cabecera_id;
    private OnListFragmentInteractionListener mListener;
    private boolean mostrandoBusqueda;
    private VentaCabecera ventaCabecera;
    Context contextApp;
    Context _context;
    private RecyclerView recyclerView;
    SharedPreferences pref;
    /**
     * Set to the size of each loaded list. It is raised by one when a quantity creates a group or
     * a duplicate row, and each change is reported through onLotesLoaded.
     */
    private int nlotes = 0;
    private VentaActivity mactivity;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VentaLotesFragment() {
    }

    /**
     * The id goes into the arguments bundle, so it is available again when the system re-creates
     * the fragment.
     */
    public static VentaLotesFragment newInstance(String venta_cabecera_id) {
        VentaLotesFragment fragment = new VentaLotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venta_cabecera_id = getArguments().getString(ARG_VENTA_CABECERA_ID);
        }
        // The cast fails if the host is not a VentaActivity. _cargar_lotes reads mostrarFicha from
        // this reference.
        mactivity = (VentaActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_ventalotes_list, container, false);
        // Falls back to the id written by onSaveInstanceState when the arguments gave none.
        if (TextUtils.isEmpty(venta_cabecera_id)  && bundle!=null)
            venta_cabecera_id = bundle.getString(ARG_VENTA_CABECERA_ID);
        // Set the adapter
        if (view instanceof RecyclerView) {
            // contextApp is available here because onAttach runs before onCreateView.
            pref = App.get(contextApp).getCurrentSharedPreferences();
            recyclerView= (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(_context));
            cargar_lotes();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context=context;
        contextApp = context.getApplicationContext();
        // The host must implement the listener. Attaching to any other context throws, so
        // mListener is non-null while the fragment is attached.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the load callback skips reporting because mListener is null.
        mListener = null;
    }

    /**
     * All three overloads go through _cargar_lotes and fill the unused filter with an empty query
     * or an empty id list.
     */
    public void cargar_lotes() {
        _cargar_lotes("",new ArrayList<String>());
    }

    public void cargar_lotes(String query) {
        _cargar_lotes(query,new ArrayList<String>());
    }

    public void cargar_lotes(List<String> lotesids) {
        _cargar_lotes("",lotesids);
    }

    /**
     * Every load also sends the activity's current mostrarFicha flag. The header returned with the
     * lots is kept in ventaCabecera, which later group creation depends on.
     */
    private void _cargar_lotes(String query, List<String> lotesids) {
        VentaObtenerLotes cmd = new VentaObtenerLotes();
        VentaObtenerLotes.XParams p = new VentaObtenerLotes.XParams();
        p.venta_cabecera_id = venta_cabecera_id;
        p.query = query;
        p.lotesids = lotesids;
        p.mostrarficha = mactivity.mostrarFicha.isBoo();
        cmd.run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerLotes.Result>() {
            @Override
            public void finished(VentaObtenerLotes.Result ventaLote) {
                // A null result leaves the current adapter and the count untouched.
                if (ventaLote == null)
                    return;
                ventaCabecera = ventaLote.VentaCabecera;
                if(recyclerView!=null){
                    // Each load replaces the adapter with a new one, so rows added or edited in
                    // place by onActivityResult are replaced by the new list.
                    recyclerView.setAdapter(new VentaLotesRecyclerViewAdapter(ventaLote.Lotes, mListener,VentaLotesFragment.this));
                    if (mListener != null) {
                        nlotes = ventaLote.Lotes.size();
                        mListener.onLotesLoaded(nlotes);
                    }
                }

            }
        });
    }

    /**
     * A lot that already has a group opens its detail screen at once. A lot without one first gets
     * a group created, and the detail screen opens once the group exists, because the screen needs
     * the group id.
     */
    public void MostrarDetalles(VentaLote vl) {
        if (vl.VentaGrupo != null) {
            LanzarActividadDetalle(vl);
        }
        else {
            // The root view is captured as final so the callback can refresh the same list.
            final RecyclerView recyclerView = (RecyclerView) getView();
            VentaAgregarGrupoLote cmd = new VentaAgregarGrupoLote();
            VentaAgregarGrupoLote.XParams p = new VentaAgregarGrupoLote.XParams();
            p.articuloLoteCabecera = vl.ArticuloLoteCabecera;
            // With the preference unset or true, the new group starts with quantity 1; otherwise
            // it starts with 0.
            if (pref.getBoolean("ajuste_ficha_agregar_un_lote",true))
                p.cantidad = 1;
            else
                p.cantidad=0;
            p.ventaCabecera = ventaCabecera;
            cmd.run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaAgregarGrupoLote.Result>() {
                @Override
                public void finished(final VentaAgregarGrupoLote.Result result) {
                    vl.VentaGrupo = result.VentaGrupo;
                    vl.Cantidad = result.Cantidad;
                    recyclerView.getAdapter().notifyDataSetChanged();
                    LanzarActividadDetalle(vl);
                }
            });
        }
    }

    /**
     * The group id is sent under "venta_grupo_id", and the MOSTRAR_DETALLE branch reads the same
     * key back from the result.
     */
    private void LanzarActividadDetalle(VentaLote lote) {
        Intent intent = new Intent(_context,VentaLoteActivity.class);
        intent.putExtra("venta_grupo_id",lote.VentaGrupo.getVenta_Grupo_Id());
        startActivityForResult(intent, MOSTRAR_DETALLE);
    }

    /**
     * The lot id goes out and comes back as "extra_itemid", and onActivityResult uses it to find
     * the row again. The starting value is the current quantity rounded down, for example 2.75
     * becomes 2.0, and a missing or NaN quantity starts at 0.0.
     */
    public void IndicarCantidad(VentaLote lote) {
        Intent intent = new Intent(_context, NumericPadActivity.class);
        intent.putExtra("extra_itemid",lote.Id);
        intent.putExtra("extra_title", ModelUtils.ToText(lote.ArticuloLoteCabecera));
        if (lote.Cantidad == null || Double.isNaN(lote.Cantidad.Cantidad))
            intent.putExtra("extra_value", 0.0);
        else
            intent.putExtra("extra_value", Math.floor(lote.Cantidad.Cantidad));
        // The pad gets the "extra_negative" flag only for lots whose details cannot be modified.
        if (!lote.VentaLoteDetallesModificable)
            intent.putExtra("extra_negative",true);
        startActivityForResult(intent,INDICAR_CANTIDAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INDICAR_CANTIDAD && resultCode == Activity.RESULT_OK) {
            if (data!=null) {
                final String itemid = data.getStringExtra("extra_itemid");
                final double valor = data.getDoubleExtra("extra_value", 0.0);
                final RecyclerView recyclerView = (RecyclerView) getView();
                VentaLotesRecyclerViewAdapter adapter = (VentaLotesRecyclerViewAdapter) recyclerView.getAdapter();
                // Linear search by lot id. The break after the match limits the work to the first
                // row with that id.
                for(final VentaLote vl : adapter.mValues) {
                    if(vl.Id.equals(itemid)) {
                        if (vl.VentaGrupo == null) {  //el anterior estaba a 0
                            // Entering 0 for a lot that has no group does nothing, so no empty
                            // group is created.
                            if (valor != 0.0) {
                                VentaAgregarGrupoLote cmd = new VentaAgregarGrupoLote();
                                VentaAgregarGrupoLote.XParams p = new VentaAgregarGrupoLote.XParams();
                                p.articuloLoteCabecera = vl.ArticuloLoteCabecera;
                                p.cantidad = valor;
                                p.ventaCabecera = ventaCabecera;
                                cmd.run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaAgregarGrupoLote.Result>() {
                                    @Override
                                    public void finished(final VentaAgregarGrupoLote.Result result) {
                                        // The returned group and quantity are written into the
                                        // same row object, so the next bind shows the new values.
                                        vl.VentaGrupo = result.VentaGrupo;
                                        vl.Cantidad = result.Cantidad;
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                        mListener.onLotesChanged();
                                        nlotes++;
                                        mListener.onLotesLoaded(nlotes);
                                    }
                                });
                            }
                        } else if (vl.VentaGrupo.getModificable()) { // grupo existe y modificable
                            VentaModificarGrupoLote cmd = new VentaModificarGrupoLote();
                            VentaModificarGrupoLote.XParams p = new VentaModificarGrupoLote.XParams();
                            p.ventaGrupo = vl.VentaGrupo;
                            p.cantidadNueva = valor;
                            p.cantidadOriginal = vl.Cantidad.Cantidad;
                            cmd.run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaModificarGrupoLote.Result>() {
                                @Override
                                public void finished(final VentaModificarGrupoLote.Result result) {
                                    vl.VentaGrupo = result.VentaGrupo;
                                    vl.Cantidad = result.Cantidad;
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                    mListener.onLotesChanged();
                                }
                            });
                        } else { // grupo existe y no modificable
                            VentaDuplicarGrupoLote cmd = new VentaDuplicarGrupoLote();
                            VentaDuplicarGrupoLote.XParams p = new VentaDuplicarGrupoLote.XParams();
                            p.original = vl.VentaGrupo;
                            p.cantidad = valor;
                            cmd.run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaDuplicarGrupoLote.Result>() {
                                @Override
                                public void finished(final VentaDuplicarGrupoLote.Result result) {
                                    VentaLote nuevovl = new VentaLote();
                                    nuevovl.VentaGrupo = result.vg;
                                    nuevovl.ArticuloLoteCabecera = result.vg.getArticuloLoteCabecera();
                                    nuevovl.Cantidad = result.qta;
                                    // The new row's id is the new group's id, not the lot id, so
                                    // later pad results for this row match it by that id. The
                                    // offer text is copied from the source row.
                                    nuevovl.Id = result.vg.getVenta_Grupo_Id();
                                    nuevovl.Oferta = vl.Oferta;
                                    nuevovl.VentaLoteDetallesModificable = result.VentaLoteDetallesModificable;
                                    VentaLotesRecyclerViewAdapter adapter = (VentaLotesRecyclerViewAdapter) recyclerView.getAdapter();
                                    // The new row is appended to the adapter's shared list, so it
                                    // appears at the end of the list.
                                    adapter.mValues.add(nuevovl);
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                    mListener.onLotesChanged();
                                    nlotes++;
                                    mListener.onLotesLoaded(nlotes);
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }
        else if (requestCode == MOSTRAR_DETALLE && resultCode == Activity.RESULT_OK) {
            if (data!=null) {
                final String venta_grupo_id = data.getStringExtra("venta_grupo_id");
                final RecyclerView recyclerView = (RecyclerView) getView();
                VentaLotesRecyclerViewAdapter adapter = (VentaLotesRecyclerViewAdapter) recyclerView.getAdapter();
                for (final VentaLote vl : adapter.mValues) {
                    if (vl.VentaGrupo != null && vl.VentaGrupo.getVenta_Grupo_Id().equals(venta_grupo_id)) {
                        vl.Cantidad = Ventas.getCantidadLote(vl.VentaGrupo);
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty id is not saved, and onCreateView then keeps whatever it already has.
        if (!TextUtils.isEmpty(venta_cabecera_id))
            outState.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
        super.onSaveInstanceState(outState);
    }

    /**
     * Implemented by the host activity. onLotesChanged signals that a quantity was applied, and
     * onLotesLoaded carries the current row count.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(VentaLote item);
        void onLotesChanged();
        void onLotesLoaded(int nlotes);
    }
}
