/*
 * Static helpers for record sheets: one turns an encoded sales string into twelve monthly entries
 * comparing this year with the previous one, the other picks a customer address by type with a
 * fallback order.
 */
package es.draretro.draretro3ventas.module;

import es.draretro.draretro3facade.dto.DateTime;
import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.Direccion;

import java.util.ArrayList;
import java.util.List;

public final class Fichas
{
    public static List<VentaAcumulada> parseVentasAcumuladas(String cadena)
    {
        List<VentaAcumulada> ventasAcumuladas = new ArrayList<VentaAcumulada>(12);

        // Only entries for this year and the one before are kept; other years are parsed and
        // dropped.
        int ano = DateTime.Today().getYear();

        for (int mes = 1; mes < 13; mes++)
        {
            DateTime f = new DateTime(ano, mes, 1);

            VentaAcumulada v = new VentaAcumulada();
            v.Mes = mes;
            v.MesDesc = f.toString("MMM");

            ventasAcumuladas.add(v);
        }

        // An empty string returns twelve months with only Mes and MesDesc set.
        if (cadena.length() > 0)
        {
            String[] values = cadena.split(";");

            for (String value : values)
            {
                // Entries read year, month:value[:eurosValue], with a four-digit year and the rest
                // as month; the current year then 03 with 10.5 and 12 gives March Valor 10.5 and
                // ValorEuros 12. A later duplicate overwrites an earlier one.
                String[] v = value.split(":");

                int ano_value = Integer.parseInt(v[0].substring(0, 4));
                int mes_value = Integer.parseInt(v[0].substring(4));
                double valor_value = Double.parseDouble(v[1]);
                double valorEuros_value = 0;

                if(v.length > 2)
                    valorEuros_value = Double.parseDouble(v[2]);
                
                // A month outside 1 to 12 matches no entry and is ignored.
                for (VentaAcumulada va : ventasAcumuladas)
                {
                    if (va.Mes == mes_value)
                    {
                        if (ano_value == ano)
                        {
                            va.Valor = valor_value;
                            va.ValorEuros = valorEuros_value;
                        }
                        else if (ano_value == ano - 1)
                        {
                            va.ValorAnoAnterior = valor_value;
                            va.ValorEurosAnoAnterior = valorEuros_value;
                        }

                        break;
                    }
                }
            }
        }

        return ventasAcumuladas;
    }

    public static final String DIRECCION_FISCAL = "Fiscal";
    public static final String DIRECCION_GENERICA = "Generica";
    public static final String DIRECCION_REPARTO = "Entrega Mercancias(Reparto)";

    public static Direccion obtenerDireccion(Cliente cliente){
        return obtenerDireccion(cliente, DIRECCION_GENERICA);
    }
    public static Direccion obtenerDireccion(Cliente cliente, String primeraOpcion)
    {
        Direccion direccion = null;

        // The first address whose type equals primeraOpcion wins at once. Otherwise the result is
        // the last generic address, or else the first address; Fiscal then Reparto, asked for
        // Generica, gives Fiscal. No addresses give null.
        for (Direccion dc : cliente.getDirecciones())
        {
            if (dc.getTipo().equals(primeraOpcion))
            {
                direccion = dc;
                break;
            }

            if (dc.getTipo().equals(DIRECCION_GENERICA) || direccion == null)
                direccion = dc;
        }

        return direccion;
    }
}
