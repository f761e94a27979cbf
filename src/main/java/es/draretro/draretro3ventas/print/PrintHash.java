/*
 * Derives short fingerprints of a sale. getPrintHash and getSerieHash each join header fields and
 * the sorted detail lines with # and take a CRC32 of the UTF-8 bytes. getPrintHash renders that
 * checksum in base 36, while getSerieHash returns it as decimal text. getCodigoDescarga hashes
 * only the sale id with SHA-256, then applies CRC32 and the same base-36 encoding. Sorting details
 * through Detalle makes both content hashes independent of group and line order, and fmt fixes the
 * number text.
 */
package es.draretro.draretro3ventas.print;

import android.text.TextUtils;

import es.draretro.draretro3ventas.model.VentaCabecera;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.model.VentaGrupo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

public class PrintHash
{
    /**
     * Eight fixed decimals, so 1.5 becomes 1.50000000. fmt swaps a locale comma for a dot so the
     * text does not depend on device locale.
     */
    private static final DecimalFormat numstr = new DecimalFormat("0.00000000");
    private static final String symbols = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * 36 symbols, giving base-36 output.
     */
    private static final long base = symbols.length();
    private static final String negative = "X";

    /**
     * Covers id, document type, number, series, payment method, both totals and each line's
     * article format and quantities.
     */
    public static String getPrintHash(VentaCabecera ventaCabecera)
    {
        List<String> listData = new ArrayList<>();

        listData.add(ventaCabecera.getVenta_Cabecera_Id());
        listData.add(ventaCabecera.getTipo_Documento());
        listData.add(ventaCabecera.getNumero() + "");
        listData.add(ventaCabecera.getSerie());

        // An empty or null payment-method id contributes the literal None.
        if (TextUtils.isEmpty(ventaCabecera.getFormaDePago_Id()))
            listData.add("None");
        else
            listData.add(ventaCabecera.getFormaDePago_Id());

        listData.add(fmt(ventaCabecera.getTotal()));
        listData.add(fmt(ventaCabecera.getTotalConImpuestos()));

        List<Detalle> detalle = new ArrayList<>();

        for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
        {
            for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles())
            {
                Detalle newDetalle = new Detalle();

                // Lines with no loaded article format contribute an empty id instead of their
                // stored one.
                newDetalle.Articulo_Formato_Id = (ventaDetalle.getArticuloFormato() != null ? ventaDetalle.getArticulo_Formato_Id() : "");
                newDetalle.Cantidad_Entrega = ventaDetalle.getCantidad_Entrega();
                newDetalle.Cantidad_Valoracion = ventaDetalle.getCantidad_Valoracion();

                detalle.add(newDetalle);
            }
        }

        // Sorting fixes line order, so reordering groups or lines leaves the hash unchanged.
        Collections.sort(detalle);
        for (Detalle det : detalle)
        {
            listData.add(det.Articulo_Formato_Id);
            listData.add(fmt(det.Cantidad_Entrega));
            listData.add(fmt(det.Cantidad_Valoracion));
        }

        // The result has the form id#type#number#series#method#total#totalWithTax, followed by
        // three fields per line.
        String combinedStr = TextUtils.join("#", listData);

        long printhash = 0;
        try
        {
            CRC32 crc = new CRC32();
            // UTF-8 is a charset every Java platform must support. printhash stays 0 only if
            // encoding fails.
            byte[] bytes = combinedStr.getBytes("UTF-8");
            crc.update(bytes);
            // CRC32 values range from 0 to 2^32-1.
            printhash = crc.getValue();
        }
        catch (UnsupportedEncodingException e)
        {
        }

        return convert_base(printhash);
    }

    /**
     * Differs from getPrintHash by using document date and client id instead of number and series.
     * It takes the article format id without the null check and returns decimal text.
     */
    public static String getSerieHash(VentaCabecera ventaCabecera)
    {
        List<String> listData = new ArrayList<>();

        listData.add(ventaCabecera.getVenta_Cabecera_Id());
        listData.add(ventaCabecera.getTipo_Documento());
        listData.add(ventaCabecera.getFecha_Documento().toString());
        listData.add(ventaCabecera.getCliente_Id());

        if (TextUtils.isEmpty(ventaCabecera.getFormaDePago_Id()))
            listData.add("None");
        else
            listData.add(ventaCabecera.getFormaDePago_Id());

        listData.add(fmt(ventaCabecera.getTotal()));
        listData.add(fmt(ventaCabecera.getTotalConImpuestos()));

        List<Detalle> detalle = new ArrayList<>();

        for (VentaGrupo ventaGrupo : ventaCabecera.getVenta_Grupos())
        {
            for (VentaDetalle ventaDetalle : ventaGrupo.getVenta_Detalles())
            {
                Detalle newDetalle = new Detalle();

                newDetalle.Articulo_Formato_Id = ventaDetalle.getArticulo_Formato_Id();
                newDetalle.Cantidad_Entrega = ventaDetalle.getCantidad_Entrega();
                newDetalle.Cantidad_Valoracion = ventaDetalle.getCantidad_Valoracion();

                detalle.add(newDetalle);
            }
        }

        Collections.sort(detalle);
        for (Detalle det : detalle)
        {
            listData.add(det.Articulo_Formato_Id);
            listData.add(fmt(det.Cantidad_Entrega));
            listData.add(fmt(det.Cantidad_Valoracion));
        }

        String combinedStr = TextUtils.join("#", listData);

        long printhash = 0;
        try
        {
            CRC32 crc = new CRC32();
            byte[] bytes = combinedStr.getBytes("UTF-8");
            crc.update(bytes);
            printhash = crc.getValue();
        }
        catch (UnsupportedEncodingException e)
        {
        }

        return (printhash < 0) ? (printhash * -1) + "" : printhash + "";
    }

    /**
     * Formats with numstr and replaces any comma with a dot. For example, 2 becomes 2.00000000.
     */
    private static String fmt(double number) { return numstr.format(number).replace(',', '.'); }

    /**
     * Repeatedly takes the remainder by 36 and prepends the matching symbol. Worked example: 71
     * gives remainder 35 (Z), then 1 gives 1, so the result is 1Z. Zero returns 0 directly.
     */
    private static String convert_base(long number)
    {
        if (number == 0) return "0";

        String symbol = "";

        if (number < 0)
        {
            number = Math.abs(number);
            symbol = negative;
        }

        // Los digitos se anteponen, por lo que la marca de negativo queda al final.
        String result = symbol;

        while (number != 0)
        {
            // Remainder lies between 0 and 35 and indexes into symbols.
            int remainder = (int) (number % base);

            result = symbols.substring(remainder, remainder + 1) + result;

            number /= base;
        }

        return result;
    }

    public static String getCodigoDescarga(VentaCabecera ventaCabecera)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() here uses the platform default charset, unlike the UTF-8 used by the
            // other hashes.
            byte[] objectHash = digest.digest(ventaCabecera.getVenta_Cabecera_Id().getBytes());

            CRC32 crc32 = new CRC32();
            crc32.update(objectHash);

            String codigoDescarga = convert_base(crc32.getValue());

            return codigoDescarga;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Orders lines by article format id, then delivered quantity, then valued quantity, giving the
     * sort in both hashes a total order.
     */
    public static class Detalle implements Comparable
    {
        String Articulo_Formato_Id;
        double Cantidad_Entrega;
        double Cantidad_Valoracion;

        @Override
        public int compareTo(Object another)
        {
            Detalle another_det = (Detalle)another;

            int res = Articulo_Formato_Id.compareTo(another_det.Articulo_Formato_Id);

            if (res == 0)
                res = Double.compare(Cantidad_Entrega, another_det.Cantidad_Entrega);

            if (res == 0)
                res = Double.compare(Cantidad_Valoracion, another_det.Cantidad_Valoracion);

            return res;
        }
    }
}
