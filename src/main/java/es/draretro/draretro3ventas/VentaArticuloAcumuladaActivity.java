/*
 * Shows accumulated sales figures for one article format, identified by an id from the intent
 * extras. Each onResume runs VentaArticuloAcumuladaObtener, and its callback passes the result
 * fields to mostrar_venta_articulo_acumulada. That method fills four columns (previous year,
 * current month, same month last year and load period) of box quantities, euro sales and cost
 * percentages, plus their titles. When no accumulated record comes back, it shows a toast instead.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.VentaArticuloAcumuladaObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.CajasUnidades;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.Venta_Articulo_Acumulada;

import java.util.HashMap;

public class VentaArticuloAcumuladaActivity extends StateActivity {

    /**
     * The key text ends with a space, so callers must put the extra under this constant, not a
     * retyped string.
     */
    public final static String VENTA_ARTICULO_ACUMULADA_VAAID = "VENTA_ARTICULO_ACUMULADA_VAAID ";
    /**
     * Application context taken in onCreate, used only to show the "no sales" toast.
     */
    Context _context;
    public String vaaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venta_articulo_acumulada);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vaaid = extras.getString(VENTA_ARTICULO_ACUMULADA_VAAID);
        } else {
            // With no extras the command still runs, with an empty id.
            vaaid = "";
        }
        _context = this.getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the figures are fetched again each time the screen comes back
        // to the front.
        obtener_venta_articulo_acumulada();
    }


    // region "=== Obtener 'VentaArticuloAcumulada' ==="

    private void obtener_venta_articulo_acumulada() {
        new VentaArticuloAcumuladaObtener().run(this, vaaid, new AppAsyncTask.OnAsyncTaskFinished<VentaArticuloAcumuladaObtener.Result>() {
            @Override
            public void finished(VentaArticuloAcumuladaObtener.Result result) {
                // The load-period values (cajas, euros, gasto) come as separate result fields, not
                // from vaa.
                mostrar_venta_articulo_acumulada(result.vaa, result.fracciones, result.titulos, result.VentaPda_Cajas, result.VentaPda_Euros, result.GastoPda);
            }
        });
    }

    /**
     * All views are looked up and filled only when vaa is non-null; otherwise only the toast
     * appears.
     */
    private void mostrar_venta_articulo_acumulada(Venta_Articulo_Acumulada vaa, int fracciones, HashMap<String, String> titulos, double ventaPdaCajas, double ventaPdaEuros, double gastoPda) {


        if (vaa != null) {
            setTitle(ModelUtils.ToText(vaa.getArticuloFormato()));

            TextView vaa_VentaAA_Cajas = (TextView) findViewById(R.id.vaa_VentaAA_Cajas);
            TextView vaa_VentaMes_Cajas = (TextView) findViewById(R.id.vaa_VentaMes_Cajas);
            TextView vaa_VentaAAMes_Cajas = (TextView) findViewById(R.id.vaa_VentaAAMes_Cajas);
            TextView vaa_VentaPda_Cajas = (TextView) findViewById(R.id.vaa_VentaPda_Cajas);

            // Quantities use one of three formats: with fracciones above 1 and a "Caja" format,
            // CajasUnidades.ValueToText; with fracciones above 1 and another format, boxes times
            // fracciones as units (e.g. 12 × 2.5 = 30, then "u" appended); and with fracciones of
            // 1 or less, the plain box figure.
            if (fracciones > 1) {
                // An exact, case-sensitive match on the format name decides whether quantities
                // stay in boxes or convert to units.
                if (vaa.getArticuloFormato().getFormato().equals("Caja")) {
                    vaa_VentaAA_Cajas.setText(CajasUnidades.ValueToText(fracciones, vaa.getVentaAA_Cajas()));
                    vaa_VentaMes_Cajas.setText(CajasUnidades.ValueToText(fracciones, vaa.getVentaMes_Cajas()));
                    vaa_VentaAAMes_Cajas.setText(CajasUnidades.ValueToText(fracciones, vaa.getVentaAAMes_Cajas()));
                    // The load-period quantity follows the same rule as the stored totals, so all
                    // four columns share one unit.
                    vaa_VentaPda_Cajas.setText(CajasUnidades.ValueToText(fracciones, ventaPdaCajas));

                } else {
                    vaa_VentaAA_Cajas.setText(Fmt.cantidad(fracciones * vaa.getVentaAA_Cajas()) + "u");
                    vaa_VentaMes_Cajas.setText(Fmt.cantidad(fracciones * vaa.getVentaMes_Cajas()) + "u");
                    vaa_VentaAAMes_Cajas.setText(Fmt.cantidad(fracciones * vaa.getVentaAAMes_Cajas()) + "u");
                    vaa_VentaPda_Cajas.setText(Fmt.cantidad(fracciones * ventaPdaCajas) + "u");
                }
            } else {
                vaa_VentaAA_Cajas.setText(Fmt.cantidad(vaa.getVentaAA_Cajas()));
                vaa_VentaMes_Cajas.setText(Fmt.cantidad(vaa.getVentaMes_Cajas()));
                vaa_VentaAAMes_Cajas.setText(Fmt.cantidad(vaa.getVentaAAMes_Cajas()));
                vaa_VentaPda_Cajas.setText(Fmt.cantidad(ventaPdaCajas));
            }

            TextView vaa_VentaAA_Euros = (TextView) findViewById(R.id.vaa_VentaAA_Euros);
            TextView vaa_VentaMes_Euros = (TextView) findViewById(R.id.vaa_VentaMes_Euros);
            TextView vaa_VentaAAMes_Euros = (TextView) findViewById(R.id.vaa_VentaAAMes_Euros);
            TextView vaa_VentaPda_Euros = (TextView) findViewById(R.id.vaa_VentaPda_Euros);
            // Euro figures do not depend on fracciones; they are always formatted as money.
            vaa_VentaAA_Euros.setText(Fmt.dinero(vaa.getVentaAA_Euros()));
            vaa_VentaMes_Euros.setText(Fmt.dinero(vaa.getVentaMes_Euros()));
            vaa_VentaAAMes_Euros.setText(Fmt.dinero(vaa.getVentaAAMes_Euros()));
            vaa_VentaPda_Euros.setText(Fmt.dinero(ventaPdaEuros));

            TextView vaa_GastoAA = (TextView) findViewById(R.id.vaa_GastoAA);
            TextView vaa_GastoMes = (TextView) findViewById(R.id.vaa_GastoMes);
            TextView vaa_GastoAAMes = (TextView) findViewById(R.id.vaa_GastoAAMes);
            TextView vaa_GastoPda = (TextView) findViewById(R.id.vaa_GastoPda);
            // Cost values are shown through Fmt.porcentaje in all four columns.
            vaa_GastoAA.setText(Fmt.porcentaje(vaa.getGastoAA()));
            vaa_GastoMes.setText(Fmt.porcentaje(vaa.getGastoMes()));
            vaa_GastoAAMes.setText(Fmt.porcentaje(vaa.getGastoAAMes()));
            vaa_GastoPda.setText(Fmt.porcentaje(gastoPda));

            TextView vaa_tventas_AnoAnterior = (TextView) findViewById(R.id.vaa_tventas_AnoAnterior);
            TextView vaa_tgasto_AnoAnterior = (TextView) findViewById(R.id.vaa_tgasto_AnoAnterior);
            TextView vaa_tventas_MesActual = (TextView) findViewById(R.id.vaa_tventas_MesActual);
            TextView vaa_tgasto_MesActual = (TextView) findViewById(R.id.vaa_tgasto_MesActual);
            TextView vaa_tventas_MesAnoAnterior = (TextView) findViewById(R.id.vaa_tventas_MesAnoAnterior);
            TextView vaa_tgasto_MesAnoAnterior = (TextView) findViewById(R.id.vaa_tgasto_MesAnoAnterior);
            TextView vaa_tventas_Pda = (TextView) findViewById(R.id.vaa_tventas_Pda);
            TextView vaa_tgasto_Pda = (TextView) findViewById(R.id.vaa_tgasto_Pda);
            // Each title labels both the sales and the cost column of its period; a key missing
            // from the map gives null.
            vaa_tventas_AnoAnterior.setText(titulos.get("AnoAnterior"));
            vaa_tgasto_AnoAnterior.setText(titulos.get("AnoAnterior"));
            vaa_tventas_MesActual.setText(titulos.get("MesActual"));
            vaa_tgasto_MesActual.setText(titulos.get("MesActual"));
            vaa_tventas_MesAnoAnterior.setText(titulos.get("MesAnoAnterior"));
            vaa_tgasto_MesAnoAnterior.setText(titulos.get("MesAnoAnterior"));
            vaa_tventas_Pda.setText(titulos.get("PeriodoCarga"));
            vaa_tgasto_Pda.setText(titulos.get("PeriodoCarga"));

        } else {
            // Shown when the command returns no record; the views keep whatever they held before.
            Toast.makeText(_context, "No hay ventas acumuladas para el artículo", Toast.LENGTH_LONG).show();
        }
    }
}
