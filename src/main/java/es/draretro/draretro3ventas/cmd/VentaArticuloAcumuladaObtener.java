/*
 * Loads an accumulated article sales record and builds what its screen shows. This covers an
 * optional box fraction, period titles based on the last data load date, and net box, euro and
 * expense-percentage figures. These figures come from one of three raw queries, picked by the
 * report settings. Titles are built before the record is checked, so a missing record still
 * returns titles and a zero fraction.
 */
package es.draretro.draretro3ventas.cmd;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.R;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ListUtils;
import es.draretro.draretro3ventas.core.QueryResult;
import es.draretro.draretro3ventas.core.Round;
import es.draretro.draretro3ventas.model.CargaInfo;
import es.draretro.draretro3ventas.model.Venta_Articulo_Acumulada;
import es.draretro.draretro3ventas.module.ServerConfigHelper;

import java.util.HashMap;

public class VentaArticuloAcumuladaObtener extends AppAsyncTask<String, VentaArticuloAcumuladaObtener.Result>
{
    @Override
    protected Result doOneInBackground(String venta_articulo_acumulada_id)
    {
        Result result = new Result();
        result.vaa = session.getVenta_Articulo_AcumuladaDao().load(venta_articulo_acumulada_id);

        //Calculo fraccion, si procede.
        ServerConfigHelper configHelper = new ServerConfigHelper(session);
        // `fracciones` stays 0 unless the record exists and the VentaFraccionesPdas setting is on;
        // it then takes the units per box of the record's format.
        if (result.vaa != null && configHelper.get("VentaFraccionesPdas", false))
        {
            result.fracciones = result.vaa.getArticuloFormato().getUnidades_Caja();
        }

        //Titulos y delta
        int delta = configHelper.get("VentaArticuloAcumulada_Delta_Ejercicio", 1);
        // The setting counts years back, so it is negated before `addYears`: the default 1 becomes
        // -1 and 2 becomes -2, giving a comparison year one or two years before the load date.
        delta *= -1;

        CargaInfo cargaInfo = session.getCargaInfoDao().load("fecha_carga");
        DateTime dt_carga = null;
        try
        {
            // If the stored load date is not a number or missing, the service date is used instead.
            long value = Long.parseLong(cargaInfo != null ? cargaInfo.getValor() : null);
            dt_carga = new DateTime(value);
        }
        catch (NumberFormatException e)
        {
            dt_carga = app.getFechaServicio();
        }

        DateTime dt_anterior = dt_carga.addYears(delta);
        int year_anterior = dt_anterior.getYear();

        result.titulos = new HashMap<String, String>();
        result.titulos.put("AnoAnterior", String.format("%d", year_anterior));
        result.titulos.put("MesAnoAnterior", dt_anterior.get_MesAnoText());
        result.titulos.put("MesActual", dt_carga.get_MesAnoText());
        String dia_actual = DateTime.Now().get_DiaMesText();
        String dia_carga = dt_carga.get_DiaMesText();
        // When the load date's day-month text differs from today's, the period is shown as a
        // range, "load-today"; loaded today, it is the single day.
        if (!dia_actual.equals(dia_carga))
        {
            result.titulos.put("PeriodoCarga", String.format("%s-%s", dia_carga, dia_actual));
        }
        else
        {
            result.titulos.put("PeriodoCarga", dia_carga);
        }

        String IncluirVentas = configHelper.get("Informes_IncluirVentas", "");
        boolean IncluirSIG = configHelper.get("Informes_IncluirSIG", true);

        QueryResult qr = null;
        // No record means no sales figures; `VentaPda_Cajas`, `VentaPda_Euros` and `GastoPda` keep
        // 0.
        if (result.vaa == null)
        {
            return result;
        }
        // "SoloIntermediaciones" and "SinIntermediaciones" choose the filtered queries; any other
        // value, including the empty default, uses the general query. All three are keyed on the
        // record's article format id.
        if (IncluirVentas.equals("SoloIntermediaciones"))
        {
            // These queries use the record id, so a missing record returns the result above
            // without sale figures.
            qr = ListUtils.rawQuery(session, R.raw.venta_articulo_acumulada_solo_intermediacion,
                    new String[]
                    {
                            result.vaa.getArticulo_Formato_Id()
                    });
        }
        else if (IncluirVentas.equals("SinIntermediaciones"))
        {
            qr = ListUtils.rawQuery(session, R.raw.venta_articulo_acumulada_sin_intermediacion,
                    new String[]
                    {
                            result.vaa.getArticulo_Formato_Id()
                    });
        }
        else
        {
            qr = ListUtils.rawQuery(session, R.raw.venta_articulo_acumulada,
                    new String[]
                    {
                            result.vaa.getArticulo_Formato_Id()
                    });
        }

        // Each row overwrites the result fields, so with several rows the last one's figures
        // remain.
        for (QueryResult.Row row : qr)
        {
            double VentaCajas = row.getDouble(0);
            double VentaEuros = row.getDouble(1);
            double GastoEuros = row.getDouble(2);
            double VentaDevueltaCajas = row.getDouble(3);
            double VentaDevueltaImporteOperativo = row.getDouble(4);
            double VentaDevueltaImporteVinculado = row.getDouble(5);

            // With SIG excluded, both returned amounts are taken off the sales euros before they
            // are stored or used for the percentage.
            if (!IncluirSIG)
            {
                VentaEuros = VentaEuros - VentaDevueltaImporteOperativo - VentaDevueltaImporteVinculado;
            }

            // Net boxes: 10 sold with 2 returned gives 8.
            result.VentaPda_Cajas = VentaCajas - VentaDevueltaCajas;
            result.VentaPda_Euros = VentaEuros;

            // The expense is added only after `VentaPda_Euros` is stored, so the stored euros
            // exclude it and the percentage base includes it. For example, 900 sales and 100
            // expense give a base of 1000 and `Round.round(10.0)`.
            VentaEuros += GastoEuros;
            if (VentaEuros <= 0)
            {
                result.GastoPda = 0;
            }
            else if (VentaEuros > 0)
            {
                result.GastoPda = Round.round(GastoEuros * 100 / VentaEuros);
            }
            else
            {
                result.GastoPda = 100;
            }
        }

        return result;
    }

    public class Result
    {
        public Venta_Articulo_Acumulada vaa;
        public int fracciones;
        public HashMap<String, String> titulos;
        public double VentaPda_Cajas;
        public double VentaPda_Euros;
        public double GastoPda;
    }
}
