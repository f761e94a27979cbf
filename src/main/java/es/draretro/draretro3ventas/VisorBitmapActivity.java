/*
 * Shows a sale or collection document as rendered page images and lets the user print it, share it
 * as a PDF, or modify or confirm a delivery through a server command. onCreate reads the intent
 * extras and picks one mode: preview, simulation, full print, original print or plain print,
 * checked in that order. The mode sets the title and which floating buttons are shown. Until a
 * document has been shown, each onResume calls cargarDocumento, which runs the mode's async
 * command; its callback passes the Document to visualizar_documento. That method renders the pages
 * and fills the doc and paginas fields that printing and sharing read.
 */
package es.draretro.draretro3ventas;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.draretro.draretro3ventas.cmd.CobroPrevisualizar;
import es.draretro.draretro3ventas.cmd.DocumentToPdf;
import es.draretro.draretro3ventas.cmd.EnviarCola;
import es.draretro.draretro3ventas.cmd.ModifyDelivery;
import es.draretro.draretro3ventas.cmd.OrderSimulation;
import es.draretro.draretro3ventas.cmd.RegistroVisitaAgregar;
import es.draretro.draretro3ventas.cmd.VentaImpresionCompleta;
import es.draretro.draretro3ventas.cmd.VentaImprimir;
import es.draretro.draretro3ventas.cmd.VentaImprimirBitmap;
import es.draretro.draretro3ventas.cmd.VentaPrevisualizar;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.module.Cobros;
import es.draretro.draretro3ventas.module.Ventas;
import es.draretro.draretro3ventas.print.BitmapRender;
import es.draretro.draretro3ventas.print.engine.Document;

import java.util.ArrayList;

public class VisorBitmapActivity extends StateActivity {
    /**
     * Request codes passed to requestPermissions, one for each runtime permission asked for at
     * print time.
     */
    private final int REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 120;
    private final int REQUEST_PERMISSION_BLUETOOTH_SCAN = 121;
    private final int REQUEST_PERMISSION_BLUETOOTH_CONNECT = 122;

    /**
     * Intent extra keys read in onCreate. The MODO keys carry booleans; VCID, TMGDID,
     * WS_NEXT_ACTION and DISENO_COBRO carry strings.
     */
    public static String MSG_VISOR_BITMAP_VCID = "MSG_VISOR_BITMAP_VCID";
    public static String MSG_VISOR_BITMAP_TMGDID = "MSG_VISOR_BITMAP_TMGDID";
    public static String MSG_VISOR_BITMAP_MODO_PREVIEW = "VISOR_BITMAP_MODO_PREVIEW";
    public static String MSG_VISOR_BITMAP_MODO_IMPRESION_COMPLETA = "VISOR_BITMAP_MODO_IMPRESION_COMPLETA";
    public static String MSG_VISOR_BITMAP_MODO_IMPRESION_ORIGINAL = "VISOR_BITMAP_MODO_IMPRESION_ORIGINAL";
    public static String MSG_VISOR_BITMAP_MODO_SIMULATION = "VISOR_BITMAP_MODO_SIMULATION";
    public static String MSG_VISOR_BITMAP_WS_NEXT_ACTION = "MSG_VISOR_BITMAP_WS_NEXT_ACTION";
    public static String MSG_VISOR_BITMAP_DISENO_COBRO = "VISOR_BITMAP_MODO_DISENO_COBRO";
    /**
     * The activity itself, used for toasts, colors and the adapter; contextApp is the application
     * context, handed to BitmapRender.
     */
    private Context _context;
    private Context contextApp;
    private App app;

    private RecyclerView recyclerView;
    public VisorBitmapRecyclerAdapter adapter;
    /**
     * Page bitmaps from the last visualizar_documento. They stay null until then, and imprimir
     * does nothing while they are null.
     */
    private ArrayList<Bitmap> paginas;
    /**
     * Last loaded Document, read by generar_pdf. Some load callbacks assign it before checking the
     * result, so it can be set or null even when nothing was rendered.
     */
    Document doc;

    private FloatingActionButton fab_imprimir;
    private FloatingActionButton fab_share;
    private FloatingActionButton fab_ws_modify;
    private FloatingActionButton fab_ws_confirm;
    private ProgressBar imprimir_progressBar;

    /**
     * Sale id; tmgid is a collection id. In preview and plain print modes the sale path runs when
     * vcid is non-empty, and tmgid is only used otherwise.
     */
    private String vcid;
    String tmgid;
    /**
     * Compared with "Confirmar CCEP" through equals on itself, so it must be non-null whenever
     * simulation mode or ws_modificar runs.
     */
    String ws_next_action;
    String diseno_cobro;
    boolean preview;
    boolean simulation;
    /**
     * True when the printer preference is non-empty. It only picks the print button's tint; the
     * button stays clickable either way.
     */
    boolean impresora_activa;
    boolean impresion_completa;
    boolean impresion_original;
    /**
     * True between onResume and onPause, so a print that finishes while the screen is in the
     * background does not call finish.
     */
    private boolean actividad_abierta;
    /**
     * Set by visualizar_documento and never cleared, so later resumes skip reloading.
     */
    private boolean documento_cargado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this._context = this;
        this.contextApp = this.getApplicationContext();
        this.app = App.get(_context);

        setContentView(R.layout.activity_visor_bitmap);

        // Only the printer setting is read from these preferences, in the three print modes.
        SharedPreferences preferences = app.getCurrentSharedPreferences();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerBitmapView);
        imprimir_progressBar = (ProgressBar) findViewById(R.id.Imprimir_progressBar);

        // Boolean extras that are missing default to false and string extras that are missing come
        // back null. For example, an intent with only VCID and no flags opens plain print mode.
        Intent intento = getIntent();
        vcid = intento.getStringExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_VCID);
        tmgid = intento.getStringExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_TMGDID);
        preview = intento.getBooleanExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_PREVIEW, false);
        simulation = intento.getBooleanExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_SIMULATION, false);
        impresion_completa = intento.getBooleanExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_IMPRESION_COMPLETA, false);
        impresion_original = intento.getBooleanExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_MODO_IMPRESION_ORIGINAL, false);
        ws_next_action = intento.getStringExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_WS_NEXT_ACTION);
        fab_imprimir = findViewById(R.id.fab_imprimir_bitmap);
        fab_share = findViewById(R.id.fab_share_bitmap);
        fab_ws_modify = findViewById(R.id.fab_ws_modify);
        fab_ws_confirm = findViewById(R.id.fab_ws_confirm);
        diseno_cobro = intento.getStringExtra(VisorBitmapActivity.MSG_VISOR_BITMAP_DISENO_COBRO);

        // The first true flag wins. If both MODO_PREVIEW and MODO_IMPRESION_COMPLETA are set, the
        // screen runs as a preview, and cargarDocumento uses the same order.
        if (preview) {
            setTitle("Previsualización Documento");
            // Preview keeps only the share button.
            fab_imprimir.setVisibility(View.GONE);
            fab_ws_modify.setVisibility(View.GONE);
            fab_ws_confirm.setVisibility(View.GONE);
        } else if (simulation) {
            setTitle("Simulación Documento");
            fab_imprimir.setVisibility(View.GONE);
            fab_share.setVisibility(View.GONE);
            if (ws_next_action.equals("Confirmar CCEP")) {
                fab_ws_modify.setVisibility(View.GONE);
                fab_ws_confirm.setVisibility(View.VISIBLE);
            } else {
                fab_ws_modify.setVisibility(View.VISIBLE);
                fab_ws_confirm.setVisibility(View.GONE);
            }
        } else if (impresion_completa) {
            setTitle("Vista Previa Impresión Completa");
            fab_imprimir.setVisibility(View.VISIBLE);
            fab_ws_modify.setVisibility(View.GONE);
            fab_ws_confirm.setVisibility(View.GONE);
            // An empty or missing "ajustes_impresion_impresoras" value tints the print button with
            // the warning color instead of the accent color.
            String ipaddr = preferences.getString("ajustes_impresion_impresoras", "");
            impresora_activa = !TextUtils.isEmpty(ipaddr);
            if (impresora_activa) {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorDraretroAccent));
            } else {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorWarning));
            }
        } else if (impresion_original) {
            setTitle("Vista Previa Impresión Original");
            fab_imprimir.setVisibility(View.VISIBLE);
            fab_ws_modify.setVisibility(View.GONE);
            fab_ws_confirm.setVisibility(View.GONE);
            String ipaddr = preferences.getString("ajustes_impresion_impresoras", "");
            impresora_activa = !TextUtils.isEmpty(ipaddr);
            if (impresora_activa) {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorDraretroAccent));
            } else {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorWarning));
            }
        } else {
            setTitle("Vista Previa Impresión");
            fab_imprimir.setVisibility(View.VISIBLE);
            fab_ws_modify.setVisibility(View.GONE);
            fab_ws_confirm.setVisibility(View.GONE);
            String ipaddr = preferences.getString("ajustes_impresion_impresoras", "");
            impresora_activa = !TextUtils.isEmpty(ipaddr);
            if (impresora_activa) {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorDraretroAccent));
            } else {
                fab_imprimir.setColorFilter(ContextCompat.getColor(_context, R.color.colorWarning));
            }
        }

        // The print, share, confirm and modify buttons each start their action directly. All of
        // them need a finished load to have any effect, apart from ws_modificar, which only needs
        // vcid.
        fab_imprimir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imprimir();
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generar_pdf();
            }
        });

        // Confirm sends action "O" to ws_modificar and modify sends "K"; the same command handles
        // both.
        fab_ws_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ws_modificar("O");
            }
        });

        fab_ws_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ws_modificar("K");
            }
        });
    }

    /**
     * The document is loaded on resume until one has been shown. Coming back from the share
     * chooser or a permission dialog after that does not run the fetch or the location send again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!documento_cargado) {
            cargarDocumento();
        }
        actividad_abierta = true;
        // Registers this screen's progress bar with App again on every resume.
        if (imprimir_progressBar != null) {
            app.setProgressBar(imprimir_progressBar);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        actividad_abierta = false;
    }

    /**
     * Runs the async load for the current mode, with the same flag order as onCreate. Each
     * callback either renders the document or shows a toast and, in most branches, closes the
     * screen. In preview, simulation and plain print modes, if both vcid and tmgid are empty,
     * nothing is requested and the list stays blank.
     */
    private void cargarDocumento() {
        if (preview) {
            if (!TextUtils.isEmpty(vcid)) {
                new VentaPrevisualizar().run(
                        this,
                        vcid,
                        new AppAsyncTask.OnAsyncTaskFinished<VentaPrevisualizar.Result>() {
                            @Override
                            public void finished(VentaPrevisualizar.Result result) {
                                // doc is assigned even when the result carries a message, so it
                                // can hold a document that is never shown.
                                doc = result.doc;
                                // Enviamos los datos de ubicación sino esta vacío y si no hay error.
                                if (result.datos_ubicacion != null && !result.error) {
                                    Ventas.enviarUbicacionDocumento(result.datos_ubicacion, app, "Entrega");
                                }
                                // A non-empty message takes priority over a returned document: the
                                // message is toasted and the screen closes without rendering.
                                if (TextUtils.isEmpty(result.msg)) {
                                    if (result.doc != null) {
                                        visualizar_documento(result.doc);
                                    } else {
                                        Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                        cerrar();
                                    }
                                } else {
                                    Toast.makeText(_context, result.msg, Toast.LENGTH_LONG).show();
                                    cerrar();
                                }
                            }
                        });
            } else if (!TextUtils.isEmpty(tmgid)) {
                CobroPrevisualizar.XParams params = new CobroPrevisualizar.XParams();
                params.tmgid = tmgid;
                // A collection preview asks without confirmation; plain print mode asks the same
                // command with confirmacion true.
                params.confirmacion = false;
                params.diseno = diseno_cobro;
                new CobroPrevisualizar().run(
                        this,
                        params,
                        new AppAsyncTask.OnAsyncTaskFinished<CobroPrevisualizar.Result>() {
                            @Override
                            public void finished(CobroPrevisualizar.Result result) {
                                // Unlike the sale branch, the collection location is sent whenever
                                // location data is present, with no error check, tagged with the
                                // result's referencia.
                                if (result.datos_ubicacion != null) {
                                    Cobros.enviarUbicacionCobro(result.datos_ubicacion, app, result.referencia);
                                }
                                if (result.doc != null) {
                                    visualizar_documento(result.doc);
                                } else {
                                    Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                    cerrar();
                                }
                            }
                        });
            }
        } else if (simulation) {
            if (!TextUtils.isEmpty(vcid)) {
                OrderSimulation.XParams params = new OrderSimulation.XParams();
                params.venta_cabecera_id = vcid;
                params.previsualizar = true;
                new OrderSimulation().run(
                        this,
                        params,
                        new AppAsyncTask.OnAsyncTaskFinished<OrderSimulation.Result>() {
                            @Override
                            public void finished(OrderSimulation.Result result) {
                                // The modify button is hidden while the result is handled and
                                // shown again only after a document renders and the next action is
                                // not a confirm. The confirm button is left as onCreate set it.
                                fab_ws_modify.setVisibility(View.GONE);
                                if (result.error) {
                                    // An error opens a dialog that closes the screen on Aceptar. A
                                    // non-error message is only toasted, and a missing document
                                    // here leaves the screen open.
                                    showError(result.titulo, result.msg);
                                } else {
                                    if (!TextUtils.isEmpty(result.msg)) {
                                        Toast.makeText(_context, result.msg, Toast.LENGTH_LONG).show();
                                    }
                                    if (result.doc != null) {
                                        visualizar_documento(result.doc);
                                        if (!ws_next_action.equals("Confirmar CCEP")) {
                                            fab_ws_modify.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
            }
        } else if (impresion_completa) {
            VentaImpresionCompleta.XParams params = new VentaImpresionCompleta.XParams();
            // The same command serves full and original print; completa true asks for the full
            // version and false, below, for the original.
            params.completa = true;
            params.venta_cabecera_id = vcid;
            new VentaImpresionCompleta().run(
                    this,
                    params,
                    new AppAsyncTask.OnAsyncTaskFinished<Document>() {
                        @Override
                        public void finished(Document result) {
                            if (result != null) {
                                visualizar_documento(result);
                            } else {
                                Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                cerrar();
                            }
                        }
                    });
        } else if (impresion_original) {
            VentaImpresionCompleta.XParams params = new VentaImpresionCompleta.XParams();
            params.completa = false;
            params.venta_cabecera_id = vcid;
            new VentaImpresionCompleta().run(
                    this,
                    params,
                    new AppAsyncTask.OnAsyncTaskFinished<Document>() {
                        @Override
                        public void finished(Document result) {
                            if (result != null) {
                                visualizar_documento(result);
                            } else {
                                Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                cerrar();
                            }
                        }
                    });
        } else {
            // Plain print mode: the sale path is tried first, and the collection path only when
            // vcid is empty.
            if (!TextUtils.isEmpty(vcid)) {
                new VentaImprimir().run(
                        this,
                        vcid,
                        new AppAsyncTask.OnAsyncTaskFinished<VentaImprimir.Result>() {
                            @Override
                            public void finished(VentaImprimir.Result result) {
                                doc = result.doc;
                                // Enviamos los datos de ubicación sino esta vacío y si no hay error.
                                if (result.datos_ubicacion != null && !result.error) {
                                    Ventas.enviarUbicacionDocumento(result.datos_ubicacion, app, "Entrega");
                                }
                                if (TextUtils.isEmpty(result.msg)) {
                                    if (result.doc != null) {
                                        visualizar_documento(doc);
                                    } else {
                                        Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                        cerrar();
                                    }
                                } else {
                                    Toast.makeText(_context, result.msg, Toast.LENGTH_LONG).show();
                                    cerrar();
                                }
                            }
                        });
            } else if (!TextUtils.isEmpty(tmgid)) {
                CobroPrevisualizar.XParams params = new CobroPrevisualizar.XParams();
                params.tmgid = tmgid;
                // In plain print mode the collection is requested with confirmacion true, and the
                // result may ask for the queue to be sent.
                params.confirmacion = true;
                params.diseno = diseno_cobro;
                new CobroPrevisualizar().run(
                        this,
                        params,
                        new AppAsyncTask.OnAsyncTaskFinished<CobroPrevisualizar.Result>() {
                            @Override
                            public void finished(CobroPrevisualizar.Result result) {
                                if (result.datos_ubicacion != null) {
                                    Cobros.enviarUbicacionCobro(result.datos_ubicacion, app, result.referencia);
                                }
                                if (result.doc != null) {
                                    visualizar_documento(result.doc);
                                    // The queue is sent only after a document has rendered and
                                    // only when the result sets enviar_cola; a null document skips
                                    // it and closes.
                                    if(result.enviar_cola){
                                        enviar_cola();
                                    }
                                } else {
                                    Toast.makeText(_context, "No se puede previsualizar el documento.", Toast.LENGTH_LONG).show();
                                    cerrar();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Renders every page of the Document synchronously in the calling callback and installs a new
     * adapter and layout manager. The loaded flag is set first, so a render that yields zero pages
     * still stops reloading on resume.
     */
    private void visualizar_documento(Document result) {
        documento_cargado = true;
        BitmapRender bitmapRender = new BitmapRender(contextApp, result);
        doc = result;
        paginas = bitmapRender.render();
        // With zero pages the previous adapter, if any, stays in place, but paginas is now an
        // empty list, so imprimir would send nothing to print.
        if (paginas.size() > 0) {
            adapter = new VisorBitmapRecyclerAdapter(this._context, paginas);
            recyclerView.setLayoutManager(new LinearLayoutManager(this._context));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Does nothing until a document exists. DocumentToPdf produces a Uri for the PDF, which is
     * passed on to the share chooser.
     */
    private void generar_pdf() {
        if (doc != null) {
            new DocumentToPdf().run(
                    this,
                    doc,
                    new AppAsyncTask.OnAsyncTaskFinished<Uri>() {
                        @Override
                        public void finished(Uri result) {
                            compartir_pdf(result);
                        }
                    });
        }
    }


    private void cerrar() {
        finish();
    }

    /**
     * Logs a visit event for collections and then offers the PDF to any app that accepts
     * application/pdf. The log call comes first, so the event is recorded even if the chooser
     * cannot start.
     */
    public void compartir_pdf(Uri uri) {
        try {
            grabar_registro("CobroCompartidoManual");
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("application/pdf");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sharingIntent, null));
        } catch (Exception w) {
        }
    }

    /**
     * Only collections (non-empty tmgid) are logged. The command runs in the background and its
     * empty callback ignores the outcome.
     */
    private void grabar_registro(String event) {
        if (!TextUtils.isEmpty(tmgid)) {
            RegistroVisitaAgregar registroVisitaAgregar = new RegistroVisitaAgregar();
            RegistroVisitaAgregar.Xparam param = new RegistroVisitaAgregar.Xparam();
            param.tmgid = tmgid;
            param.event = event;
            registroVisitaAgregar.run(
                    this,
                    param,
                    new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                        @Override
                        public void finished(Void result) {
                        }
                    });
        }
    }

    /**
     * Disables the print button while a print is pending and re-enables it when permissions are
     * missing or printing fails. On success the screen finishes if it is still in the foreground,
     * so the button stays disabled.
     */
    public void imprimir() {
        if (paginas != null) {
            fab_imprimir.setEnabled(false);
            // On Android 12 and later, Bluetooth scanning and connecting are runtime permissions.
            // They are requested here, and printing is skipped until the user taps again with the
            // permissions granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.BLUETOOTH_SCAN)) {
                        showExplanation(
                                "Permisos",
                                "Está activada la impresión bluetooth, necesita activar los permisos al buscar dispositivos."
                                ,
                                Manifest.permission.BLUETOOTH_SCAN,
                                REQUEST_PERMISSION_BLUETOOTH_SCAN
                        );
                    } else {
                        requestPermission(Manifest.permission.BLUETOOTH_SCAN, REQUEST_PERMISSION_BLUETOOTH_SCAN);
                    }
                }
                if (!checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.BLUETOOTH_CONNECT)) {
                        showExplanation(
                                "Permisos",
                                "Está activada la impresión bluetooth, necesita activar los permisos apara conectar con dispostivos ya vinculados."
                                ,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                REQUEST_PERMISSION_BLUETOOTH_CONNECT
                        );
                    } else {
                        requestPermission(Manifest.permission.BLUETOOTH_CONNECT, REQUEST_PERMISSION_BLUETOOTH_CONNECT);
                    }
                }
                // requestPermissions returns before the user answers, so both permissions are
                // checked again. If either is still missing, the print is abandoned and the button
                // is re-enabled for another tap.
                if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN) || !checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    fab_imprimir.setEnabled(true);
                    return;
                }
            }
            // The rendered bitmaps in paginas are sent to the printer, not the Document, so the
            // printout matches what is on screen.
            new VentaImprimirBitmap().run(
                    this,
                    paginas,
                    new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                        @Override
                        public void finished(Void result) {
                            if (actividad_abierta) {
                                finish();
                            }
                        }
                    },
                    new AppAsyncTask.OnAsyncTaskError() {
                        @Override
                        public boolean finished(Exception error) {
                            // Re-enables the button so the user can try the print again after an
                            // error.
                            fab_imprimir.setEnabled(true);
                            return false;
                        }
                    });
        }
    }

    /**
     * Sends the delivery action ("O" to confirm, "K" to modify) for the current sale. On an error
     * the message is toasted and both server buttons stay as they were so the user can retry. On
     * success both are hidden and a toast is chosen by ws_next_action. If a document came back, it
     * replaces the pages and share and print become visible.
     */
    private void ws_modificar(String accion) {
        ModifyDelivery.XParams params = new ModifyDelivery.XParams();
        params.action = accion;
        params.venta_cabecera_id = vcid;
        params.previsualizar = true;
        new ModifyDelivery().run(
                this,
                params,
                new AppAsyncTask.OnAsyncTaskFinished<ModifyDelivery.Result>() {
                    @Override
                    public void finished(ModifyDelivery.Result result) {
                        if(result.error){
                            Toast.makeText(_context, result.msg, Toast.LENGTH_LONG).show();
                        }else {
                            fab_ws_modify.setVisibility(View.GONE);
                            fab_ws_confirm.setVisibility(View.GONE);
                            if (ws_next_action.equals("Confirmar CCEP")) {
                                Toast.makeText(_context, "Documento Confirmado.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(_context, "Documento Modificado.", Toast.LENGTH_LONG).show();
                            }
                            if (result.doc != null) {
                                visualizar_documento(result.doc);
                                fab_share.setVisibility(View.VISIBLE);
                                fab_imprimir.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Modal error dialog whose Aceptar button dismisses it and closes the whole screen.
     */
    private void showError(String titulo, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(msg);
        builder.setPositiveButton(
                "Aceptar",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cerrar();
                    }
                }
        );
        builder.show();
    }

    /**
     * Starts the queue send with an empty callback, so this screen neither waits for nor reports
     * its outcome.
     */
    private void enviar_cola(){
        new EnviarCola().run(
                this,
                new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                    @Override
                    public void finished(Void result) {}
                });
    }


    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains why a permission is needed. Only the OK button starts the request; a dialog
     * dismissed any other way requests nothing, and the print stays blocked until the next tap.
     */
    private void showExplanation(String titulo, String mensaje, final String permission, final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });

        AlertDialog dialogo = builder.create();
        dialogo.show();
    }

    private void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }
}
