/*
 * Lists the sales history of the article on one sale detail line, whose id comes from the intent
 * extras (empty when there are none). Each onResume runs MobileSyncVentaArticuloObtenerHistorico
 * and sets a new VentaArticuloHistoricoRecyclerViewAdapter over the returned list.
 */
package es.draretro.draretro3ventas;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.MobileSyncVentaArticuloObtenerHistorico;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.facade.VentaArticuloHistoricoBasicoDto;

import java.util.List;

public class VentaArticuloHistoricoActivity extends StateActivity {

    /**
     * The key ends with a space, so callers must use this constant when putting the id.
     */
    public final static String VENTA_ARTICULO_HISTORICO_VDID = "VENTA_ARTICULO_HISTORICO_VDID ";
    RecyclerView recyclerView;
    Context _context;
    public String venta_detalle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulos_historico_list);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            venta_detalle_id = extras.getString(VENTA_ARTICULO_HISTORICO_VDID);
        } else {
            venta_detalle_id = "";
        }
        _context = this.getApplicationContext();
        recyclerView = findViewById(R.id.venta_articulo_historico_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter replaces the list on every resume.
        obtener_venta_articulo_historico();
    }


    // region "=== Obtener 'VentaArticuloHistorico' ==="

    private void obtener_venta_articulo_historico() {
        new MobileSyncVentaArticuloObtenerHistorico().run(this, venta_detalle_id, new AppAsyncTask.OnAsyncTaskFinished<List<VentaArticuloHistoricoBasicoDto>>() {
            @Override
            public void finished(List<VentaArticuloHistoricoBasicoDto> list) {
                recyclerView.setAdapter(new VentaArticuloHistoricoRecyclerViewAdapter(list));
            }
        });
    }
}
