/*
 * Prints, previews and shares the loaded delivery note, and sends the settings test page, checking
 * the output the app produces. A Bluetooth printer stub paired under PRINTER records the bytes the
 * app sends, which the tests check per printer type: an ESC/POS raster image, a text note with its
 * lines and totals, CPCL and ZPL test pages, and a text test page. The system printing path is
 * checked by recording the jobs a proxy print manager service receives, and the PDF share by
 * reading the shared file back from the temporary folder. Two tests check that printing marks the
 * note printed, and another checks the print data built for a line with two lots.
 */
package es.draretro.draretro3ventas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.print.IPrintManager;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import es.draretro.draretro3ventas.print.PdfRender;
import es.draretro.draretro3ventas.print.venta.DetalleGrupo;
import es.draretro.draretro3ventas.print.venta.DetalleLinea;
import es.draretro.draretro3ventas.print.venta.LoteImpresion;
import es.draretro.draretro3ventas.print.venta.UtilsDetalle;
import es.draretro.draretro3ventas.print.venta.VentaCabeceraCalc;
import es.draretro.stubs.BluetoothPrinterStub;

/** Job 10: print, preview and share the delivery note; the settings test page. */
public class ImpresionTest extends RepartoTestBase {
    /**
     * The address under which the stub pairs the printer and the printing settings select it;
     * bytes sent are looked up by it.
     */
    static final String PRINTER = "00:11:22:33:44:55";

    @After
    public void olvidarImpresora() {
        // Clears the paired printer and the per-activity contexts property after each test, so the
        // next test starts without them.
        BluetoothPrinterStub.reset();
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** The paired printer and the print type, as the printing settings store them. */
    private void impresora(String tipo) {
        BluetoothPrinterStub.install(app, "Impresora", PRINTER);
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_impresoras", PRINTER)
                .putString("ajustes_impresion_tipo", tipo).commit();
    }

    /**
     * 0 while the viewer has no adapter, so callers can poll until the first page is rendered.
     */
    private static int paginas(VisorBitmapActivity visor) {
        RecyclerView l = visor.findViewById(R.id.recyclerBitmapView);
        return l.getAdapter() == null ? 0 : l.getAdapter().getItemCount();
    }

    @Test
    public void imprimirAlbaranEscPosLoMarcaImpresoYDejaFinalizarLaEntrega() {
        MainActivity main = loadData();
        impresora("ESC_POS");
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);
        // Before printing the note has no print date, so the date checked after printing comes
        // from the print.
        assertNull(albaran().getFecha_Impresion());

        accion(tarjeta(ficha), "Imprimir");
        VisorBitmapActivity visor = next(ficha, VisorBitmapActivity.class);
        // The print button is tapped only once a page exists, since the viewer prints the pages it
        // has rendered.
        waitUntil(() -> paginas(visor) > 0);
        visor.findViewById(R.id.fab_imprimir_bitmap).performClick();
        waitUntil(visor::isFinishing);
        byte[] bytes = BluetoothPrinterStub.printedBytes(PRINTER);
        // ESC @ (reset), then GS v 0: a raster image
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1D, 0x76, 0x30}, Arrays.copyOf(bytes, 5));
        // More than the five header bytes, so image data followed the raster command.
        assertTrue(bytes.length > 1000);

        assertNotNull(albaran().getFecha_Impresion());
        volver(ficha);
        // Back in the customer file, the card shows its printed mark once the print date is
        // stored.
        waitUntil(() -> tarjeta(ficha).findViewById(R.id.mark_impreso).getVisibility() == View.VISIBLE);

        // The printed note no longer holds the delivery back: finishing it synchronises it and leaves the file.
        ficha.findViewById(R.id.cliente_link_card).performClick();
        // Finishing the delivery closes the file; the note sent to the server then has a non-null
        // print date, as EsNula false shows.
        waitUntil(ficha::isFinishing);
        Map enviada = (Map) ((Map) server.store().get("ventas")).get(ALBARAN);
        assertEquals(Boolean.FALSE, ((Map) enviada.get("Fecha_Impresion")).get("EsNula"));
    }

    /** The text print of A501 carries its date, its article line and the card's totals (30.00 base, 3.00 VAT, 33.00). */
    @Test
    public void imprimirAlbaranEnTextoLlevaSusLineasYTotales() {
        MainActivity main = loadData();
        impresora("TEXTO");
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);

        accion(tarjeta(ficha), "Imprimir");
        VisorTxtActivity visor = next(ficha, VisorTxtActivity.class);
        visor.findViewById(R.id.fab_imprimir_txt).performClick();
        waitUntil(visor::isFinishing);
        // Decoded as ISO-8859-1 and with runs of spaces collapsed to one, so the checks below do
        // not depend on column padding.
        String texto = new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.ISO_8859_1).replaceAll(" +", " ");
        // Quantity 2 at 15.00 gives 30.00; with 10 % VAT the tax is 3.00 and the total 30.00 +
        // 3.00 = 33.00.
        assertTrue(texto, texto.contains("A003 Zumo naranja 1 L caja 12 2.00 15.00 30.00"));
        assertTrue(texto, texto.contains("Base imponible 30.00") && texto.contains("Impuestos 3.00") && texto.contains("TOTAL 33.00"));
        // The date printed is today's in dd/MM/yyyy form.
        assertTrue(texto, texto.contains(new SimpleDateFormat("dd/MM/yyyy").format(new Date())) && !texto.contains(" ("));
    }

    @Test
    public void impresoraSinConexionAvisaYDejaReintentar() {
        MainActivity main = loadData();
        impresora("ESC_POS");
        // Selects an address the stub never paired, so the connection fails while the paired
        // PRINTER stays unused.
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_impresoras", "00:11:22:33:44:99").commit();
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);
        accion(tarjeta(ficha), "Imprimir");
        VisorBitmapActivity visor = next(ficha, VisorBitmapActivity.class);
        waitUntil(() -> paginas(visor) > 0);
        View imprimir = visor.findViewById(R.id.fab_imprimir_bitmap);
        imprimir.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String error = text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(error, error.contains("impresora"));
        // After the failure the button stays enabled and the viewer stays open, so the user can
        // retry, and the stub recorded no bytes.
        assertTrue(imprimir.isEnabled());
        assertFalse(visor.isFinishing());
        assertEquals(0, BluetoothPrinterStub.printedBytes().length);
    }

    @Test
    public void previsualizarAlbaranYCompartirloEnPdf() throws Exception {
        MainActivity main = loadData();
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);

        accion(tarjeta(ficha), "Previsualizar documento");
        VisorBitmapActivity visor = next(ficha, VisorBitmapActivity.class);
        assertEquals("Previsualización Documento", String.valueOf(visor.getTitle()));
        waitUntil(() -> paginas(visor) > 0);

        visor.findViewById(R.id.fab_share_bitmap).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND of a PDF.
        Intent chooser = waitForStarted(visor);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's last path segment is the name of the file in the app's temporary
        // folder; the file must begin with the PDF header.
        byte[] fichero = Files.readAllBytes(new File(App.get(app).getTmpFolder(), pdf.getLastPathSegment()).toPath());
        assertEquals("%PDF-", new String(fichero, 0, 5, StandardCharsets.US_ASCII));
    }

    @Test
    public void paginaDePruebaDesdeAjustesEnCpclZplYTexto() {
        MainActivity main = loadData();
        BluetoothPrinterStub.install(app, "Impresora", PRINTER);
        AjustesActivity ajustes = drawer(main, R.id.nav_ajustes, AjustesActivity.class);
        PreferenceFragmentCompat menu = (PreferenceFragmentCompat) ajustes.getSupportFragmentManager().findFragmentById(R.id.ajustes_content);
        menu.findPreference("AjustesPrintFragment").performClick();
        // Runs the pending fragment transaction so the print settings fragment is in the container
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AjustesPrintFragment impresion = (AjustesPrintFragment) ajustes.getSupportFragmentManager().findFragmentById(R.id.ajustes_content);
        ListPreference impresoras = impresion.findPreference("ajustes_impresion_impresoras");
        // The stub's paired printer appears among the choices of the printer list.
        assertTrue(Arrays.asList(impresoras.getEntryValues()).contains(PRINTER));
        impresoras.setValue(PRINTER);
        ListPreference tipo = impresion.findPreference("ajustes_impresion_tipo");

        tipo.setValue("CPCL");
        impresion.findPreference("ajustes_print_test_page").performClick();
        // Waits until the CPCL page has been sent in full, its last command being PRINT followed
        // by CRLF.
        waitUntil(() -> new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.US_ASCII).contains("PRINT\r\n"));
        String cpcl = new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.US_ASCII);
        assertTrue(cpcl.substring(0, 40), cpcl.startsWith("\u001b@! 0 ") && cpcl.contains("\r\nEG "));

        BluetoothPrinterStub.install(app, "Impresora", PRINTER);
        // The ZPL check reads its output from the first byte, so the bytes recorded for the
        // printer must start over with the install just before.
        tipo.setValue("ZPL");
        impresion.findPreference("ajustes_print_test_page").performClick();
        waitUntil(() -> new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.US_ASCII).contains("^XZ"));
        String zpl = new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.US_ASCII);
        assertTrue(zpl.substring(0, 40), zpl.startsWith("\u001b@^XA") && zpl.contains("^GFA,"));

        BluetoothPrinterStub.install(app, "Impresora", PRINTER);
        tipo.setValue("TEXTO");
        impresion.findPreference("ajustes_print_test_page").performClick();
        // With the text type the test page opens the text viewer, and printing from there sends
        // it.
        VisorTxtActivity visor = next(ajustes, VisorTxtActivity.class);
        visor.findViewById(R.id.fab_imprimir_txt).performClick();
        waitUntil(visor::isFinishing);
        String texto = new String(BluetoothPrinterStub.printedBytes(PRINTER), StandardCharsets.ISO_8859_1);
        // The test page names the printer it was sent to.
        assertTrue(texto, texto.contains("DE PRUEBA") && texto.contains("Impresora: " + PRINTER));
    }

    @Test
    public void imprimirConElServicioDeImpresionDelSistemaLeEntregaElAlbaran() {
        // As on a device: each activity has its own context (the print manager prints only from an activity),
        // the device has the print feature, and its print manager service records the jobs it is given.
        System.setProperty("robolectric.createActivityContexts", "true");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        List<Object[]> trabajos = new ArrayList<>();
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[]{IPrintManager.class}, (p, m, a) -> {
                    // Object methods such as equals or hashCode go to the list, so the proxy can
                    // be stored and compared like a normal object.
                    if (m.getDeclaringClass() == Object.class) return m.invoke(trabajos, a);
                    // Each print call's arguments are kept: the job name, a wrapper holding the
                    // document adapter, and the print attributes, as the assertions below read
                    // them.
                    if (m.getName().equals("print")) trabajos.add(a);
                    return null;
                }));
        MainActivity main = loadData();
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_tipo", "SERVICIO_IMPRESION").commit();
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);

        accion(tarjeta(ficha), "Imprimir");
        waitUntil(() -> !trabajos.isEmpty());
        assertEquals("Albaran A501", trabajos.get(0)[0]);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, ((PrintAttributes) trabajos.get(0)[2]).getMediaSize());
        // The app's adapter sits in the wrapper's mDocumentAdapter field, read by reflection.
        PrintDocumentAdapter adaptador = ReflectionHelpers.getField(trabajos.get(0)[1], "mDocumentAdapter");
        assertTrue(adaptador instanceof PdfRender);
        // Handing the job to the system service also marks the note printed.
        assertNotNull(albaran().getFecha_Impresion());

        // What the print spooler then does first: lay the document out on A4. (Writing the pages needs
        // android.graphics.pdf.PdfDocument, whose native part Robolectric does not have.)
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        AtomicReference<PrintDocumentInfo> info = new AtomicReference<>();
        // Lays out with no previous attributes; the callback stores the document info so the name
        // and page count can be checked.
        adaptador.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                info.set(i);
            }
        }, null);
        // The document is named after the job, with the .pdf extension added.
        assertEquals("Albaran A501.pdf", info.get().getName());
        assertTrue(info.get().getPageCount() > 0);
    }

    /** A resolution setting stored empty renders the preview at the default resolution. */
    @Test
    public void previsualizarConResolucionVaciaMuestraElAlbaran() {
        MainActivity main = loadData();
        // An empty string, not a missing key, so the code must handle a present but empty setting.
        app.getCurrentSharedPreferences().edit().putString("ajustes_impresion_resolucion", "").commit();
        ClienteFichaActivity ficha = ficha(main);
        iniciarEntrega(ficha);
        accion(tarjeta(ficha), "Previsualizar documento");
        VisorBitmapActivity visor = next(ficha, VisorBitmapActivity.class);
        waitUntil(() -> paginas(visor) > 0);
    }

    /** The print data of A501's line (2 units at 15.00, 10 % VAT): both lots of the line, and its net price with tax per unit. */
    @Test
    public void lineaDelAlbaranLlevaTodosSusLotesYSuPrecioNetoConImpuestos() {
        loadData();
        // Builds the calculated sale from the loaded note with the app's rounding method, the
        // input the print helpers take.
        VentaCabeceraCalc venta = new VentaCabeceraCalc(albaran(), App.get(app).getMetodoRedondeo());
        LoteImpresion l1 = new LoteImpresion(), l2 = new LoteImpresion();
        l1.Numero_Lote = "L1";
        l1.Unidades_Servidas = 1;
        l2.Numero_Lote = "L2";
        l2.Unidades_Servidas = 1;
        // Both lots, one unit each, are keyed by the picking id of the note's first line, so
        // together they cover its 2 units.
        DetalleGrupo grupo = UtilsDetalle.preparar_detalles_calculados(venta, Collections.singletonMap(
                venta.getVenta_Detalles().get(0).getIdentificador_Picking(), Arrays.asList(l1, l2)), "OrdenLineas", "No", false, false).get(0);
        DetalleLinea linea = grupo.detalles_linea.values().iterator().next();
        // The line keeps both lots rather than only the first one.
        assertEquals(2, linea.detalles_lotes_trazabilidad.size());
        Map<String, Object> datos = UtilsDetalle.getLinea_Cargo_DocumentoData(App.get(app).getDaoSession(), grupo, linea, "No");
        // Net price with tax per unit: 15.00 × 1.10 = 16.50, checked to within 0.001.
        assertEquals(16.50, (Double) datos.get("Precio_NetoConImpuestos"), 0.001);
    }
}
