/*
 * Shows the collections summary for one date: a list of collected items plus totals for cash,
 * effects and electronic payments. The date travels in the arguments bundle as ticks, written by
 * newInstance and read back in onCreate. Each onResume reloads the data through
 * CobroObtenerResumen, and when that finishes it installs a fresh adapter and fills the three
 * totals. The host must implement OnListFragmentInteractionListener, which onAttach enforces, and
 * item taps are forwarded to it.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.cmd.CobroObtenerResumen;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.model.TesoreriaCarteraEfectoCobrado;

public class CobroResumenFragment extends Fragment {

    private static final String ARG_FECHA_COBRO = "fecha cobro";
    private OnListFragmentInteractionListener mListener;
    private DateTime fecha;

    public CobroResumenFragment() {
    }

    public static CobroResumenFragment newInstance(DateTime fecha) {
        CobroResumenFragment fragment = new CobroResumenFragment();
        Bundle args = new Bundle();
        // The date is stored as a long tick count so it fits in a Bundle; onCreate rebuilds it
        // with the DateTime(long) constructor.
        args.putLong(ARG_FECHA_COBRO, fecha.getTicks());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fecha stays null and is passed on as null to CobroObtenerResumen.
        if (getArguments() != null) {
            fecha = new DateTime(getArguments().getLong(ARG_FECHA_COBRO));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cobroresumen_list, container, false);
        // The layout manager is set only when the inflated root is itself the RecyclerView;
        // findViewById then returns that same view.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means the list and totals are re-read whenever the screen
        // returns to the foreground, for example after CobroActivity closes.
        MostrarCobros();
    }

    private void MostrarCobros() {
        new CobroObtenerResumen().run(this, fecha, new AppAsyncTask.OnAsyncTaskFinished<CobroObtenerResumen.Result>() {
            @Override
            public void finished(CobroObtenerResumen.Result valor) {
                // Views are looked up when the task finishes rather than cached, so the callback
                // relies on the fragment still having its view at that moment.
                View view = getView();
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
                // A new adapter is built for each load, holding the listener current at that time.
                recyclerView.setAdapter(new CobroResumenRecyclerViewAdapter(
                        valor.Efectos, mListener));

                TextView totalEfectivo = (TextView) view.findViewById(R.id.cobro_resumen_total_efectivo);
                TextView totalEfectos = (TextView) view.findViewById(R.id.cobro_resumen_total_efectos);
                TextView totalElectronico = (TextView) view.findViewById(R.id.cobro_resumen_total_electronico);

                totalEfectivo.setText(Fmt.dinero(valor.TotalEfectivo));

                // The count appears only from two items up: with 3 effects totalling 150 the text
                // is "3 docs., " followed by the formatted 150, while with 1 it is only the
                // amount.
                if (valor.NumeroEfectos < 2) {
                    totalEfectos.setText(Fmt.dinero(valor.TotalEfectos));
                } else {
                    totalEfectos.setText(valor.NumeroEfectos + " docs., " + Fmt.dinero(valor.TotalEfectos));
                }

                if (valor.NumeroElectronico < 2) {
                    totalElectronico.setText(Fmt.dinero(valor.TotalElectronico));
                } else {
                    // The electronic total uses the same threshold, but shows the count followed
                    // by two spaces, without the "docs." label.
                    totalElectronico.setText(valor.NumeroElectronico + "  " + Fmt.dinero(valor.TotalElectronico));
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when attached to a host that cannot receive item taps.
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
        // Cleared so the fragment no longer refers to the detached host.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onEfectoSeleccionado(TesoreriaCarteraEfectoCobrado item);
    }
}
