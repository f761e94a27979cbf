/*
 * Shows one client's debt: a list of debt items, totals, risk limit and a horizontal bar chart,
 * plus a floating button that creates a collection group. The client id comes from the arguments,
 * or from saved state when the arguments lack it. Every onResume reloads the debt through
 * ClienteObtenerDeudas; the result feeds MostrarDeuda, sets the button's visibility and reports
 * the item count to the host. The host must implement OnListFragmentInteractionListener, or
 * onAttach throws. The button runs CobroAgregar, optionally sends the client location, then opens
 * CobroActivity with a shared-element transition.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.ClienteObtenerDeudas;
import es.draretro.draretro3ventas.cmd.CobroAgregar;
import es.draretro.draretro3ventas.cmd.MobileSyncPdfVentasObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.module.DeudaResumen;
import es.draretro.draretro3ventas.module.Visitas;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ClienteDeudaFragment extends Fragment {

    private OnListFragmentInteractionListener mListener;
    private static final String ARG_CLIENTE_ID = "cliente_id";
    String cliente_id;
    FloatingActionButton btnCobro;


    /**
     * Paired by index with lstEscalaStep: the first maximum above the chart's raw maximum sets the
     * scale and its tick step, e.g. a raw maximum of 1200 picks 1500 with steps of 200.
     */
    private double[] lstEscalaMax = new double[] {500.0, 1000.0, 1500.0, 3000.0, 5000.0, 10000.0, 15000.0};
    private double[] lstEscalaStep = new double[] {100.0,  200.0,  200.0,  500.0, 1000.0,  2000.0,  2000.0};

    Context _context;
    App app;
    /**
     * Application context stored in onAttach, which runs before onCreateView, where App.get uses
     * it.
     */
    Context contextApp;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ClienteDeudaFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param cliente_id Id del cliente con la deuda.
     * @return A new instance of fragment ClienteDeudaFragment.
     */
    public static ClienteDeudaFragment newInstance(String cliente_id) {
        ClienteDeudaFragment fragment = new ClienteDeudaFragment();
        Bundle args = new Bundle();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clientedeuda_list, container, false);


        app = App.get(contextApp);
        //Recuperar parametros del estado guardado
        if(TextUtils.isEmpty(cliente_id) && savedInstanceState != null) {
            // The saved value is read only when the arguments gave no id.
            cliente_id = savedInstanceState.getString("cliente_id");
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_context));
        btnCobro = (FloatingActionButton) view.findViewById(R.id.nuevo_grupo_cobro);
        btnCobro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CobroAgregar.XParams params = new CobroAgregar.XParams();
                params.cliente_id = cliente_id;
                new CobroAgregar().run(ClienteDeudaFragment.this,
                        params,
                        new AppAsyncTask.OnAsyncTaskFinished<CobroAgregar.Result>() {
                            @Override
                            public void finished(CobroAgregar.Result parametros) {

                                // Location data is optional; the group screen opens either way.
                                if (parametros.datos_ubicacion != null) {
                                    Visitas.enviarUbicacionCliente(parametros.datos_ubicacion, app, "Localizacion");
                                }
                                // The button is the shared element, matched by the transition name
                                // "cobro_card".
                                verGrupoCobro(btnCobro, parametros.grupo.getTesoreria_Movimiento_Desglose_Grupo_Id());
                            }
                        });
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        actualizar_lista();
    }

    public void actualizar_lista() {
        // Runs on each resume, so returning from CobroActivity shows the updated debt.
        new ClienteObtenerDeudas().run(this, cliente_id,
                new AppAsyncTask.OnAsyncTaskFinished<ClienteObtenerDeudas.Result>() {
                    @Override
                    public void finished(ClienteObtenerDeudas.Result parametros) {

                        MostrarDeuda(parametros);

                        if (mListener != null) {
                            mListener.onDeudaLoaded(parametros.Deudas.size());
                        }

                        // Same rule as in MostrarDeuda: with delivery blocking on, delivery not
                        // started and delivery states present, no collection may be added. This
                        // runs after MostrarDeuda, which also shows or hides this same button by
                        // hayDeudaCobrable.
                        if (app.getRepartoMecanizadoBloquearEntrega() == true
                                &&
                            parametros.entrega_inciada == false
                                &&
                            parametros.estadoEntregas.isEmpty() == false) {
                            btnCobro.setVisibility(View.GONE);
                        } else {
                            btnCobro.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void verGrupoCobro(View view, String tesoreria_movimiento_desglose_grupo_id) {
        Intent intent = new Intent(getActivity(), CobroActivity.class);
        intent.putExtra("Tesoreria_Movimiento_Desglose_Grupo_Id", tesoreria_movimiento_desglose_grupo_id);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "cobro_card");
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        return;
    }


    /**
     * Fills the list, totals, risk text and chart from one ClienteObtenerDeudas result; it needs
     * the fragment view to exist, since every widget is looked up through getView().
     */
    private void MostrarDeuda(ClienteObtenerDeudas.Result deudas) {

        View fragmentview = this.getView();
        boolean cobros_permitidos = true;

        if (app.getRepartoMecanizadoBloquearEntrega() == true
                &&
                deudas.entrega_inciada == false
                &&
                deudas.estadoEntregas.isEmpty() == false) {
            cobros_permitidos = false;
        }
        //Adaptador
        RecyclerView recyclerView = (RecyclerView) fragmentview.findViewById(R.id.list);
        // The adapter receives the negated permission, so items are flagged when collections are
        // blocked.
        recyclerView.setAdapter(new ClienteDeudaRecyclerViewAdapter(_context, deudas.Deudas, mListener, !cobros_permitidos));

        //Boton para agregar un grupo ?
        FloatingActionButton btnAgregar = (FloatingActionButton) fragmentview.findViewById(R.id.nuevo_grupo_cobro);
        if(deudas.hayDeudaCobrable) {
            btnAgregar.show();
        } else {
            btnAgregar.hide();
        }
        btnAgregar.setEnabled(deudas.hayDeudaCobrable);

        // Resumen: Total docs
        TextView tvTotalDocuemntos = (TextView) fragmentview.findViewById(R.id.cliente_deuda_total_documentos);
        tvTotalDocuemntos.setText(Fmt.dinero(deudas.TotalDocumentos));
        // Resumen: Total efectos
        TextView tvTotalEfectos = (TextView) fragmentview.findViewById(R.id.cliente_deuda_total_efectos);
        tvTotalEfectos.setText(Fmt.dinero(deudas.TotalEfectos));
        // Resumen: Total riesgo
        TextView tvRiesgo = (TextView) fragmentview.findViewById(R.id.cliente_deuda_riesgo);
        // A risk of -1 means no limit is defined; it is shown as text in the normal color.
        if (deudas.Riesgo == -1) {
            tvRiesgo.setText("No definido");
            tvRiesgo.setTextColor(fragmentview.getResources().getColor(R.color.colorPrimary));
        } else {
            tvRiesgo.setText(Fmt.dinero(deudas.Riesgo));
            // Documents above the risk limit are colored as a warning.
            if (deudas.TotalDocumentos > deudas.Riesgo) {
                tvRiesgo.setTextColor(fragmentview.getResources().getColor(R.color.colorAviso));
            } else {
                tvRiesgo.setTextColor(fragmentview.getResources().getColor(R.color.colorPrimary));
            }
        }

        // Resumen: grafico
        View gc = fragmentview.findViewById(R.id.cliente_deuda_graph);
        // getWidth is 0 before the view is first laid out, in which case every bar and tick width
        // below is 0.
        double parent_width = (double)gc.getWidth();
        // With no limit (-1) the maximum is simply the combined total.
        double maximo_bruto = Math.max(deudas.Riesgo, deudas.TotalDocumentos + deudas.TotalEfectos);
        double maximo = maximo_bruto;
        // This raw step is kept only when no table entry exceeds the maximum, i.e. from 15000 up;
        // e.g. 20000 gives steps of 2000.
        double step = maximo_bruto / 10.0;
        for (int i=0; i < lstEscalaMax.length; i++) {
            if (lstEscalaMax[i] > maximo) {
                maximo = lstEscalaMax[i];
                step = lstEscalaStep[i];
                break;
            }
        }
        double wtotal = deudas.TotalDocumentos + deudas.TotalEfectos;
        // The chart is shown only for a positive combined total; zero or net credit hides it.
        if (wtotal > 0.0) {
            gc.setVisibility(View.VISIBLE);
            // Pixels per currency unit, e.g. width 700 and scale 1000 give 0.7.
            double onepixel = parent_width / maximo;
            //Barra
            double docw;
            double efectosw;
            // A negative part is folded into the other bar so only the net amount is drawn, e.g.
            // documents -100 and efectos 500 give an efectos bar of 400 and no documents bar.
            if (deudas.TotalDocumentos < 0) {
                docw = 0;
                efectosw = deudas.TotalDocumentos + deudas.TotalEfectos;
            } else if (deudas.TotalEfectos < 0) {
                docw = deudas.TotalDocumentos + deudas.TotalEfectos;
                efectosw = 0;
            } else {
                docw = deudas.TotalDocumentos;
                efectosw = deudas.TotalEfectos;
            }
            View docgc = fragmentview.findViewById(R.id.cliente_deuda_graph_documentos);
            docgc.setLayoutParams(new LinearLayout.LayoutParams((int)(docw * onepixel), LinearLayout.LayoutParams.MATCH_PARENT));
            View eftgc = fragmentview.findViewById(R.id.cliente_deuda_graph_efectos);
            eftgc.setLayoutParams(new LinearLayout.LayoutParams((int)(efectosw * onepixel), LinearLayout.LayoutParams.MATCH_PARENT));
            //Riesgo
            double riesgo = deudas.Riesgo == -1 ? maximo : deudas.Riesgo;

            // Width of the within-limit zone; the over-limit zone takes the rest, e.g. risk 800 at
            // 0.7 px gives 560 px and 140 px of a 700 px chart.
            int riesgo_ok = (int)(riesgo * onepixel);
            View docgc2 = fragmentview.findViewById(R.id.cliente_deuda_graph_riesgo_ok);
            docgc2.setLayoutParams(new LinearLayout.LayoutParams(riesgo_ok, LinearLayout.LayoutParams.MATCH_PARENT));
            docgc2 = fragmentview.findViewById(R.id.cliente_deuda_graph_riesgo_sobrepasado);
            docgc2.setLayoutParams(new LinearLayout.LayoutParams((int)parent_width - riesgo_ok, LinearLayout.LayoutParams.MATCH_PARENT));

            //Escala
            LinearLayout ll = fragmentview.findViewById(R.id.cliente_deuda_graph_escala);
            // Cleared first because this runs after every reload.
            ll.removeAllViews();
            // Each tick is a 1 px white line plus a label one pixel narrower than a step, so a
            // tick spans step*onepixel; scale 1000 with step 200 yields ticks 0, 200, 400, 600 and
            // 800. The compound addition truncates the sum back to int.
            int current = 0;
            while (current < maximo) {
                View v = new View(_context);
                v.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                v.setBackgroundColor(0xFFFFFFFF);
                ll.addView(v);
                v = createEscalaTextView(current, (int)(step * onepixel) - 1);
                ll.addView(v);
                current += step;
            }
        } else {
            gc.setVisibility(View.GONE);
        }

        //Mensaje sobre la deuda
        TextView tvMsgDeuda = (TextView) fragmentview.findViewById(R.id.cliente_msg_deuda);
        if (TextUtils.isEmpty(deudas.msg_filtro_deuda) == false) {
            tvMsgDeuda.setVisibility(View.VISIBLE);
            tvMsgDeuda.setText(deudas.msg_filtro_deuda);
        } else {
            tvMsgDeuda.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one transparent scale label with white 10sp text showing the tick value, given the
     * width left after its separator line.
     */
    private View createEscalaTextView(double c, int width) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView tv = new TextView(_context);
        tv.setBackgroundColor(0x00000000);
        tv.setTextColor(0xFFFFFFFF);
        tv.setPadding(2, 0, 0, 0);
        tv.setTextSize(10);
        tv.setLayoutParams(lp);
        tv.setText(Fmt.cantidad(c));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        return tv;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        contextApp = context.getApplicationContext();
        // The host activity serves as both list and load listener.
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
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty id is saved, matching the restore check in onCreateView.
        if(TextUtils.isEmpty(cliente_id) == false) {
            outState.putString("cliente_id", cliente_id);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * onDeudaLoaded receives the item count after each reload; the listener is also handed to the
     * list adapter.
     */
    public interface OnListFragmentInteractionListener {

        void onListFragmentInteraction(DeudaResumen item);
        void onDeudaLoaded(int deudas_count);
        void onPdfLoad(MobileSyncPdfVentasObtener.XParams params);
    }
}
