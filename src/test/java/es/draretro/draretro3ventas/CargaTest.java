package es.draretro.draretro3ventas;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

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
}
