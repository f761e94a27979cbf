package es.draretro.draretro3ventas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3facade.core.Fmt;
import es.draretro.draretro3ventas.cmd.ArticuloTarifaObtenerPrecios;
import es.draretro.draretro3ventas.cmd.CargoMasRegalo;
import es.draretro.draretro3ventas.cmd.VentaAgregarDetalle;
import es.draretro.draretro3ventas.cmd.VentaDetalleDescuentoAgregar;
import es.draretro.draretro3ventas.cmd.VentaDetalleDescuentoEliminar;
import es.draretro.draretro3ventas.cmd.VentaDetalleDescuentoModificar;
import es.draretro.draretro3ventas.cmd.VentaDetalleEliminarAbono;
import es.draretro.draretro3ventas.cmd.VentaDetalleModificarAbono;
import es.draretro.draretro3ventas.cmd.VentaDuplicarDetalle;
import es.draretro.draretro3ventas.cmd.VentaModificarDetalle;
import es.draretro.draretro3ventas.cmd.VentaObtenerDetalle;
import es.draretro.draretro3ventas.cmd.VentaObtenerDetalles;
import es.draretro.draretro3ventas.cmd.VentasAbonosObtener;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.ModelUtils;
import es.draretro.draretro3ventas.model.ArticuloFormato;
import es.draretro.draretro3ventas.model.Campana;
import es.draretro.draretro3ventas.model.VentaClaveAbono;
import es.draretro.draretro3ventas.model.VentaDetalle;
import es.draretro.draretro3ventas.module.VentaArticulo;
import es.draretro.draretro3ventas.module.VentaDetalleDescuentoResumen;
import es.draretro.draretro3ventas.module.VentasAbonosResumen;
import es.draretro.draretro3ventas.module.Visitas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Articles page of a sales document: the lines of the document and the articles of the customer's
 * file or of a search. Tapping an article asks for its quantity and adds or changes its line; a
 * long press offers the line actions (discounts, duplicate, delete, credit key, history, prices).
 */
public class VentaArticulosFragment extends Fragment {

    static final int INDICAR_CANTIDAD = 1;
    static final int DUPLICAR_CANTIDAD = 2;
    static final int INDICAR_DESCUENTO = 3;

    private static final String ARG_VENTA_CABECERA_ID = "venta_cabecera_id";
    private String venta_cabecera_id;

    private OnListFragmentInteractionListener mListener;
    private OnArticulosListener mArticulosListener;
    private VentaActivity mactivity;
    private Context _context;
    private App app;
    private SharedPreferences pref;

    private RecyclerView recyclerView;
    private TextView txtAviso;

    private String query = "";
    private Map<String, ArticuloFormato> articulos_agrupacion = new HashMap<>();
    private VentaObtenerDetalles.Result datos;
    /**
     * Line whose new discount value is being typed on the numeric pad.
     */
    private String vddid_pendiente;

    public VentaArticulosFragment() {
    }

    public static VentaArticulosFragment newInstance(String venta_cabecera_id) {
        VentaArticulosFragment fragment = new VentaArticulosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            venta_cabecera_id = getArguments().getString(ARG_VENTA_CABECERA_ID);
        }
        mactivity = (VentaActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venta_articulos, container, false);
        pref = app.getCurrentSharedPreferences();
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_context));
        txtAviso = view.findViewById(R.id.venta_articulos_aviso);
        // The hidden-articles notice depends on the delivery route, which is changed on the header page.
        txtAviso.setOnClickListener(v -> {
            if (mListener != null) mListener.onCambiarRutaReparto();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header, lots and comments may have changed prices or lines.
        cargar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        app = App.get(context);
        if (context instanceof OnListFragmentInteractionListener && context instanceof OnArticulosListener) {
            mListener = (OnListFragmentInteractionListener) context;
            mArticulosListener = (OnArticulosListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener and OnArticulosListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mArticulosListener = null;
    }

    // region Búsqueda

    public void search(String query) {
        CargarDetalles(query);
    }

    public void CargarDetalles(String query) {
        this.query = query == null ? "" : query;
        this.articulos_agrupacion = new HashMap<>();
        cargar();
    }

    /**
     * Shows the articles of a group chosen in the group search.
     */
    public void CargarDetalles(Map<String, ArticuloFormato> articulos) {
        this.query = "";
        this.articulos_agrupacion = articulos;
        cargar();
    }

    /**
     * Clears an active search; true when there was one, so back stays on the page.
     */
    public boolean CancelarBusqueda() {
        if (!TextUtils.isEmpty(query) || !articulos_agrupacion.isEmpty()) {
            CargarDetalles("");
            return true;
        }
        return false;
    }

    public void toggleFicha() {
        cargar();
    }

    private void cargar() {
        if (!isAdded()) return;
        VentaObtenerDetalles.Filtro filtro = new VentaObtenerDetalles.Filtro();
        filtro.venta_cabecera_id = venta_cabecera_id;
        filtro.query = query;
        filtro.mostrarFicha = mactivity.mostrarFicha.isBoo();
        filtro.articulos_agrupacion = articulos_agrupacion;
        filtro.afids = new ArrayList<>();
        if (mArticulosListener != null) mArticulosListener.onCargarVentas(VentaActivity.CARGANDO);
        new VentaObtenerDetalles().run(this, filtro, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerDetalles.Result>() {
            @Override
            public void finished(VentaObtenerDetalles.Result result) {
                if (mArticulosListener != null) mArticulosListener.onCargarVentas(VentaActivity.CARGADO);
                datos = result;
                if (!TextUtils.isEmpty(result.msgError)) {
                    Toast.makeText(_context, result.msgError, Toast.LENGTH_LONG).show();
                    return;
                }
                mactivity.setTitleToolBar(String.format("%s  %s", ModelUtils.ToText(result.VentaCabecera), Fmt.dinero(result.VentaCabecera.getTotal())));
                txtAviso.setText(result.Aviso);
                txtAviso.setVisibility(TextUtils.isEmpty(result.Aviso) ? View.GONE : View.VISIBLE);
                recyclerView.setAdapter(new ArticulosAdapter(result.Articulos));
            }
        }, new AppAsyncTask.OnAsyncTaskError() {
            @Override
            public boolean finished(Exception e) {
                if (mArticulosListener != null) mArticulosListener.onCargarVentas(VentaActivity.CARGADO);
                return false;
            }
        });
    }

    // endregion

    // region Cantidades

    private VentaArticulo buscar(String id) {
        if (datos != null && datos.Articulos != null) {
            for (VentaArticulo va : datos.Articulos) {
                if (va.Id.equals(id)) return va;
            }
        }
        return null;
    }

    private void indicarCantidad(VentaArticulo va, int requestCode) {
        if (va.Bloquear) {
            Toast.makeText(_context, TextUtils.isEmpty(va.Error) ? "El artículo está bloqueado." : va.Error, Toast.LENGTH_LONG).show();
            return;
        }
        Intent i = new Intent(_context, NumericPadActivity.class);
        i.putExtra(NumericPadActivity.EXTRA_ITEMID, va.Id);
        i.putExtra(NumericPadActivity.EXTRA_TITLE, ModelUtils.ToText(va.ArticuloFormato));
        i.putExtra(NumericPadActivity.EXTRA_VALUE, va.VentaDetalle != null && requestCode == INDICAR_CANTIDAD ? va.VentaDetalle.getCantidad_Entrega() : 0.0);
        i.putExtra(NumericPadActivity.EXTRA_NEGATIVE, va.IsAbono);
        i.putExtra(NumericPadActivity.EXTRA_FORMATO, va.ArticuloFormato.getFormato());
        i.putExtra(NumericPadActivity.EXTRA_FRACCIONES, va.Fracciones);
        i.putExtra(NumericPadActivity.EXTRA_UNDADESXCAJA, va.UnidadXCaja);
        i.putExtra(NumericPadActivity.EXTRA_BLOQUEAR_DECIMALES, pref.getBoolean("ajustes_bloquear_decimales_ventas", false));
        i.putExtra(NumericPadActivity.EXTRA_CARGO_REGALO, requestCode == INDICAR_CANTIDAD);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        double valor = data.getDoubleExtra(NumericPadActivity.EXTRA_VALUE, 0);
        if (requestCode == INDICAR_DESCUENTO) {
            modificarDescuento(vddid_pendiente, valor);
            return;
        }
        VentaArticulo va = buscar(data.getStringExtra(NumericPadActivity.EXTRA_ITEMID));
        if (va == null) return;
        if (requestCode == INDICAR_CANTIDAD && data.getBooleanExtra(NumericPadActivity.EXTRA_CARGO_REGALO, false)) {
            cargoMasRegalo(va, valor, data.getDoubleExtra(NumericPadActivity.EXTRA_VALUE2, 0));
        } else {
            final int accion = requestCode;
            // A negative quantity is a credit: the credit key is asked first when the load has keys.
            seleccionarClaveAbono(valor, clave -> {
                if (accion == DUPLICAR_CANTIDAD) duplicar(va, valor, clave);
                else if (va.VentaDetalle == null) agregar(va, valor, clave);
                else modificar(va.VentaDetalle, valor, clave);
            });
        }
    }

    private interface OnClave {
        void seleccionada(String ventaClaveAbonoid);
    }

    private void seleccionarClaveAbono(double cantidad, final OnClave onClave) {
        final List<VentaClaveAbono> claves = datos.Claves_Abonos;
        if (cantidad >= 0 || claves == null || claves.isEmpty()) {
            onClave.seleccionada(null);
            return;
        }
        String[] items = new String[claves.size()];
        for (int i = 0; i < claves.size(); i++) {
            items[i] = String.format("%s %s", claves.get(i).getCodigo(), claves.get(i).getDescripcion());
        }
        new AlertDialog.Builder(_context)
                .setTitle("Motivo del abono")
                .setItems(items, (dialog, which) -> onClave.seleccionada(claves.get(which).getVenta_Clave_Abono_Id()))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void avisar(String msg, boolean cumple_control_condicion) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(_context, msg, Toast.LENGTH_LONG).show();
        } else if (!cumple_control_condicion) {
            Toast.makeText(_context, "La línea no cumple el control de condiciones.", Toast.LENGTH_LONG).show();
        }
    }

    private void agregar(VentaArticulo va, double cantidad, String ventaClaveAbonoid) {
        VentaAgregarDetalle.XParams p = new VentaAgregarDetalle.XParams();
        p.ventaCabecera = datos.VentaCabecera;
        p.articuloFormato = va.ArticuloFormato;
        p.cantidad = cantidad;
        p.ventaClaveAbonoid = ventaClaveAbonoid;
        new VentaAgregarDetalle().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaAgregarDetalle.Result>() {
            @Override
            public void finished(VentaAgregarDetalle.Result result) {
                if (result.datos_ubicacion != null) {
                    Visitas.enviarUbicacionCliente(result.datos_ubicacion, app, "Localizacion");
                }
                avisar(result.msg, result.CumpleControlCondicion);
                cargar();
            }
        });
    }

    private void modificar(VentaDetalle vd, double cantidad, String ventaClaveAbonoid) {
        VentaModificarDetalle.XParams p = new VentaModificarDetalle.XParams();
        p.vd = vd;
        p.cantidad_entrega = cantidad;
        p.cantidad_pedido = cantidad;
        p.cantidad_valoracion = Double.NaN;
        p.ventaClaveAbonoid = ventaClaveAbonoid;
        new VentaModificarDetalle().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaModificarDetalle.Result>() {
            @Override
            public void finished(VentaModificarDetalle.Result result) {
                avisar(result.msg, result.cumple_control_condicion);
                cargar();
            }
        });
    }

    private void duplicar(VentaArticulo va, double cantidad, String ventaClaveAbonoid) {
        VentaDuplicarDetalle.XParams p = new VentaDuplicarDetalle.XParams();
        p.ventaCabecera = datos.VentaCabecera;
        p.original = va.VentaDetalle;
        p.cantidad_entrega = cantidad;
        p.cantidad_valoracion = Double.NaN;
        p.ventaClaveAbonoid = ventaClaveAbonoid;
        new VentaDuplicarDetalle().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaDuplicarDetalle.Result>() {
            @Override
            public void finished(VentaDuplicarDetalle.Result result) {
                avisar(result.msg, result.cumple_control_condicion);
                cargar();
            }
        });
    }

    private void cargoMasRegalo(VentaArticulo va, double cargo, double regalo) {
        CargoMasRegalo.XParams p = new CargoMasRegalo.XParams();
        if (va.VentaDetalle != null) {
            p.vdid = va.VentaDetalle.getVenta_Detalle_Id();
        } else {
            p.vcid = venta_cabecera_id;
            p.afid = va.ArticuloFormato.getArticulo_Formato_Id();
        }
        p.cargo = cargo;
        p.regalo = regalo;
        new CargoMasRegalo().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<CargoMasRegalo.Result>() {
            @Override
            public void finished(CargoMasRegalo.Result result) {
                avisar(result.msg, result.cumple_control_condicion);
                cargar();
            }
        });
    }

    // endregion

    // region Acciones de la línea

    private void mostrarAcciones(final VentaArticulo va) {
        final List<String> opciones = new ArrayList<>();
        final List<Runnable> acciones = new ArrayList<>();
        final VentaDetalle vd = va.VentaDetalle;
        if (vd != null) {
            opciones.add("Descuentos");
            acciones.add(() -> mostrarDescuentos(vd.getVenta_Detalle_Id()));
            opciones.add("Duplicar línea");
            acciones.add(() -> indicarCantidad(va, DUPLICAR_CANTIDAD));
            if (vd.getModificable()) {
                opciones.add("Eliminar línea");
                acciones.add(() -> eliminar(vd));
            }
            if (vd.getCantidad_Entrega() < 0 && datos.Claves_Abonos != null && !datos.Claves_Abonos.isEmpty()) {
                opciones.add("Motivo del abono");
                acciones.add(() -> seleccionarClaveAbono(-1, clave -> modificarClaveAbono(vd, clave)));
            }
            if (pref.getBoolean("ajuste_ficha_mostrar_historico_articulo", true)) {
                opciones.add("Histórico del artículo");
                acciones.add(() -> {
                    Intent i = new Intent(_context, VentaArticuloHistoricoActivity.class);
                    i.putExtra(VentaArticuloHistoricoActivity.VENTA_ARTICULO_HISTORICO_VDID, vd.getVenta_Detalle_Id());
                    startActivity(i);
                });
            }
            opciones.add("Venta acumulada");
            acciones.add(() -> mostrarVentaAcumulada(vd.getVenta_Detalle_Id()));
            opciones.add("Desglose por lotes de almacén");
            acciones.add(() -> {
                Intent i = new Intent(_context, VentaAlmacenLoteActivity.class);
                i.putExtra(VentaAlmacenLoteActivity.ARG_VENTA_DETALLE_ID, vd.getVenta_Detalle_Id());
                startActivity(i);
            });
        }
        if (va.IsLote && mListener != null) {
            opciones.add("Ver lotes");
            acciones.add(() -> mListener.onCargarLotes(va.ArticuloLotesId));
        }
        opciones.add("Precios por tarifa");
        acciones.add(() -> mostrarPrecios(va));
        opciones.add("Abonos del documento");
        acciones.add(this::mostrarAbonos);

        new AlertDialog.Builder(_context)
                .setTitle(ModelUtils.ToText(va.ArticuloFormato))
                .setItems(opciones.toArray(new String[0]), (dialog, which) -> acciones.get(which).run())
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void eliminar(final VentaDetalle vd) {
        new AlertDialog.Builder(_context)
                .setTitle("Eliminar línea")
                .setMessage(String.format("¿Eliminar %s?", ModelUtils.ToText(vd.getArticuloFormato())))
                .setPositiveButton("Eliminar", (dialog, which) ->
                        new VentaDetalleEliminarAbono().run(this, vd.getVenta_Detalle_Id(), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                            @Override
                            public void finished(Void result) {
                                cargar();
                            }
                        }))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void modificarClaveAbono(VentaDetalle vd, String ventaClaveAbonoid) {
        VentaDetalleModificarAbono.XParams p = new VentaDetalleModificarAbono.XParams();
        p.vdid = vd.getVenta_Detalle_Id();
        p.ventaClaveAbonoid = ventaClaveAbonoid;
        new VentaDetalleModificarAbono().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<Void>() {
            @Override
            public void finished(Void result) {
                cargar();
            }
        });
    }

    private void mostrarVentaAcumulada(String vdid) {
        new VentaObtenerDetalle().run(this, vdid, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerDetalle.Result>() {
            @Override
            public void finished(VentaObtenerDetalle.Result result) {
                if (TextUtils.isEmpty(result.venta_articulo_acumulada)) {
                    Toast.makeText(_context, "No hay venta acumulada del artículo.", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent i = new Intent(_context, VentaArticuloAcumuladaActivity.class);
                i.putExtra(VentaArticuloAcumuladaActivity.VENTA_ARTICULO_ACUMULADA_VAAID, result.venta_articulo_acumulada);
                startActivity(i);
            }
        });
    }

    private void mostrarPrecios(VentaArticulo va) {
        ArticuloTarifaObtenerPrecios.XParams p = new ArticuloTarifaObtenerPrecios.XParams();
        p.articuloFormato = va.ArticuloFormato;
        p.fecha = datos.VentaCabecera.getFecha_Documento();
        new ArticuloTarifaObtenerPrecios().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<ArticuloTarifaObtenerPrecios.Result>() {
            @Override
            public void finished(ArticuloTarifaObtenerPrecios.Result result) {
                new AlertDialog.Builder(_context)
                        .setTitle("Precios por tarifa")
                        .setItems(result.Tarifas.toArray(new String[0]), null)
                        .setPositiveButton("Cerrar", null)
                        .show();
            }
        });
    }

    private void mostrarAbonos() {
        new VentasAbonosObtener().run(this, venta_cabecera_id, new AppAsyncTask.OnAsyncTaskFinished<VentasAbonosObtener.Result>() {
            @Override
            public void finished(VentasAbonosObtener.Result result) {
                List<String> items = new ArrayList<>();
                for (VentasAbonosResumen r : result.lstabonos) {
                    items.add(String.format("%s  %s  %s", r.getDescripcion(), r.getCantidad(), r.getImporte()));
                }
                new AlertDialog.Builder(_context)
                        .setTitle("Abonos")
                        .setItems(items.toArray(new String[0]), null)
                        .setPositiveButton("Cerrar", null)
                        .show();
            }
        });
    }

    // endregion

    // region Descuentos

    private void mostrarDescuentos(final String vdid) {
        new VentaObtenerDetalle().run(this, vdid, new AppAsyncTask.OnAsyncTaskFinished<VentaObtenerDetalle.Result>() {
            @Override
            public void finished(final VentaObtenerDetalle.Result result) {
                final List<VentaDetalleDescuentoResumen> descuentos = new ArrayList<>();
                List<String> items = new ArrayList<>();
                for (VentaDetalleDescuentoResumen d : result.descuentos_resumen) {
                    if (d.vdd != null) {
                        descuentos.add(d);
                        items.add(String.format("%s  %s  %s", d.dto_campana, d.dto_valor, d.dto_total));
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(_context)
                        .setTitle(ModelUtils.ToText(result.articuloFormato))
                        .setItems(items.toArray(new String[0]), (dialog, which) -> accionDescuento(descuentos.get(which)))
                        .setNegativeButton("Cerrar", null);
                if (!TextUtils.isEmpty(result.error)) {
                    builder.setMessage(result.error);
                } else if (result.campanas != null && !result.campanas.isEmpty()) {
                    builder.setPositiveButton("Añadir", (dialog, which) -> agregarDescuento(result.ventaDetalle, result.campanas));
                }
                builder.show();
            }
        });
    }

    private void accionDescuento(final VentaDetalleDescuentoResumen d) {
        if (d.dto_locked || !d.modificable) {
            Toast.makeText(_context, "El descuento no se puede modificar.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(_context)
                .setTitle(d.dto_campana)
                .setPositiveButton("Modificar", (dialog, which) -> pedirValorDescuento(d.vdd.getVenta_Detalle_Descuento_Id(), d.dto_campana))
                .setNegativeButton("Cancelar", null);
        if (d.dto_eliminar) {
            builder.setNeutralButton("Eliminar", (dialog, which) ->
                    new VentaDetalleDescuentoEliminar().run(this, d.vdd.getVenta_Detalle_Descuento_Id(), new AppAsyncTask.OnAsyncTaskFinished<Void>() {
                        @Override
                        public void finished(Void result) {
                            cargar();
                        }
                    }));
        }
        builder.show();
    }

    private void agregarDescuento(final VentaDetalle vd, final List<Campana> campanas) {
        String[] items = new String[campanas.size()];
        for (int i = 0; i < campanas.size(); i++) {
            items[i] = ModelUtils.ToText(campanas.get(i));
        }
        new AlertDialog.Builder(_context)
                .setTitle("Campaña")
                .setItems(items, (dialog, which) -> {
                    // The discount is created empty and its value is then set like any other change.
                    VentaDetalleDescuentoAgregar.XParams p = new VentaDetalleDescuentoAgregar.XParams();
                    p.vd = vd;
                    p.campana = campanas.get(which);
                    new VentaDetalleDescuentoAgregar().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaDetalleDescuentoAgregar.Result>() {
                        @Override
                        public void finished(VentaDetalleDescuentoAgregar.Result result) {
                            pedirValorDescuento(result.vdd.getVenta_Detalle_Descuento_Id(), ModelUtils.ToText(campanas.get(which)));
                        }
                    });
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    private void pedirValorDescuento(String vddid, String titulo) {
        vddid_pendiente = vddid;
        Intent i = new Intent(_context, NumericPadActivity.class);
        i.putExtra(NumericPadActivity.EXTRA_ITEMID, vddid);
        i.putExtra(NumericPadActivity.EXTRA_TITLE, titulo);
        i.putExtra(NumericPadActivity.EXTRA_BLOQUEAR_SIGNO, true);
        startActivityForResult(i, INDICAR_DESCUENTO);
    }

    private void modificarDescuento(String vddid, double valor) {
        VentaDetalleDescuentoModificar.XParams p = new VentaDetalleDescuentoModificar.XParams();
        p.vddid = vddid;
        p.valor = valor;
        new VentaDetalleDescuentoModificar().run(this, p, new AppAsyncTask.OnAsyncTaskFinished<VentaDetalleDescuentoModificar.Result>() {
            @Override
            public void finished(VentaDetalleDescuentoModificar.Result result) {
                avisar("", result.cumple_control_condicion);
                cargar();
            }
        });
    }

    // endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_VENTA_CABECERA_ID, venta_cabecera_id);
    }

    /**
     * One row per article: description, quantity, price and line amount, with discounts, stock and
     * errors underneath.
     */
    class ArticulosAdapter extends RecyclerView.Adapter<ArticulosAdapter.ViewHolder> {
        private final List<VentaArticulo> mValues;
        private final boolean precioFinal;
        private final boolean mostrarStock;

        ArticulosAdapter(List<VentaArticulo> items) {
            mValues = items;
            precioFinal = pref.getBoolean("ajustes_ficha_mostrar_precio_final", false);
            mostrarStock = pref.getBoolean("ajuste_ficha_mostrar_stock", false);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_venta_articulo, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final VentaArticulo va = mValues.get(position);
            VentaDetalle vd = va.VentaDetalle;
            holder.mDescripcion.setText(ModelUtils.ToText(va.ArticuloFormato));
            holder.mPrecio.setText(Fmt.dinero(precioFinal ? va.PrecioConDescuento : va.Precio));
            holder.mCantidad.setText(vd != null ? Fmt.cantidad(vd.getCantidad_Entrega()) : "");
            holder.mImporte.setText(vd != null ? Fmt.dinero(vd.getTotal()) : "");

            List<String> info = new ArrayList<>();
            if (!TextUtils.isEmpty(va.Dto)) info.add(va.Dto);
            if (!TextUtils.isEmpty(va.Escalado)) info.add(va.Escalado);
            if (mostrarStock && va.StockArticulo != null) info.add("Stock " + Fmt.cantidad(va.StockArticulo.stock_disponible));
            if (!TextUtils.isEmpty(va.Error)) info.add(va.Error);
            holder.mInfo.setText(TextUtils.join("  ", info));
            holder.mInfo.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);
            holder.mView.setAlpha(va.Bloquear ? 0.5f : 1f);

            holder.mView.setOnClickListener(v -> indicarCantidad(va, INDICAR_CANTIDAD));
            holder.mView.setOnLongClickListener(v -> {
                mostrarAcciones(va);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final View mView;
            final TextView mDescripcion;
            final TextView mPrecio;
            final TextView mCantidad;
            final TextView mImporte;
            final TextView mInfo;

            ViewHolder(View view) {
                super(view);
                mView = view;
                mDescripcion = view.findViewById(R.id.venta_articulo_descripcion);
                mPrecio = view.findViewById(R.id.venta_articulo_precio);
                mCantidad = view.findViewById(R.id.venta_articulo_cantidad);
                mImporte = view.findViewById(R.id.venta_articulo_importe);
                mInfo = view.findViewById(R.id.venta_articulo_info);
            }
        }
    }

    public interface OnListFragmentInteractionListener {
        void onCambiarRutaReparto();

        void onCargarLotes(List<String> articuloLotes);
    }

    public interface OnArticulosListener {
        void onCargarVentas(int Estado);
    }
}
