/*
 * Shows the customer's data sheet as a list. The customer id comes from the fragment arguments, or
 * from saved state when the arguments lack it. Each resume, and each call from the host activity
 * on sync, runs ClienteObtener asynchronously and installs a fresh ClienteFichaRecyclerViewAdapter
 * with the returned items and condition headers. The host must implement
 * OnListFragmentInteractionListener, which onAttach enforces.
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

import es.draretro.draretro3ventas.cmd.ClienteObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.module.FichaItem;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ClienteFichaFragment extends Fragment {

  private static final String ARG_CLIENTE_ID = "cliente_id";
  /**
   * Customer whose sheet is loaded; it is passed unchanged to ClienteObtener.
   */
  String cliente_id;
  Cliente cliente;
  /**
   * Context from onAttach, used to build the list's layout manager.
   */
  Context _context;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public ClienteFichaFragment() {
  }

  public static ClienteFichaFragment newInstance(String cliente_id) {
    final ClienteFichaFragment fragment = new ClienteFichaFragment();
    final Bundle args = new Bundle();
    args.putString(ARG_CLIENTE_ID, cliente_id);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      cliente_id = getArguments().getString(ARG_CLIENTE_ID);
    }
  }

  private OnListFragmentInteractionListener mListener;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    _context = context;
    // Fails immediately when the host does not implement the listener, instead of failing later on
    // a null mListener.
    if (context instanceof OnListFragmentInteractionListener) {
      mListener = (OnListFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_cliente_ficha_list, container, false);

    // Arguments take priority; saved state is only consulted when they gave no id.
    if (TextUtils.isEmpty(cliente_id)) {
      if (savedInstanceState != null) {
        cliente_id = savedInstanceState.getString(ARG_CLIENTE_ID);
      }
    }

    // Set the layout manager
    if (view instanceof RecyclerView) {
      // The inflated layout root is expected to be the RecyclerView itself, because actualizar
      // casts getView() to RecyclerView without checking.
      RecyclerView recyclerView = (RecyclerView) view;
      recyclerView.setLayoutManager(new LinearLayoutManager(_context));
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    actualizar();
  }

  /**
   * Asynchronous: the result can arrive after the view is destroyed, hence the null check. Each
   * call replaces the whole adapter, so repeated refreshes rebuild the list from scratch.
   */
  public void actualizar() {
    ClienteObtener command = new ClienteObtener();
    command.run(this, cliente_id, new AppAsyncTask.OnAsyncTaskFinished<ClienteObtener.Result>() {
          @Override
          public void finished(ClienteObtener.Result result) {
            View view = getView();
            if (view == null) {
              return;
            }
            ((RecyclerView) view).setAdapter(new ClienteFichaRecyclerViewAdapter(result.fichaItems, result.condicion_cabeceras));
          }
        }
    );
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // Stores the id only when present, for the fallback read in onCreateView.
    if (!TextUtils.isEmpty(cliente_id)) {
      savedInstanceState.putString(ARG_CLIENTE_ID, cliente_id);
    }

    super.onSaveInstanceState(savedInstanceState);
  }
  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity.
   */
  public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(FichaItem item);
  }
}
