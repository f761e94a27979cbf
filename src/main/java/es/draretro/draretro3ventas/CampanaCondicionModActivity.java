/*
 * Edits one detail line of a campaign condition table, picked by the header and detail ids passed
 * in the launching Intent. The activity loads that line with CondicionDetalleCargar, copies its
 * ids, labels and values into fields, and builds a list of rows: one each for article, provider,
 * group, consumption article and campaign, plus two numeric value rows. Tapping a row opens a
 * search screen, a numeric pad or a campaign chooser, and tapping a row's clear icon removes or
 * zeroes its value. Each change is first saved with CondicionDetalleModificar or
 * CondicionDetalleEliminar, and only in that command's finish callback are the fields and rows
 * updated through modificar_adapter. Those updates need condiciones_items and the RecyclerView
 * adapter, which exist only after the first load has finished.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.CampanasObtener;
import es.draretro.draretro3ventas.cmd.CondicionDetalleCargar;
import es.draretro.draretro3ventas.cmd.CondicionDetalleEliminar;
import es.draretro.draretro3ventas.cmd.CondicionDetalleModificar;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.Campana;

import java.util.ArrayList;
import java.util.List;

public class CampanaCondicionModActivity extends StateActivity {

    /**
     * Points at the activity itself so code inside the anonymous callback and listener classes can
     * pass it to cmd.run, where a bare this would be the anonymous object.
     */
    StateActivity THIS;
    /**
     * Stays null until the CampanasObtener callback fires, which is why mostrar_campanas returns
     * at once when it is still null. activar_item_valores reads it by the index chosen in the
     * dialog, so it must hold the same list the dialog was built from.
     */
    List<Campana> campanas;

    /**
     * Many adapter instances may be created while the list is built. Only the one last assigned
     * before rv.setAdapter is shown, and every instance reads the shared condiciones_items field
     * rather than a copy.
     */
    public CondicionModificarAdapter adapter;
    /**
     * Assigned in onResume from the application context. It is used to build the layout manager
     * and the Intents for the search and numeric pad screens, so those paths expect onResume to
     * have run first.
     */
    Context _contex;

    private RecyclerView rv;
    FrameLayout condicion_framelayout;
    /**
     * Holds the rows the adapter shows, with one entry per ITEM_TIPO_* code. It is null until
     * cargarCondicionesItems runs, and onResume uses that null to decide whether to load again.
     */
    private List<CondicionItem> condiciones_items;

    /**
     * Row type codes kept in CondicionItem.ItemId. modificar_adapter uses them to find a row, and
     * both click dispatchers switch on them. They are final with constant initializers, so Java
     * accepts them as case labels.
     */
    final int ITEM_TIPO_ARTICULO = 0;
    final int ITEM_TIPO_PROVEEDOR = 1;
    final int ITEM_TIPO_GRUPO = 2;
    final int ITEM_TIPO_CAMPANA = 3;
    final int ITEM_TIPO_VALOR1 = 4;
    final int ITEM_TIPO_VALOR2 = 5;
    final int ITEM_TIPO_CONSUMO = 6;

    /**
     * Request codes for startActivityForResult. They must stay distinct, because onActivityResult
     * tells which screen returned only by comparing against them.
     */
    int REQUEST_ARTICULO = 100;
    int REQUEST_PROVEEDOR = 101;
    int REQUEST_GRUPO = 102;
    int REQUEST_VALOR1 = 103;
    int REQUEST_VALOR2 = 104;
    int REQUEST_CONSUMO = 105;

    /**
     * The header and detail ids of the condition line. Every load, modify and delete command sends
     * them. They come from the Intent in onCreate and are saved across activity recreation.
     */
    String CABECERA_ID;
    String DETALLE_ID;

    /**
     * An empty string means the field is not set: cargarCondicionesItems tests with equals(""),
     * and each clear callback writes "" back.
     */
    String ID_ARTICULO = "";
    String ID_PROVEEDOR = "";
    String ID_CAMPANA = "";
    String ID_GRUPO = "";
    String ID_CONSUMO = "";

    /**
     * The two numeric values of the line. The pad result paths send the one that did not change
     * together with the one that did, so these must track the saved values.
     */
    Double VALOR1 = 0d;
    Double VALOR2 = 0d;

    /**
     * Labels for the value rows and display texts for the other rows. DES_VALOR1 and DES_VALOR2
     * also become the numeric pad titles in condicionItemModificarClick.
     */
    String DES_VALOR1 = "";
    String DES_VALOR2 = "";
    String DES_ARTICULO = "";
    String DES_PROVEEDOR = "";
    String DES_CAMPANA = "";
    String DES_GRUPO = "";
    String DES_CONSUMO = "";

    /**
     * Bundle keys that onSaveInstanceState and onRestoreInstanceState use to keep the header and
     * detail ids when the activity is recreated.
     */
    public static String REF_CABECERA_ID = "REF_CABECERA_ID";
    public static String REF_DETALLE_ID = "REF_DETALLE_ID";

    /**
     * setContentView must run before the findViewById calls, and THIS is set before any command
     * callback can use it. The campaign list is requested early so the chooser dialog usually has
     * data by the time the user taps the campaign row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campana_condicion_mod);

        condicion_framelayout = (FrameLayout) findViewById(R.id.condicion_framelayout);
        rv = (RecyclerView) findViewById(R.id.campana_condicion_list);

        THIS = this;
        obtener_campanas();
        ActivityUtils.setDialogSize(this);

        // The ids are read from the launch Intent here. On recreation, onRestoreInstanceState runs
        // after onCreate and replaces them with the saved copies.
        Intent intent = getIntent();
        CABECERA_ID =  intent.getStringExtra(CampanaCondicionActivity.CAMPANA_TABLA_CONDICION_CABECERA_ID);
        DETALLE_ID = intent.getStringExtra(CampanaCondicionActivity.CAMPANA_TABLA_CONDICION_DETALLE_ID);

        // Starts the asynchronous load. The row list and adapter appear only when its callback
        // runs cargarCondicionesItems.
        cargar_detalle();
    }

    /**
     * _contex is set here on every resume because later list building and screen launches use it.
     */
    @Override
    public void onResume() {
        super.onResume();

        _contex = getApplicationContext();

        // condiciones_items is assigned only in cargarCondicionesItems. A null here means no load
        // callback has built the list yet, so another load is started.
        if (condiciones_items == null) {
            cargar_detalle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(REF_CABECERA_ID, CABECERA_ID);
        outState.putString(REF_DETALLE_ID, DETALLE_ID);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CABECERA_ID = savedInstanceState.getString(REF_CABECERA_ID);
        DETALLE_ID = savedInstanceState.getString(REF_DETALLE_ID);
    }

    /**
     * Loads the saved state of the condition line. The callback overwrites every id, label and
     * value field from the result and then rebuilds all rows, so any earlier row state is
     * discarded.
     */
    private void cargar_detalle() {
        CondicionDetalleCargar cmd = new CondicionDetalleCargar();
        CondicionDetalleCargar.XParams par = new CondicionDetalleCargar.XParams();

        par.campana_tabla_condicion_detalle_id = DETALLE_ID;
        par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
        // The result fields are copied as they arrive. cargarCondicionesItems later calls
        // equals("") on the id fields, so it expects them to be non-null strings.
        cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<CondicionDetalleCargar.Result>() {
            @Override
            public void finished(CondicionDetalleCargar.Result result) {
                ID_ARTICULO = result.ID_ARTICULO;
                ID_PROVEEDOR = result.ID_PROVEEDOR;
                ID_CAMPANA = result.ID_CAMPANA;
                ID_GRUPO = result.ID_GRUPO;
                VALOR1 = result.VALOR1;
                VALOR2 = result.VALOR2;
                DES_VALOR1 = result.DES_VALOR1;
                DES_VALOR2 = result.DES_VALOR2;
                DES_ARTICULO = result.DES_ARTICULO;
                DES_PROVEEDOR = result.DES_PROVEEDOR;
                DES_CAMPANA = result.DES_CAMPANA;
                DES_GRUPO = result.DES_GRUPO;
                DES_CONSUMO = result.DES_CONSUMO;
                ID_CONSUMO = result.ID_CONSUMO;

                cargarCondicionesItems();
            }
        });
    }

    /**
     * Fetches every campaign in the background and stores the list for the chooser dialog. Nothing
     * else waits on this call.
     */
    private void obtener_campanas() {
        CampanasObtener cmd = new CampanasObtener();
        cmd.run(this, new AppAsyncTask.OnAsyncTaskFinished<List<Campana>>() {
            @Override
            public void finished(List<Campana> result) {
                campanas = result;
            }
        });
    }

    /**
     * Appends one row to condiciones_items. The flags map to the row's look in onBindViewHolder.
     * modificar makes the row tappable and hides the lock icon. eliminar shows the clear icon.
     * visible controls whether the row's layout is shown.
     */
    private void addItem(int itemId,String nombre, String valor, boolean modificar, boolean eliminar, boolean visible) {
        CondicionItem item = new CondicionItem();
        item.ItemId = itemId;
        item.Nombre = nombre;
        item.Valor = valor;
        item.Modificar = modificar;
        item.Eliminar = eliminar;
        item.Visible = visible;

        condiciones_items.add(item);
    }

    /**
     * Rebuilds the row list from the fields. Article, provider, group and consumption work as a
     * set in which at most one is chosen. If none has an id, all four rows are tappable. Otherwise
     * each row is locked: the row with an id shows its description and a clear icon, and the
     * others show a placeholder with a lock icon. The campaign row and value rows are then
     * appended.
     */
    private void cargarCondicionesItems() {

        condiciones_items = new ArrayList<>();

        // Example: all four ids are "". The list then becomes Articulo, Proveedor, Grupo and
        // Artículo Consumo, all tappable and none clearable, which is the same state
        // reiniciar_items restores after a clear.
        if (ID_ARTICULO.equals("") && ID_PROVEEDOR.equals("") && ID_GRUPO.equals("") && ID_CONSUMO.equals("")) {
            addItem(ITEM_TIPO_ARTICULO,"Articulo","(sin artículo)", true, false, true);
            addItem(ITEM_TIPO_PROVEEDOR,"Proveedor","(sin proveedor)", true, false, true);
            addItem(ITEM_TIPO_GRUPO,"Grupo","(sin grupo)", true, false, true);
            addItem(ITEM_TIPO_CONSUMO,"Artículo Consumo","(sin artículo consumo)", true, false, true);
            adapter = new CondicionModificarAdapter();
        } else {
            if (ID_ARTICULO.equals("")) {
                addItem(ITEM_TIPO_ARTICULO,"Articulo","(sin artículo)", false, false, true);
                adapter = new CondicionModificarAdapter();
            }
            else {
                addItem(ITEM_TIPO_ARTICULO,"Articulo", DES_ARTICULO, false, true, true);
                adapter = new CondicionModificarAdapter();
            }

            if (ID_CONSUMO.equals("")) {
                addItem(ITEM_TIPO_CONSUMO, "Artículo Consumo", "(sin artículo consumo)", false, false, true);
                adapter = new CondicionModificarAdapter();
            }
            else {
                addItem(ITEM_TIPO_CONSUMO,"Artículo Consumo", DES_CONSUMO, false, true, true);
                adapter = new CondicionModificarAdapter();
            }

            if (ID_PROVEEDOR.equals("")) {
                addItem(ITEM_TIPO_PROVEEDOR,"Proveedor","(sin proveedor)", false, false, true);
                adapter = new CondicionModificarAdapter();
            }
            else {
                addItem(ITEM_TIPO_PROVEEDOR,"Proveedor", DES_PROVEEDOR, false, true, true);
                adapter = new CondicionModificarAdapter();
            }

            if (ID_GRUPO.equals("")) {
                addItem(ITEM_TIPO_GRUPO,"GRUPO","(sin grupo)", false, false, true);
                adapter = new CondicionModificarAdapter();
            }
            else {
                addItem(ITEM_TIPO_GRUPO,"GRUPO", DES_GRUPO, false, true, true);
                adapter = new CondicionModificarAdapter();
            }
        }

        // With no campaign, the campaign row can be tapped to choose one. Both value rows are
        // added hidden, so modificar_adapter can show them later once a campaign is picked.
        if (ID_CAMPANA.equals("")) {
            addItem(ITEM_TIPO_CAMPANA,"CAMPAÑA","(sin campaña)", true, false, true);
            addItem(ITEM_TIPO_VALOR1, "", "0", true, false, false);
            addItem(ITEM_TIPO_VALOR2, "", "0", true, false, false);
            adapter = new CondicionModificarAdapter();
        } else {
            // With a campaign, its row can only be cleared, not re-chosen. VALOR1 is shown
            // formatted by Double.toString, so 3 appears as "3.0".
            addItem(ITEM_TIPO_CAMPANA,"CAMPAÑA", DES_CAMPANA, false, true, true);
            addItem(ITEM_TIPO_VALOR1, DES_VALOR1, Double.toString(VALOR1), true, false, true);
            // The second value row is shown only when the campaign defines a label for it. Otherwise
            // it is added hidden, so later calls to modificar_adapter for ITEM_TIPO_VALOR2 can show
            // it.
            if (!DES_VALOR2.equals("")) {
                addItem(ITEM_TIPO_VALOR2, DES_VALOR2, Double.toString(VALOR2), true, false, true);
            } else {
                addItem(ITEM_TIPO_VALOR2, "", "0", true, false, false);
            }
            adapter = new CondicionModificarAdapter();
        }

        // The list and adapter are attached only here. modificar_adapter relies on
        // rv.getAdapter(), so it expects this method to have run once.
        rv.setLayoutManager(new LinearLayoutManager(_contex));
        rv.setAdapter(adapter);
    }

    /**
     * Sends a tap on a tappable row to its editor. The four restriction rows open the search
     * screen with their own request code. The campaign row opens the chooser. The value rows open
     * the numeric pad, starting from the current label and value.
     */
    private void condicionItemModificarClick(CondicionItem item) {
        switch (item.ItemId) {
            case ITEM_TIPO_ARTICULO:
                realizar_busqueda("Articulo", REQUEST_ARTICULO);
                break;
            case ITEM_TIPO_PROVEEDOR:
                realizar_busqueda("Proveedor", REQUEST_PROVEEDOR);
                break;
            case ITEM_TIPO_GRUPO:
                realizar_busqueda("Grupo", REQUEST_GRUPO);
                break;
            case  ITEM_TIPO_CONSUMO:
                realizar_busqueda("Consumo", REQUEST_CONSUMO);
                break;
            case ITEM_TIPO_CAMPANA:
                mostrar_campanas();
                break;
            case ITEM_TIPO_VALOR1:
                cambiar_cantidad(DES_VALOR1, VALOR1, REQUEST_VALOR1);
                break;
            case ITEM_TIPO_VALOR2:
                cambiar_cantidad(DES_VALOR2, VALOR2, REQUEST_VALOR2);
                break;
        }
    }

    /**
     * Opens the numeric pad with the title and the current value. The new value comes back under
     * the same "extra_value" key, which onActivityResult reads for requestCode.
     */
    private void cambiar_cantidad(String title, double valor, final int requestCode) {
        Intent intent = new Intent(_contex, NumericPadActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_value", valor);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs when a row's clear icon is tapped. Each branch saves the change first and changes local
     * state only in the command's finish callback. After clearing a restriction, reiniciar_items
     * makes all four restriction rows choosable again.
     */
    private void condicionItemEliminarClick(final CondicionItem item) {
        // al pulsar en el icono 'x'
        switch (item.ItemId) {
            case ITEM_TIPO_ARTICULO:
                CondicionDetalleEliminar cmd_art = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams par_art = new CondicionDetalleEliminar.XParams();
                par_art.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par_art.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par_art.id_articulo = ID_ARTICULO;

                // Only ID_ARTICULO is reset here. The description fields keep their old text, but
                // the row display is replaced with placeholders.
                cmd_art.run(THIS, par_art, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_ARTICULO = "";
                        reiniciar_items();
                    }
                });
                break;
            case ITEM_TIPO_PROVEEDOR:
                CondicionDetalleEliminar cmd_pro = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams par_pro = new CondicionDetalleEliminar.XParams();
                par_pro.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par_pro.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par_pro.id_proveedor = ID_PROVEEDOR;

                cmd_pro.run(THIS, par_pro, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_PROVEEDOR = "";
                        reiniciar_items();
                    }
                });
                break;
            case ITEM_TIPO_GRUPO:
                CondicionDetalleEliminar cmd_gr = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams par_gr = new CondicionDetalleEliminar.XParams();
                par_gr.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par_gr.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par_gr.id_grupo = ID_GRUPO;

                cmd_gr.run(THIS, par_gr, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_GRUPO = "";
                        reiniciar_items();
                    }
                });
                break;
            // Removing the campaign also drops both value labels and zeroes both values locally.
            // The campaign row becomes choosable again and both value rows are hidden, matching
            // what cargarCondicionesItems builds when ID_CAMPANA is "".
            case ITEM_TIPO_CAMPANA:
                CondicionDetalleEliminar cmd_camp = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams par_camp = new CondicionDetalleEliminar.XParams();
                par_camp.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par_camp.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par_camp.id_capana = ID_CAMPANA;

                cmd_camp.run(THIS, par_camp, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_CAMPANA = "";
                        modificar_adapter(ITEM_TIPO_CAMPANA, "(sin campaña)", true, false);

                        DES_VALOR1 = "";
                        DES_VALOR2 = "";

                        // Valor1
                        VALOR1 = 0.0;
                        desactivar_item_valores(ITEM_TIPO_VALOR1);

                        VALOR2 = 0.0;
                        desactivar_item_valores(ITEM_TIPO_VALOR2);
                    }
                });
                break;
            // Zeroes the first value through a modify command in which only valor1 is set. On
            // success the row is hidden through desactivar_item_valores.
            case ITEM_TIPO_VALOR1:
                CondicionDetalleModificar cmd = new CondicionDetalleModificar();
                CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

                par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par.valor1 = 0.0;
                cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        VALOR1 = 0.0;
                        desactivar_item_valores(ITEM_TIPO_VALOR1);
                    }
                });
                break;
            // Same as the VALOR1 branch, but only valor2 is set to 0 before the row is hidden.
            case ITEM_TIPO_VALOR2:
                CondicionDetalleModificar cmd2 = new CondicionDetalleModificar();
                CondicionDetalleModificar.XParams par2 = new CondicionDetalleModificar.XParams();

                par2.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par2.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par2.valor2 = 0.0;
                cmd2.run(this, par2, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        VALOR2 = 0.0;
                        desactivar_item_valores(ITEM_TIPO_VALOR2);
                    }
                });
                break;
            case ITEM_TIPO_CONSUMO:
                CondicionDetalleEliminar cmd_consumo = new CondicionDetalleEliminar();
                CondicionDetalleEliminar.XParams par_consumo = new CondicionDetalleEliminar.XParams();
                par_consumo.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par_consumo.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par_consumo.id_consumo = ID_CONSUMO;

                cmd_consumo.run(THIS, par_consumo, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_CONSUMO = "";
                        reiniciar_items();
                    }
                });
                break;
        }
    }

    /**
     * Opens the search screen for the given kind. A selection returns with ID_SELECCIONADO and
     * DES_SELECCIONADO extras, and onActivityResult tells the kinds apart by request_code.
     */
    private void realizar_busqueda(String tipo, int request_code) {

        Intent intent =  new Intent(_contex, BuscadorActivity.class);
        intent.putExtra("TIPO_BUSQUEDA", tipo);
        startActivityForResult(intent, request_code);
    }

    /**
     * Shows a chooser built from the loaded campaigns. Choosing one saves its id, then updates the
     * campaign row and sets up the value rows for that campaign's calculation type.
     */
    private void mostrar_campanas() {
        if (campanas == null)
            return;

        // Index i in this array holds the description of campanas.get(i), so the dialog's which
        // index selects both the label and the campaign id.
        final CharSequence[] listaCampanas = new CharSequence[campanas.size()];

        for (int i = 0; i <= campanas.size() - 1; i++) {
            listaCampanas[i] = campanas.get(i).getDescripcion();
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Selecciona una Campaña");

        alert.setItems(listaCampanas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Insertamos el valor en la tabla
                final String id_camapana = campanas.get(which).getCampana_Id();
                final String des_campana = listaCampanas[which].toString();

                // Only the campaign id is set in the parameters. The local fields change only
                // after the command finishes, so a failed save leaves the rows as they were.
                CondicionDetalleModificar cmd = new CondicionDetalleModificar();
                CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();
                par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par.id_capana = id_camapana;
                cmd.run(THIS, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        ID_CAMPANA = id_camapana;
                        DES_CAMPANA = des_campana;

                        // Passes true for both flags, so the row stays tappable for picking
                        // another campaign and also shows the clear icon. A row built by
                        // cargarCondicionesItems for an existing campaign is not tappable.
                        modificar_adapter(ITEM_TIPO_CAMPANA, DES_CAMPANA, true, true);
                        // Passes the dialog index rather than the campaign, so campanas must not
                        // have been replaced since the dialog was built.
                        activar_item_valores(which);
                    }
                });
            }
        });
        alert.create().show();
    }

    /**
     * Changes the shown text and flags of every row with this type code, then redraws the whole
     * list. The label (Nombre) and visibility are left as they were. desItem goes into Valor, the
     * right-hand text. A type with no matching row changes nothing but still triggers a redraw.
     */
    private void modificar_adapter(int tipoItem, String desItem, Boolean modificar, Boolean eliminar) {
        for (CondicionItem item : condiciones_items) {
            if (item.ItemId == tipoItem) {
                item.Valor = desItem;
                item.Modificar = modificar;
                item.Eliminar = eliminar;
            }
        }
        rv.getAdapter().notifyDataSetChanged();
    }

     /**
      * Full form that also sets the label and visibility. In this form desItem becomes Nombre and
      * valorItem becomes Valor, which is the reverse of the meaning desItem has in the
      * four-argument form.
      */
     private void modificar_adapter(int tipoItem, String desItem, String valorItem, Boolean modificar, Boolean eliminar, Boolean visible) {
        for (CondicionItem item : condiciones_items) {
            if (item.ItemId == tipoItem) {
                item.Valor = valorItem;
                item.Nombre = desItem;
                item.Modificar = modificar;
                item.Eliminar = eliminar;
                item.Visible = visible;
            }
        }
        rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each block handles one request code. Every block saves the selection with a modify command
     * first and updates the rows only in that command's callback. A cancelled screen, or a search
     * that returns no Intent, leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code es el que hemos mandado desde el actity que lanza la operación
        // y result code es el que probamos a ver si es 'RESULT_OK'
        // el intent viene informado si se eligió algún elemento desde el listado es válido
        // y null si se cierra sin hacer ninguna selección

        if (requestCode == REQUEST_ARTICULO && resultCode == RESULT_OK && data != null) {
            // After the save, the article row shows the description with a clear icon. The
            // provider, group and consumption rows are set to locked placeholders, so only one of
            // the four stays active in the list.
            String id_articulo = data.getStringExtra("ID_SELECCIONADO");
            final String des_articulo = data.getStringExtra("DES_SELECCIONADO");

            CondicionDetalleModificar cmd = new CondicionDetalleModificar();
            CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

            par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
            par.campana_tabla_condicion_detalle_id = DETALLE_ID;
            par.id_articulo = id_articulo;

            cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    ID_ARTICULO = id_articulo;
                    DES_ARTICULO = des_articulo;

                    activar_item(ITEM_TIPO_ARTICULO, DES_ARTICULO);
                    desactivar_item(ITEM_TIPO_PROVEEDOR);
                    desactivar_item(ITEM_TIPO_GRUPO);
                    desactivar_item(ITEM_TIPO_CONSUMO);
                }
            });
        }

        // Same flow as the article block, with the provider as the single active restriction.
        if (requestCode == REQUEST_PROVEEDOR && resultCode == RESULT_OK && data != null) {
            String id_proveedor = data.getStringExtra("ID_SELECCIONADO");
            final String des_proveedor = data.getStringExtra("DES_SELECCIONADO");

            CondicionDetalleModificar cmd = new CondicionDetalleModificar();
            CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

            par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
            par.campana_tabla_condicion_detalle_id = DETALLE_ID;
            par.id_proveedor = id_proveedor;

            cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    ID_PROVEEDOR = id_proveedor;
                    DES_PROVEEDOR = des_proveedor;

                    activar_item(ITEM_TIPO_PROVEEDOR, DES_PROVEEDOR);
                    desactivar_item(ITEM_TIPO_ARTICULO);
                    desactivar_item(ITEM_TIPO_GRUPO);
                    desactivar_item(ITEM_TIPO_CONSUMO);
                }
            });

        }

        // Same flow as the article block, with the group as the single active restriction.
        if (requestCode == REQUEST_GRUPO && resultCode == RESULT_OK && data != null) {
            String id_grupo = data.getStringExtra("ID_SELECCIONADO");
            final String des_grupo = data.getStringExtra("DES_SELECCIONADO");

            CondicionDetalleModificar cmd = new CondicionDetalleModificar();
            CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

            par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
            par.campana_tabla_condicion_detalle_id = DETALLE_ID;
            par.id_grupo = id_grupo;

            cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    ID_GRUPO = id_grupo;
                    DES_GRUPO = des_grupo;

                    activar_item(ITEM_TIPO_GRUPO, DES_GRUPO);
                    desactivar_item(ITEM_TIPO_PROVEEDOR);
                    desactivar_item(ITEM_TIPO_ARTICULO);
                    desactivar_item(ITEM_TIPO_CONSUMO);
                }
            });
        }

        // Saves both values together: the new valor1 from the pad and the current VALOR2. The row
        // then shows Double.toString of the new value. For example, 12.5 shows as "12.5" and 0
        // shows as "0.0".
        if (requestCode == REQUEST_VALOR1 && resultCode == RESULT_OK) {
            double nuevo_valor = 0.0;
            if (data != null) {
                nuevo_valor = data.getDoubleExtra("extra_value", 0);
            }
            // A missing Intent is treated as no change and nothing is sent. A zero from the pad
            // is sent like any other value, so a value can be set back to 0.
            if (data != null) {
                CondicionDetalleModificar cmd = new CondicionDetalleModificar();
                CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

                par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par.valor1 = nuevo_valor;
                par.valor2 = VALOR2;

                final double finalNuevo_valor = nuevo_valor;
                cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        VALOR1 = finalNuevo_valor;
                        String s_valor = Double.toString(finalNuevo_valor);
                        activar_item(ITEM_TIPO_VALOR1, s_valor);
                    }
                });
            }
        }

        // Mirror of the VALOR1 block: the new valor2 from the pad is sent with the current VALOR1,
        // so the first value is saved again unchanged.
        if (requestCode == REQUEST_VALOR2 && resultCode == RESULT_OK) {
            double nuevo_valor = 0d;
            if (data != null) {
                nuevo_valor = data.getDoubleExtra("extra_value", 0);
            }
            if (data != null) {
                CondicionDetalleModificar cmd = new CondicionDetalleModificar();
                CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

                par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
                par.campana_tabla_condicion_detalle_id = DETALLE_ID;
                par.valor2 = nuevo_valor;
                par.valor1 = VALOR1;

                final double finalNuevo_valor = nuevo_valor;
                cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {
                        VALOR2 = finalNuevo_valor;
                        String s_valor = Double.toString(finalNuevo_valor);
                        activar_item(ITEM_TIPO_VALOR2, s_valor);
                    }
                });
            }
        }

        // Same flow as the article block, with the consumption article as the single active
        // restriction. The id is copied into a final local so the callback can read it.
        if (requestCode == REQUEST_CONSUMO && resultCode == RESULT_OK && data != null) {
            String id_consumo = data.getStringExtra("ID_SELECCIONADO");
            final String des_consumo = data.getStringExtra("DES_SELECCIONADO");

            CondicionDetalleModificar cmd = new CondicionDetalleModificar();
            CondicionDetalleModificar.XParams par = new CondicionDetalleModificar.XParams();

            par.campana_tabla_condicion_cabecera_id = CABECERA_ID;
            par.campana_tabla_condicion_detalle_id = DETALLE_ID;
            par.id_consumo = id_consumo;

            final String finalId_consumo = id_consumo;
            cmd.run(this, par, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                @Override
                public void finished(Void result) {
                    ID_CONSUMO = finalId_consumo;
                    DES_CONSUMO = des_consumo;

                    activar_item(ITEM_TIPO_CONSUMO, DES_CONSUMO);
                    desactivar_item(ITEM_TIPO_PROVEEDOR);
                    desactivar_item(ITEM_TIPO_GRUPO);
                    desactivar_item(ITEM_TIPO_ARTICULO);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Marks a row as holding a value. Restriction rows and the campaign row become not tappable
     * but clearable, so the lock icon is replaced by the clear icon. Value rows stay tappable and
     * are never clearable. The label and visibility are not touched, so a hidden value row stays
     * hidden.
     */
    private void activar_item(int tipoItem, String desItem) {
        switch (tipoItem) {
            case ITEM_TIPO_ARTICULO:
                modificar_adapter(ITEM_TIPO_ARTICULO, desItem, false, true);
                break;
            case  ITEM_TIPO_PROVEEDOR:
                modificar_adapter(ITEM_TIPO_PROVEEDOR, desItem, false, true);
                break;
            case ITEM_TIPO_GRUPO:
                modificar_adapter(ITEM_TIPO_GRUPO, desItem, false, true);
                break;
            case ITEM_TIPO_CAMPANA:
                modificar_adapter(ITEM_TIPO_CAMPANA, desItem, false, true);
                break;
            case ITEM_TIPO_CONSUMO:
                modificar_adapter(ITEM_TIPO_CONSUMO, desItem, false, true);
                break;
            case ITEM_TIPO_VALOR1:
                modificar_adapter(ITEM_TIPO_VALOR1, desItem, true, false);
                break;
            case ITEM_TIPO_VALOR2:
                modificar_adapter(ITEM_TIPO_VALOR2, desItem, true, false);
                break;

        }
    }

    /**
     * Puts a restriction or campaign row back to its placeholder with neither action, which the
     * adapter shows as a lock icon. No case exists for the value rows, so calling this with
     * ITEM_TIPO_VALOR1 or ITEM_TIPO_VALOR2 does nothing.
     */
    private void desactivar_item(int tipoItem) {
        switch (tipoItem) {
            case ITEM_TIPO_ARTICULO:
                modificar_adapter(ITEM_TIPO_ARTICULO, "(sin artículo)", false, false);
                break;
            case  ITEM_TIPO_PROVEEDOR:
                modificar_adapter(ITEM_TIPO_PROVEEDOR, "(sin proveedor)", false, false);
                break;
            case ITEM_TIPO_GRUPO:
                modificar_adapter(ITEM_TIPO_GRUPO, "(sin grupo)", false, false);
                break;
            case ITEM_TIPO_CAMPANA:
                modificar_adapter(ITEM_TIPO_CAMPANA, "(sin campaña)", false, false);
                break;
            case ITEM_TIPO_CONSUMO:
                modificar_adapter(ITEM_TIPO_CONSUMO, "(sin artículo consumo)", false, false);
                break;
        }
    }

    /**
     * Makes all four restriction rows tappable placeholders without clear icons. This is the state
     * in which no restriction is set and any one of them may be chosen.
     */
    private void reiniciar_items() {
        modificar_adapter(ITEM_TIPO_ARTICULO, "(sin artículo)", true, false);
        modificar_adapter(ITEM_TIPO_PROVEEDOR, "(sin proveedor)", true, false);
        modificar_adapter(ITEM_TIPO_GRUPO, "(sin grupo)", true, false);
        modificar_adapter(ITEM_TIPO_CONSUMO, "(sin artículo consumo)", true, false);
    }

    /**
     * Sets the value row labels from the calculation type of the campaign at index i. In every
     * listed case the first value row is shown with "0". The second value row is shown only for
     * "Regalo" and "Promocion", which take two unit counts, and is hidden with a blank label for
     * the other types.
     */
    private void activar_item_valores(int i) {
        String tipo_cal = campanas.get(i).getTipo_Calculo();
        // A calculation type that matches no case changes neither row, so the value rows keep
        // whatever state and labels they had before.
        switch (tipo_cal) {
            case "Precio":
                // Valor1
                DES_VALOR1 = "Precio";
                modificar_adapter(ITEM_TIPO_VALOR1, DES_VALOR1, "0", true, false, true);

                DES_VALOR2 = "";
                modificar_adapter(ITEM_TIPO_VALOR2, "", "0", true, false, false);
                break;
            case "DtoEurosLitro":
                // Valor 1
                DES_VALOR1 = "Dto €/Litro";
                modificar_adapter(ITEM_TIPO_VALOR1, DES_VALOR1, "0", true, false, true);

                // Valor 2
                DES_VALOR2 = "";
                modificar_adapter(ITEM_TIPO_VALOR2, "", "0", true, false, false);
                break;
            case "DtoEurosCaja":
                // Valor1
                DES_VALOR1 = "Dto €/Caja";
                modificar_adapter(ITEM_TIPO_VALOR1,DES_VALOR1,  "0", true, false, true);

                DES_VALOR2 = "";
                modificar_adapter(ITEM_TIPO_VALOR2, "", "0", true, false, false);
                break;
            case "DtoPorcentaje":
                // Valor 1
                DES_VALOR1 = "Dto %";
                modificar_adapter(ITEM_TIPO_VALOR1, DES_VALOR1, "0", true, false, true);

                DES_VALOR2 = "";
                modificar_adapter(ITEM_TIPO_VALOR2, "", "0", true, false, false);
                break;
            // "Regalo" and "Promocion" set the same two labels, and these labels also become the
            // numeric pad titles through DES_VALOR1 and DES_VALOR2.
            case "Regalo":
                // Valor1
                DES_VALOR1 = "Uds Cargo ";
                modificar_adapter(ITEM_TIPO_VALOR1,DES_VALOR1,  "0", true, false, true);

                // Valor2
                DES_VALOR2 = "Uds Regalo ";
                modificar_adapter(ITEM_TIPO_VALOR2, DES_VALOR2, "0", true, false, true);
                break;
            case "Promocion":
                // Valor 1
                DES_VALOR1 = "Uds Cargo ";
                modificar_adapter(ITEM_TIPO_VALOR1,DES_VALOR1, "0", true, false, true);

                // Valor2
                DES_VALOR2 = "Uds Regalo ";
                modificar_adapter(ITEM_TIPO_VALOR2, DES_VALOR2, "0", true, false, true);
                break;
            case "Valor Anadido":
                // Valor1
                DES_VALOR1 = "Valor Añadido";
                modificar_adapter(ITEM_TIPO_VALOR1, DES_VALOR1, "0",  true, false, true);

                DES_VALOR2 = "";
                modificar_adapter(ITEM_TIPO_VALOR2, "", "0", true, false, false);
                break;
        }
    }

    /**
     * Hides a value row, blanks its label and resets its text to "0". The row keeps its tappable
     * flag, so a later modificar_adapter call with visible set to true brings it back already
     * tappable.
     */
    private void desactivar_item_valores(int tipoItem) {
        switch (tipoItem) {
            case ITEM_TIPO_VALOR1:
                modificar_adapter(ITEM_TIPO_VALOR1,"", "0",true, false, false);
                break;
            case ITEM_TIPO_VALOR2:
                modificar_adapter(ITEM_TIPO_VALOR2,"", "0", true, false, false);
                break;
        }
    }

    /**
     * Holds the views of one inflated row. They are looked up once here so that each rebind can
     * set text and visibility directly.
     */
    private class CondicionesViewHolder extends  RecyclerView.ViewHolder  {
        public View view;
        public CondicionItem item;
        public TextView txtNombre;
        public TextView txtValor;
        public ImageView imgLock;
        public ImageView imgClear;
        public LinearLayout condicion_item_layout;

        public CondicionesViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            txtNombre = (TextView) view.findViewById(R.id.condicion_item_desc);
            txtValor = (TextView) view.findViewById(R.id.condicion_item_valor);
            imgLock = (ImageView) view.findViewById(R.id.condicion_item_lock);
            imgClear = (ImageView) view.findViewById(R.id.condicion_item_clear);
            condicion_item_layout = (LinearLayout) view.findViewById(R.id.condicion_item_layout);
        }
    }

    /**
     * Shows condiciones_items by position. Rows change by editing list entries in place and
     * calling notifyDataSetChanged, not by replacing this adapter.
     */
    private class CondicionModificarAdapter extends RecyclerView.Adapter<CondicionesViewHolder> {

        @Override
        public CondicionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.content_condiciones_item, parent, false);

            return new CondicionesViewHolder(itemView);
        }

        /**
         * Holders are recycled between rows, so every branch here sets or clears its listener and
         * visibility. Otherwise a row could keep the tap action or icon left by the row bound
         * before it.
         */
        @Override
        public void onBindViewHolder(CondicionesViewHolder holder, int position) {
            final CondicionItem condicion = condiciones_items.get(position);

            holder.item = condicion;

            holder.txtNombre.setText(condicion.Nombre);
            holder.txtValor.setText(condicion.Valor);

            // Lock icon rule: it shows only when the row is neither tappable nor clearable. A
            // clearable row hides the lock even when it is not tappable.
            if (condicion.Modificar) {
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        condicionItemModificarClick(condicion);
                    }
                });
                holder.imgLock.setVisibility(View.GONE);
            }
            else {
                holder.view.setOnClickListener(null);
                holder.imgLock.setVisibility(View.VISIBLE);
            }

            // The clear listener is replaced on each bind but never removed. When Eliminar is
            // false, the icon is hidden instead, so the old listener cannot be reached.
            if (condicion.Eliminar ) {
                holder.imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        condicionItemEliminarClick(condicion);
                    }
                }) ;
                holder.imgClear.setVisibility(View.VISIBLE);
                holder.imgLock.setVisibility(View.GONE);
            }
            else
            {
                holder.imgClear.setVisibility(View.GONE);
            }

            // Only the inner layout is hidden, which is how the value rows stay in the list while
            // not shown.
            if (condicion.Visible) {
                holder.condicion_item_layout.setVisibility(View.VISIBLE);
            }
            else {
                holder.condicion_item_layout.setVisibility(View.GONE);
            }
        }

        /**
         * The count is read from the shared list, which is built before any adapter is attached,
         * so it is non-null whenever the RecyclerView asks.
         */
        @Override
        public int getItemCount() {
            return condiciones_items.size();
        }
    }

    /**
     * State of one row. ItemId is one of the ITEM_TIPO_* codes and the key modificar_adapter
     * searches by. Nombre is the left label and Valor the shown value. The flags drive the tap
     * action, the icons and visibility in onBindViewHolder.
     */
    private class CondicionItem {
        public int ItemId;
        public String Nombre;
        public String Valor;
        public boolean Modificar;
        public boolean Eliminar;
        public boolean Visible;
    }
}
