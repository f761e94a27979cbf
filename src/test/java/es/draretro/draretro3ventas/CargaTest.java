package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import es.draretro.draretro3ventas.module.FicherosAdjuntos;
import es.draretro.draretro3ventas.module.Series;

/** Job 3: load the device with the server's prepared load. */
public class CargaTest extends AppTestBase {

    @Test
    public void preparedLoadShowsTheUsersRoutes() {
        MainActivity main = loadData();
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        String shown = text(row(rutas, 0));
        System.out.println("routes: " + shown);
        assertTrue(shown, shown.contains("Ruta"));
    }

    /** An image attachment the device cannot decode is left to fetch again; the load still saves the other one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void undecodableImageStaysPendingAndTheOtherAttachmentIsSaved() {
        ((List<Map>) server.store().get("ficheros_adjuntos")).get(0)
                .put("Datos", Base64.getEncoder().encodeToString("sin imagen".getBytes(StandardCharsets.UTF_8)));
        loadData();
        assertEquals(List.of("FA-001"), FicherosAdjuntos.FicherosAjuntosObtenerPendientes(app, App.get(app).getDaoSession()));
    }

    /** The load's charge and credit series have no row in the counter table: the load still finishes and stores no counter. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void seriesWithoutCounterRowStillLoads() {
        ((Map) server.store().get("tablas")).put("contador_serie", new ArrayList<>());
        loadData();
        assertEquals("", app.getCurrentSharedPreferences().getString(Series.SERIE_CARGO_ID, ""));
        assertEquals("", app.getCurrentSharedPreferences().getString(Series.SERIE_ABONO_ID, ""));
    }
}
