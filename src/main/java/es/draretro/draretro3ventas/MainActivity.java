/*
 * Main screen of the sales app. It shows either the route list or one route's detail fragment
 * inside R.id.content_frame of the drawer layout, choosing between them from an intent extra on
 * first creation. It stores a customer id sent by an external app and asks for location and
 * Bluetooth permissions depending on saved settings. Menu search and visit filters reuse the
 * detail fragment when it is already showing and otherwise open a new one through replaceFragment.
 * Fragment callbacks open other activities, passing ids as extras. The static rutacabeceraid is
 * shared by every instance and read again on search submit.
 */
package es.draretro.draretro3ventas;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import es.draretro.draretro3ventas.model.Cliente;
import es.draretro.draretro3ventas.model.RutaCabecera;
import es.draretro.draretro3ventas.module.Comunes;
import es.draretro.draretro3ventas.module.Fijo;
import es.draretro.draretro3ventas.module.LinkExterno;

/**
 * Receives callbacks from both the route list and the route detail fragments, turning each into a
 * fragment swap or an activity launch.
 */
public class MainActivity extends DrawerActivity
        implements  NavigationView.OnNavigationItemSelectedListener,
                    RutaFragment.OnListFragmentInteractionListener,
                    RutaDetalleFragment.OnListFragmentInteractionListener {

    /**
     * Intent extra key holding the route header id; a non-empty value opens that route's detail
     * directly instead of the route list.
     */
    public static final String ARG_RUTA_CABECERA_ID = "ruta_cabecera_id";
    Context _context;
    App app;
    /**
     * Static, so the value outlives this instance and is shared with any later one. It can become
     * null when the extras lack the key; TextUtils.isEmpty treats null as empty.
     */
    public static String rutacabeceraid = "";

    // Permisos de ubicacion a dar uso de la aplicacion
    private final int REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 10;
    /**
     * Each permission uses its own request code so the answers can be told apart.
     */
    private final int REQUEST_PERMISSION_BLUETOOTH_SCAN = 11;
    private final int REQUEST_PERMISSION_BLUETOOTH_CONNECT = 12;

    public MainActivity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = getApplicationContext();
        // Assumes the application object is the App subclass; any other type makes this cast throw
        // ClassCastException.
        app = (App) getApplicationContext();

        // Si la activity no es la raíz de la tarea y se ha lanzado desde el launcher, se cierra
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            // A launcher tap while this task already has other activities below would stack a
            // second main screen, so this copy closes, and the return skips all setup.
            finish();
            return;
        }

        setContentView(R.layout.activity_main);

        // Inicializamos el drawer
        super.onCreateDrawer();
        // Esto se hará en todas las partes en la que esta activity sea Padre
        // para que aparazca su layout en el lugar donde se inserta
        addContentView(R.layout.content_main);

        // On recreation the fragment manager restores the fragment that was showing, so adding one
        // here would replace it and lose its state.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                rutacabeceraid = extras.getString(ARG_RUTA_CABECERA_ID);
                // Cargar el detalle de rutas
                if (!TextUtils.isEmpty(rutacabeceraid)) {
                    RutaDetalleFragment fragmentDetalle = RutaDetalleFragment.newInstance(rutacabeceraid);
                    // Not added to the back stack, so Back on this first screen reaches the
                    // double-press exit logic in onBackPressed.
                    replaceFragment(fragmentDetalle, false);
                } else{
                    RutaFragment fragment = RutaFragment.newInstance();
                    replaceFragment(fragment, false);
                }
            }
            else{
                RutaFragment fragment = RutaFragment.newInstance();
                replaceFragment(fragment, false);
            }
        }

        // Si existe el intent procedente de una app externa debe guardar el cliente
        Intent intent = getIntent();
        // Runs on every creation, recreation included, and does not depend on the extras branch
        // above.
        procesarExtrasAppExternas(intent);

        //Enviando ubicacion
        SharedPreferences sharedPref = App.get(getBaseContext()).getCurrentSharedPreferences();
        // "-1" disables location sending. The default "0" means permissions are still requested
        // when the setting was never saved.
        String enviar_ubicacion = sharedPref.getString("ajustes_enviar_ubicacion", "0");

        // Según el ajuste de envío de ubicación se piden los permisos de localización
        if(!enviar_ubicacion.equals("-1"))
        {
            // PERMISOS A SOLICITAR
            if (!checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Mostrar un mensaje con explicación para que de los permisos
                // Solicitar el PERMISO_ACCESS_FINE_LOCATION
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // When Android asks for a rationale, the request is made only after the user
                    // presses OK in the dialog.
                    showExplanation("Permisos", "Está activado en ajustes el envío de la ubicación, necesita activar los permisos de localización para poder enviarlos.", Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_PERMISSION_ACCESS_FINE_LOCATION);
                } else {
                    // solicitar permiso
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_PERMISSION_ACCESS_FINE_LOCATION);
                }
            } else {
                //Miramos si la ubicacion está activada
                if(!((App) getApplicationContext()).getMiubicacion().isUbicacionActivada()){
                    // Reached only when permission is already granted; it only warns and does not
                    // open location settings.
                    Toast.makeText(getApplicationContext(),"LA UBICACIÓN ESTÁ DESACTIVADA",Toast.LENGTH_LONG).show();
                }
            }
        }

        // pedir permiso bluetoth si esta activa la impresión por bluetooth
        String tipo = sharedPref.getString("ajustes_impresion_tipo", "SERVICIO_IMPRESION");
        // Any print type other than SERVICIO_IMPRESION counts as Bluetooth printing. With the
        // default, nothing is requested.
        if(tipo.equals("SERVICIO_IMPRESION") == false) {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12
            // (API 31), so older versions skip both requests.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)) {
                        showExplanation("Permisos", "Está activada la impresión bluetooth, necesita activar los permisos al buscar dispositivos.", Manifest.permission.BLUETOOTH_SCAN, REQUEST_PERMISSION_BLUETOOTH_SCAN);
                    } else {
                        // solicitar permiso
                        requestPermission(Manifest.permission.BLUETOOTH_SCAN, REQUEST_PERMISSION_BLUETOOTH_SCAN);
                    }
                }
                // Checked independently of the scan permission, so two requests or dialogs can be
                // raised one after the other.
                if (!checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                        showExplanation("Permisos", "Está activada la impresión bluetooth, necesita activar los permisos apara conectar con dispostivos ya vinculados.", Manifest.permission.BLUETOOTH_CONNECT, REQUEST_PERMISSION_BLUETOOTH_CONNECT);
                    } else {
                        // solicitar permiso
                        requestPermission(Manifest.permission.BLUETOOTH_CONNECT, REQUEST_PERMISSION_BLUETOOTH_CONNECT);
                    }
                }
            }
        }

        String mensajePruebas = app.getModo_pruebas();
        // One-shot message: it is cleared on App after showing, so later creations do not repeat
        // it.
        if(TextUtils.isEmpty(mensajePruebas)==false){
            Toast.makeText(getApplicationContext(),mensajePruebas,Toast.LENGTH_LONG).show();
            app.setModo_pruebas("");
        }
    }

    private boolean checkPermission(String permission) {
        // True only for PERMISSION_GRANTED; denied or never-asked both give false.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        // The dialog has only a positive button, so dismissing it any other way means no
        // permission request is made.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }


    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);

    }

    /**
     * Records the customer sent by an external app into shared preferences and turns on the App
     * flag tied to that integration.
     */
    private void procesarExtrasAppExternas(Intent intent){
        String host;

        if(intent==null){
            return;
        }

        // The referrer can be null; its host is used only for the error report below, with "" as
        // the fallback.
        Uri referrer = getReferrer();

        if (referrer != null) {
            host = referrer.getHost();
        } else {
            host = "";
        }

        String extraCliente = intent.getStringExtra(Fijo.APPEXTERNA_CLIENTE_ID);
        String extraNombre = intent.getStringExtra(Fijo.APPEXTERNA_CLIENTE);

        // An intent without a client id, including a normal launcher start, goes to
        // LinkExterno.enviar_error_AppExterna together with the referrer host.
        if(!TextUtils.isEmpty(extraCliente)) {
            Log.d("EXTERNO", String.format("Cliente recibido: %s, %s", extraNombre, extraCliente));

            // guardar el cliente procedente de App externa
            Comunes.set_preferencias_string(app,Fijo.APPEXTERNA_CLIENTE_ID,extraCliente);

            if(app.isPolpoo() == false){
                app.setPolpoo(true);
            }

            if(!TextUtils.isEmpty(extraNombre)) {
                Comunes.set_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE, extraNombre);
            }
            else {
                // Writing "N/D" when no name comes overwrites a name stored for an earlier client.
                Comunes.set_preferencias_string(app, Fijo.APPEXTERNA_CLIENTE, "N/D");
            }

        } else{
            LinkExterno.enviar_error_AppExterna(app,intent, host);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Returning false hides the whole menu when the layout lacks the search item.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem == null) {
            return false;
        }

        // Cast assumes the item's action view is the AppCompat SearchView; a different view class
        // throws here.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Buscar cliente...");
        // Closing the search resets the detail list with an empty query. Other fragments are left
        // as they are.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment f = fragmentManager.findFragmentById(R.id.content_frame);

                if (f instanceof RutaDetalleFragment) {
                    RutaDetalleFragment detalleFragment = (RutaDetalleFragment) f;
                    detalleFragment.search("");
                }

                // False lets SearchView run its own close handling.
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                FragmentManager fragmentManager = getSupportFragmentManager();

                Fragment f = fragmentManager.findFragmentById(R.id.content_frame);

                // A detail fragment already showing is filtered in place. Otherwise a new one is
                // opened with the stored route id, the query and filter 0, and it is added to the
                // back stack.
                if (f instanceof RutaDetalleFragment) {
                    RutaDetalleFragment detalleFragment = (RutaDetalleFragment) f;
                    detalleFragment.search(query);
                } else {
                    RutaDetalleFragment fragment = RutaDetalleFragment.newInstance(rutacabeceraid, query, 0);
                    replaceFragment(fragment);
                }

                // True marks the submission as handled, so the SearchView does not act on it
                // further.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false on each keystroke means filtering happens only on submit.
                return false;
            }
        });

        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Each of the four items opens a filtered visit list. Filter codes: 0 all visits, 1 sales
        // only, 2 collections only, 4 validation errors. For example, action_visitas_solo_cobros
        // sets 2.
        if (id==R.id.action_visitas ||
                id==R.id.action_visitas_solo_cobros ||
                id==R.id.action_visitas_solo_ventas ||
                id==R.id.action_errores_validacion ){

            int filtroTipo = 0;
            if (id == R.id.action_visitas_solo_cobros){
                filtroTipo = 2; // solo cobros
            }
            if (id == R.id.action_visitas_solo_ventas){
                filtroTipo = 1; // solo ventas
            }
            if (id == R.id.action_errores_validacion){
                filtroTipo = 4; // errores validacion
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentById(R.id.content_frame);

            // The shown detail fragment is reused only when it is already a visit list. A route
            // detail is replaced instead.
            if (f!=null&& f instanceof RutaDetalleFragment) {
                RutaDetalleFragment detalleFragment = (RutaDetalleFragment) f;
                if(detalleFragment.EsListadoVisitas()){
                    detalleFragment.setFilterTipo(filtroTipo);
                    detalleFragment.actualizar_lista();
                }
                else {
                    // Empty route id and query make the detail fragment open as a visit list, not
                    // as one route.
                    RutaDetalleFragment fragment = RutaDetalleFragment.newInstance("", "", filtroTipo);
                    replaceFragment(fragment);
                }
            } else {
                RutaDetalleFragment fragment = RutaDetalleFragment.newInstance("", "", filtroTipo);
                replaceFragment(fragment);
            }
            // True consumes the event, so the superclass never sees these four items.
            return true;
        }
        // No return here, so these branches still fall through to super.onOptionsItemSelected.
        if (id == R.id.action_cobros_resumen){
            Intent i = new Intent(MainActivity.this, CobroResumenActivity.class);
            startActivity(i);
        }

        if (id == R.id.action_todas_las_rutas) {
            RutaFragment fragmentRutas = RutaFragment.newInstance();
            Bundle args = new Bundle();
            // Flag read by RutaFragment so it lists every route; the fragment goes onto the back
            // stack like other menu swaps.
            args.putBoolean(RutaFragment.MSG_MOSTRAR_TODAS_RUTAS, true);
            fragmentRutas.setArguments(args);
            replaceFragment(fragmentRutas);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSincronizar()
    {
        // Hook for the drawer's sync action: only a showing detail fragment reloads its list; a
        // route list is left untouched.
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment f = fragmentManager.findFragmentById(R.id.content_frame);

        if (f instanceof RutaDetalleFragment) {
            RutaDetalleFragment detalleFragment = (RutaDetalleFragment) f;
            detalleFragment.actualizar_lista();
        }
    }


    /**
     * Managing Fragments
     */
    private void replaceFragment(Fragment fragment) {
        // Default for user-driven navigation: adds to the back stack, so Back returns to the
        // previous fragment.
        replaceFragment(fragment, true);
    }

    private void replaceFragment(Fragment fragment, boolean addToBackStack) {

        // No transaction once the activity is finishing, such as after the early finish() in
        // onCreate.
        if(isFinishing() == false) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Replaces whatever fragment occupies content_frame; only one fragment lives in that
            // container.
            transaction.replace(R.id.content_frame, fragment);

            if (addToBackStack) {
                // Stored without a name; Back simply pops the latest entry.
                transaction.addToBackStack(null);
            }

            // Commits even after the state was saved, avoiding IllegalStateException, but the
            // change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Main Screen Implementation RutaFragment.OnListFragmentInteractionListener Interface Methods
     * @param ruta
     */
    @Override
    public void onListFragmentInteraction(RutaCabecera ruta) {

        // Tapping a route opens its detail, keyed by the route header id, on the back stack.
        RutaDetalleFragment fragment = RutaDetalleFragment.newInstance(ruta.getRuta_Cabecera_Id());
        replaceFragment(fragment);
    }

    /**
     * RutaDetalle Implementation RutaFragment.OnListFragmentInteractionListener Interface Methods
     */

    @Override
    public void onMostrarCliente(Cliente item, boolean en_visita, boolean  abrir_nuevo) {
        //Creamos el intent
        Intent intent = new Intent(this, ClienteFichaActivity.class);

        //preparamos los datos para pasarlo a la actividad Cliente
        intent.putExtra("cliente_id", item.getCliente_Id());
        // The flag en_visita travels under the key mostrar_solo_errores and abrir_nuevo under
        // Busqueda; ClienteFichaActivity reads these keys.
        intent.putExtra("mostrar_solo_errores", en_visita);
        intent.putExtra("Busqueda", abrir_nuevo);

        //abrimos la activity
        startActivity(intent);
    }

    @Override
    public void onMostrarVenta(String ventaCabeceraId, boolean modoElectronico) {
        // Electronic mode opens the editable sale. Otherwise only a bitmap preview of it is shown.
        if (modoElectronico) {
            //Creamos el intent
            Intent intent = new Intent(this, VentaActivity.class);

            //preparamos los datos para pasarlo a la actividad Venta
            intent.putExtra("venta_cabecera_id", ventaCabeceraId);

            //abrimos la activity
            startActivity(intent);
        } else {
            // Preview path uses the same sale header id, but in the bitmap viewer.
            lanzarPrevisualizacion(ventaCabeceraId);
        }
    }

    @Override
    public void onMostrarCobro(String tmgdId, boolean modoElectronico) {
        // Same split as sales: an editable collection, or a bitmap preview keyed by the group id.
        if(modoElectronico){
            //Creamos el intent
            Intent intent = new Intent(this, CobroActivity.class);

            //preparamos los datos para pasarlo a la actividad Cobro
            intent.putExtra("Tesoreria_Movimiento_Desglose_Grupo_Id", tmgdId);

            //abrimos la activity
            startActivity(intent);
        }
        else{
            //modo preview
            lanzarPrevisualizacionCobro(tmgdId);
        }
    }

    @Override
    public void onMostrarResumenRutas (String ventaCabeceraId){
        Intent intent = new Intent(this, RutaResumenActivity.class);
        // Extra key spelled as extra_venta_cebecera_id; RutaResumenActivity must read that exact
        // spelling.
        intent.putExtra("extra_venta_cebecera_id", ventaCabeceraId);

        startActivity(intent);
    }

    @Override
    public void onMostrarVisita (String visitaGuid){
        Intent i = new Intent(this, VisitaActivity.class);
        i.putExtra("contenedor_id", visitaGuid);
        startActivity(i);
    }

    @Override
    public void onMostrarCondicion(String condicionCabeceraId, boolean esEditable) {
        // Only editable conditions open the editor; the rest only show a toast.
        if(esEditable) {
            Intent i = new Intent(this, CampanaCondicionActivity.class);
            i.putExtra(CampanaCondicionActivity.CAMPANA_TABLA_CONDICION_CABECERA_ID, condicionCabeceraId);
            startActivity(i);
        } else{
            Toast.makeText(_context,"No se puede modificar la condicion",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMostrarUbicacion(String ubicacion)
    {
        // Coordinates 0,0 with a query make the maps app search the text. For example, "Calle
        // Mayor 1" gives geo:0,0?q=Calle Mayor 1.
        String uri = String.format("geo:0,0?q=%s", ubicacion);

        Uri location = Uri.parse(uri);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
        // Restricted to the Google Maps package; if it is not installed, startActivity throws
        // ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps");

        startActivity(mapIntent);
    }

    private void lanzarPrevisualizacion(String ventaCabeceraId)
    {
        // The application context only builds the intent; the launch goes through this activity's
        // startActivity.
        Intent i = new Intent(_context, VisorBitmapActivity.class);
        i.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID,ventaCabeceraId);
        i.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, true);
        startActivity(i);
    }

    private void lanzarPrevisualizacionCobro(String tmgdId){
        Intent i = new Intent(_context, VisorBitmapActivity.class);
        i.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_TMGDID,tmgdId);
        i.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, true);
        // Collection previews also pass the design name the viewer uses to draw the receipt.
        i.putExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_DISENO_COBRO, "CobroPrevisualizacionMovilDesign");
        startActivity(i);
    }

    /**
     * Time in milliseconds of the last Back press on the root screen. It is static, so it is
     * shared across instances and starts at 0.
     */
    private static long presionado;

    @Override
    public void onBackPressed() {

        //Carga más antigua si hay más de 1 fragment load en el back_stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops the last fragment swapped in with addToBackStack.
            super.onBackPressed();
        } else{
            // Opened from inside the app rather than the launcher, Back closes the screen at once.
            if (!getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && !isTaskRoot()) {
                super.onBackPressed();
            }
            else{
                // Needs two presses within 2000 ms. First press at t=10000: 0+2000 < 10000, so a
                // toast shows and the time is saved. Second press at 11500: 12000 > 11500, so the
                // screen closes.
                if (this.presionado + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(this, "Vuelve a presionar para salir", Toast.LENGTH_SHORT).show();
                }
                // Updated on every root press, including the one that closes the screen.
                this.presionado = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as in onBackPressed, see the
        // new one.
        setIntent(intent);

        // The customer from the new intent must be saved before
        // LinkExterno.cargar_cliente_Appexterna below reads it from preferences.
        procesarExtrasAppExternas(intent);

        // Si existe una referencia de app externa procedemos a cargar su cliente
        LinkExterno.cargar_cliente_Appexterna(this, app);
    }
}
