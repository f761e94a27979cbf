/*
 * Shows the comment lines of one sale in a list and lets the user add or delete them. The sale
 * header id comes from the arguments set by newInstance, or from saved state as a fallback, and is
 * used for every load and add. Each add or delete runs an async command whose completion calls
 * cargar_comentarios, which rebuilds the whole adapter from the server list and reports the count
 * to the host activity through OnComentariosListener. The host must implement that interface, or
 * onAttach throws. The adapter calls back into eliminar_comentario when a row's cancel icon is
 * tapped.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3ventas.cmd.VentaDetalleComentarioAgregar;
import es.draretro.draretro3ventas.cmd.VentaDetalleComentarioEliminar;
import es.draretro.draretro3ventas.cmd.VentaObtenerComentarios;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.VentaDetalle;

import java.util.List;

/**
 A simple {@link Fragment} subclass.
 Use the {@link VentaComentariosFragment#newInstance} factory method to
 create an instance of this fragment.
 */
public class VentaComentariosFragment extends Fragment {

  /**
   * Bundle key shared by the factory arguments and the saved instance state, so either source can
   * fill venta_cabecera_id.
   */
  private static final String ARG_VENTA_CABECERA_ID = "venta_cabecera_id";

  private String venta_cabecera_id;
  /**
   * Host activity, set in onAttach and cleared in onDetach; the load callback checks it for null
   * because the async command can finish after the fragment is detached.
   */
  private OnComentariosListener mListener;
  private RecyclerView recyclerView;
  /**
   * Count from the last load, updated only while a listener is attached.
   */
  private int ncomentarios = 0;
  private FloatingActionButton btnAgregarComentario;

  /**
   * Context captured in onAttach; onCreateView and pedir_comentario build views and read App from
   * it, which works because attachment precedes both in the fragment lifecycle.
   */
  private Context _context;

  public VentaComentariosFragment() {
    // Required empty public constructor
  }

  /**
   * Stores the sale header id in the arguments bundle, where onCreate reads it back after any
   * recreation.
   */
  public static VentaComentariosFragment newInstance(String ventaCabeceraId) {
    VentaComentariosFragment fragment = new VentaComentariosFragment();
    Bundle args = new Bundle();
    args.putString(ARG_VENTA_CABECERA_ID, ventaCabeceraId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      venta_cabecera_id = getArguments().getString(ARG_VENTA_CABECERA_ID);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_venta_comentarios, container, false);

    // Uses the saved state only when the arguments gave no id, for example a null or empty
    // argument.
    if (TextUtils.isEmpty(venta_cabecera_id) && savedInstanceState != null)
      venta_cabecera_id = savedInstanceState.getString(ARG_VENTA_CABECERA_ID);

    recyclerView = (RecyclerView) view.findViewById(R.id.list_comentarios);

    // The layout manager must be set before the adapter arrives from the async load, or the list
    // shows no rows.
    recyclerView.setLayoutManager(new LinearLayoutManager(_context));
    // Loading starts here because the finished callback needs recyclerView to exist.
    cargar_comentarios();

    btnAgregarComentario = (FloatingActionButton) view.findViewById(R.id.agregar_comentario);
    btnAgregarComentario.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        pedir_comentario();
      }
    });

    // Hides the add button when the server schema version held by App is below 73; the list and
    // its delete icons are shown regardless.
    int schemaVersion = ((App)_context.getApplicationContext()).getSchemaVersionServer();
    if (schemaVersion < 73) btnAgregarComentario.setVisibility(View.GONE);


    return view;
  }

  @Override
  public void onAttach(Context context) {
    _context = context;
    super.onAttach(context);
    // The cast below requires the host to implement the listener; any other host fails immediately
    // with a RuntimeException.
    if (context instanceof OnComentariosListener) {
      mListener = (OnComentariosListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnComentariosListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Fetches the comments for venta_cabecera_id and, on completion, replaces the adapter with a new
   * one over the returned list rather than updating rows. The update is skipped if recyclerView is
   * null; the count is only stored and reported while a listener is attached, e.g. a reload after
   * detach fills the list but reports nothing.
   */
  private void cargar_comentarios() {
    VentaObtenerComentarios cmd = new VentaObtenerComentarios();
    cmd.run(VentaComentariosFragment.this, venta_cabecera_id,
        new AppAsyncTask.OnAsyncTaskFinished<List<VentaDetalle>>() {
          @Override
          public void finished(List<VentaDetalle> coments) {
            if (recyclerView != null) {
              recyclerView.setAdapter(new VentaComentariosRecyclerViewAdapter(coments,
                  VentaComentariosFragment.this));
              if (mListener != null) {
                ncomentarios = coments.size();
                mListener.onCargarComentarios(ncomentarios);
              }
            }
          }
        });
  }

  /**
   * Deletes the detail line by its id, then reloads the full list so rows and count reflect the
   * server state instead of a local removal.
   */
  public void eliminar_comentario(String ventaDetalleId) {

    VentaDetalleComentarioEliminar cmd = new VentaDetalleComentarioEliminar();
    cmd.run(VentaComentariosFragment.this, ventaDetalleId, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
      @Override
      public void finished(Void obj) {
        cargar_comentarios();
      }
    });
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnComentariosListener {
    /**
     * Called after every load, including each reload that follows an add or a delete.
     */
    void onCargarComentarios(int cantidad);
  }


  /**
   * Sends the text together with the current sale header id, then reloads the list. The text is
   * passed exactly as typed, so an empty entry is sent too.
   */
  private void agregar_comentario(String comentario) {
    VentaDetalleComentarioAgregar ventaDetalleComentarioAgregar = new VentaDetalleComentarioAgregar();

    VentaDetalleComentarioAgregar.XParams params = new VentaDetalleComentarioAgregar.XParams();
    params.comentario = comentario;
    params.venta_cabecera_id = venta_cabecera_id;

    ventaDetalleComentarioAgregar.run(VentaComentariosFragment.this, params, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
      @Override
      public void finished(Void obj) {
        cargar_comentarios();
      }
    });
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stores the id only when non-empty; otherwise the key is absent and onCreateView has nothing
    // to restore.
    if (!TextUtils.isEmpty(venta_cabecera_id))
      outState.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);

    super.onSaveInstanceState(outState);
  }

  /**
   * Builds a dialog whose only input is an EditText inside a padded vertical LinearLayout;
   * "Agregar" hands the text to agregar_comentario and "Cancelar" only dismisses. The EditText is
   * final so the button listener can read it.
   */
  private void pedir_comentario() {
    final EditText comentario;

    AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.AlertDialogCustom);
    builder.setTitle("Comentario");

    comentario = new EditText(_context);
    comentario.setHint("...");
    final LinearLayout ll = new LinearLayout(_context);
    ll.setOrientation(LinearLayout.VERTICAL);
    // Padding values are raw pixels, so the margin around the input varies with screen density.
    ll.setPadding(30, 10, 30, 10);
    ll.addView(comentario);
    builder.setView(ll);

    builder.setPositiveButton("Agregar", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        String coment = comentario.getText().toString();
        agregar_comentario(coment);
      }
    });
    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        //cancela
        dialog.dismiss();
      }
    });
    builder.show();
  }


}
