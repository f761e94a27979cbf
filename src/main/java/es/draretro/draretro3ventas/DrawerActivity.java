package es.draretro.draretro3ventas;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import es.draretro.draretro3ventas.cmd.ServerSincronizar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.ClaveTemporal;
import es.draretro.draretro3ventas.module.Herramientas;

/**
 * Base de las pantallas con menu lateral (layout activity_main). La subclase hace
 * setContentView(R.layout.activity_main), luego onCreateDrawer() y addContentView(su contenido).
 * Desde el menu: sincronizar (al terminar llama a onSincronizar()), incorporacion, resumen del
 * camion, las listas de operaciones de pago que App indica, configuraciones (con
 * obtener_id_pantalla()) y ajustes. Con la configuracion bloqueada, configuraciones y ajustes piden
 * la clave temporal del dia y se ofrecen las herramientas activas del servidor.
 */
public class DrawerActivity extends StateActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private NavigationView navigationView;
    private List<String> herramientas;

    /**
     * Must run after setContentView(R.layout.activity_main), since it looks up that layout's
     * toolbar, drawer and navigation view.
     */
    protected void onCreateDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        actualizarMenu();
    }

    /**
     * Pone el layout dado dentro del contenedor de activity_main, bajo el Toolbar.
     */
    protected void addContentView(int layoutResID) {
        ViewGroup content = findViewById(R.id.drawer_content);
        // attachToRoot is true, so the inflated layout becomes a child of drawer_content.
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    /**
     * Se llama al terminar la sincronizacion lanzada desde el menu, para refrescar la pantalla.
     */
    protected void onSincronizar() {
    }

    /**
     * Id de la pantalla actual que se pasa a ConfigSelectActivity para volver a ella al cambiar de
     * configuracion; vacio vuelve a MainActivity.
     */
    protected String obtener_id_pantalla() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lo que se muestra depende de la carga, que puede haber cambiado en otra pantalla.
        if (navigationView != null)
            actualizarMenu();
    }

    private void actualizarMenu() {
        App app = App.get(this);
        Menu menu = navigationView.getMenu();

        menu.findItem(R.id.nav_pasarela_operaciones).setVisible(app.getMostrar_pasarela());
        menu.findItem(R.id.nav_paygold_operaciones).setVisible(app.getMostrar_paygold());
        menu.findItem(R.id.nav_fenneria_operaciones).setVisible(app.getMostrar_fenneria());

        // The group is removed first so that repeated calls from onResume do not duplicate the
        // tool items.
        menu.removeGroup(R.id.nav_group_herramientas);
        // Kept in a field because item ids are Menu.FIRST + index into this same list. It must
        // match the list that built the menu.
        herramientas = app.getherramientas_activas();
        if (app.getmostrar_herramientas_activas()) {
            for (int i = 0; i < herramientas.size(); i++) {
                String tool = herramientas.get(i);
                // Underscores become spaces and the first letter is upper-cased, e.g. "abc_def"
                // becomes "Abc def". An empty name adds an item with an empty title.
                String titulo = tool.replace('_', ' ');
                if (!titulo.isEmpty())
                    titulo = titulo.substring(0, 1).toUpperCase() + titulo.substring(1);
                menu.add(R.id.nav_group_herramientas, Menu.FIRST + i, Menu.CATEGORY_SECONDARY, titulo);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (item.getGroupId() == R.id.nav_group_herramientas) {
            // Menu.FIRST is 1, so item id 3 maps to index 2.
            Herramientas.run_tool(this, this, herramientas.get(id - Menu.FIRST));
        } else if (id == R.id.nav_sincronizar) {
            sincronizar();
        } else if (id == R.id.nav_incorporacion) {
            startActivity(new Intent(this, IncorporacionActivity.class));
        } else if (id == R.id.nav_camion_resumen) {
            startActivity(new Intent(this, CamionResumenActivity.class));
        } else if (id == R.id.nav_pasarela_operaciones) {
            startActivity(new Intent(this, PasarelaOperacionesActivity.class));
        } else if (id == R.id.nav_paygold_operaciones) {
            startActivity(new Intent(this, PaygoldOperacionesActivity.class));
        } else if (id == R.id.nav_fenneria_operaciones) {
            startActivity(new Intent(this, FenneriaOperacionesActivity.class));
        } else if (id == R.id.nav_configuraciones) {
            Intent intent = new Intent(this, ConfigSelectActivity.class);
            // Lets ConfigSelectActivity return to this screen after a change of configuration.
            intent.putExtra(ConfigSelectActivity.ARG_PANTALLA_ID, obtener_id_pantalla());
            abrirProtegida(intent);
        } else if (id == R.id.nav_ajustes) {
            abrirProtegida(new Intent(this, AjustesActivity.class));
        }

        drawer.closeDrawer(GravityCompat.START);
        // false keeps the tapped item from being shown as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, before leaving the screen.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sincroniza con el servidor; si hay una carga nueva se abre su actualizacion.
     */
    private void sincronizar() {
        final App app = App.get(this);
        new ServerSincronizar().run(this, new AppAsyncTask.OnAsyncTaskFinished<ServerSincronizar.Result>() {
            @Override
            public void finished(ServerSincronizar.Result result) {
                // Both the success and the error callback call the same two resets.
                app.ventasEliminadasReiniciar();
                app.cobrosEliminadosReiniciar();
                // When there is a new load, CargaUpdateActivity opens and onSincronizar is not
                // called.
                if (!TextUtils.isEmpty(result.NuevaCargaId)) {
                    Intent intent = new Intent(DrawerActivity.this, CargaUpdateActivity.class);
                    intent.putExtra(CargaUpdateActivity.ARG_CARGA_ID, result.NuevaCargaId);
                    startActivity(intent);
                } else {
                    onSincronizar();
                }
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                app.ventasEliminadasReiniciar();
                app.cobrosEliminadosReiniciar();
                return false;
            }
        });
    }

    /**
     * Con la configuracion bloqueada pide la clave temporal del dia antes de abrir la pantalla.
     */
    private void abrirProtegida(final Intent intent) {
        // Opens directly unless the build flag and the configuration setting are both on.
        if (!(BuildConfig.ENABLE_CONFIG_BLOCK && App.get(this).getBloqueaConfiguracion())) {
            startActivity(intent);
            return;
        }

        final EditText clave = new EditText(this);
        clave.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        new AlertDialog.Builder(this)
                .setTitle("Configuración bloqueada")
                .setMessage("Introduzca la clave temporal")
                .setView(clave)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The key is computed when Aceptar is tapped and compared with the trimmed
                        // input. A wrong key only shows a toast, and the dialog closes without a
                        // retry.
                        if (new ClaveTemporal(DrawerActivity.this).getClave().equals(clave.getText().toString().trim())) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(DrawerActivity.this, "Clave incorrecta", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }
}
