package es.draretro.draretro3ventas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 23: the external app Polpoo opens a customer's file through MainActivity, and "Volver Polpoo" returns to it. */
public class PolpooTest extends AppTestBase {
    static final String POLPOO = "com.polpoo2.io";

    /** Polpoo works with the delivery user (mechanised delivery). */
    {
        comoRepartidor();
    }

    /** Polpoo installed on the device, with its launcher activity. */
    private void instalarPolpoo() {
        // Gives the package a launcher activity so the intent back to it can resolve.
        ComponentName launcher = new ComponentName(POLPOO, POLPOO + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void polpooOpensTheCustomerFileAndVolverReturns() {
        loadData();
        instalarPolpoo();
        // Polpoo calls the app while its routes screen is open (MainActivity is singleTop: onNewIntent)
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The caller passes the code 1003. The file opens with C-003, the stored id of that
        // customer.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("cliente_id", "1003").putExtra("cliente", "Restaurante La Plaza"));
        ClienteFichaActivity ficha = next(main.get(), ClienteFichaActivity.class);
        assertEquals("C-003", ficha.getIntent().getStringExtra("cliente_id"));
        waitUntil(() -> ficha.findViewById(R.id.cliente_link_card) != null);
        assertEquals("Volver Polpoo", text(ficha.findViewById(R.id.cliente_link_txt)).trim());

        // Moves the clock past the card's single-click guard so the tap is not ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ficha.findViewById(R.id.cliente_link_card).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null); // the sync finds the delivery note not sent yet
        AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
        String mensaje = ((TextView) aviso.findViewById(android.R.id.message)).getText().toString();
        assertTrue(mensaje, mensaje.endsWith("¿Desea Continuar?"));
        // Accepting the warning goes on. The intent back to the calling package is started after
        // it.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last intent started from the file must target that package.
        Intent vuelta = waitForStarted(ficha);
        assertEquals(POLPOO, vuelta.getComponent().getPackageName());
    }
}
