package es.draretro.draretro3ventas;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The start command (README): the app under Robolectric with the back-office stand-in on loopback.
 * Prints what MainActivity's first screen shows, then loads the prepared load through the app's
 * Incorporación screen and prints the routes screen it comes back to. Not run by `mvn test`
 * (surefire only picks *Test classes); run it with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("back-office stand-in: " + server.baseUrl());
        MainActivity main = startMain();
        System.out.println("=== first screen (no data loaded) ===\n" + text(main.getWindow().getDecorView()));
        main = loadData();
        RecyclerView rutas = main.findViewById(R.id.list);
        waitUntil(() -> rutas.getAdapter() != null && rutas.getAdapter().getItemCount() > 0);
        // The first row is fetched before the screen's text is printed.
        row(rutas, 0);
        System.out.println("=== after loading user " + app.getCurrentUserId() + " ===\n" + text(main.getWindow().getDecorView()));
    }
}
