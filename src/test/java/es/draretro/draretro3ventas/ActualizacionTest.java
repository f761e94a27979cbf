package es.draretro.draretro3ventas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** Job 22: the app is updated from the server's update service and handed to the installer. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ActualizacionTest extends AppTestBase {

    /** The package the installer is asked to open; it must hold the server's build of that version. */
    private void assertInstalls(Intent install, String version) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked up in the app's tmp folder by the intent's last path segment, so the
        // download must be stored there.
        File apk = new File(App.get(app).getTmpFolder(), install.getData().getLastPathSegment());
        assertEquals("draretro3ventas_" + version + ".apk", apk.getName());
        // Compares byte for byte with the decoded content_base64 of the server's entry for that
        // version.
        for (Map u : (List<Map>) server.store().get("updates"))
            if (u.get("version").equals(version))
                assertArrayEquals(Base64.getDecoder().decode((String) u.get("content_base64")), Files.readAllBytes(apk.toPath()));
    }

    /** Settings -> Herramientas, from a drawer screen. */
    static AjustesHerramientasFragment herramientas(AppTestBase t, DrawerActivity from) {
        AjustesActivity ajustes = t.drawer(from, R.id.nav_ajustes, AjustesActivity.class);
        ((PreferenceFragmentCompat) ajustes.getSupportFragmentManager().findFragmentById(R.id.ajustes_content))
                .findPreference("AjustesHerramientasFragment").performClick();
        // Runs the pending main-looper work so the fragment transaction is committed before the
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AjustesHerramientasFragment) ajustes.getSupportFragmentManager().findFragmentById(R.id.ajustes_content);
    }

    /** The server refuses the installed version (555 ClientVersionError): the update screen downloads the current build. */
    @Test
    public void refusedVersionOpensTheUpdateWhichIsInstalled() throws Exception {
        MainActivity main = loadData();
        // A minimum version above any build makes the server refuse the installed app.
        server.minClientVersion = "20991231";
        SincronizarTest.menu(main, R.id.nav_sincronizar);
        AppUpdateActivity update = next(main, AppUpdateActivity.class);
        update.findViewById(R.id.update_actualizar).performClick();
        // The refused app gets the server's current build. The manual-version test expects
        // 20261215 instead.
        assertInstalls(waitForStarted(update), "20261201");
    }

    /** Tool "activar versión manual": the server hands out its test build instead of the company's one. */
    @Test
    public void manualVersionToolInstallsTheTestBuild() throws Exception {
        MainActivity main = loadData();
        AjustesHerramientasFragment tools = herramientas(this, main);
        tools.findPreference("tools_activate_manual_version").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalls(waitForStarted(tools.requireActivity()), "20261215");
    }

    /** Tool "actualizar versión" while the server holds no build of the app: the error is shown, nothing is installed. */
    @Test
    public void missingUpdateIsReportedAndNothingInstalled() {
        MainActivity main = loadData();
        // With no "updates" entry the server has no build, and the test expects a 404 to be shown.
        server.store().remove("updates");
        AjustesHerramientasFragment tools = herramientas(this, main);
        tools.findPreference("tools_update_version").performClick();
        AppUpdateActivity update = next(tools.requireActivity(), AppUpdateActivity.class);
        update.findViewById(R.id.update_actualizar).performClick();
        // Waits for the framework AlertDialog class, not the androidx one, because the error is
        // shown in that class.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        String error = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(error, error.contains("404"));
        // The button must be enabled again so the user can retry.
        assertTrue(update.findViewById(R.id.update_actualizar).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        File[] tmp = new File(App.get(app).getTmpFolder()).listFiles();
        // A missing folder counts as empty; no partial download may be left behind.
        assertEquals(0, tmp == null ? 0 : tmp.length);
    }
}
