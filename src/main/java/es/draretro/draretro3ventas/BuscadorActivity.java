/*
 * Lets the user search one kind of record and pick a result, returning its id and description to
 * the calling activity. The caller puts the kind in the TIPO_BUSQUEDA extra. That value becomes
 * the search hint and decides which search command lanzarBusqueda runs. Each search runs
 * asynchronously, and its callback replaces the list adapter with a new BuscadorAdapter over the
 * results. Tapping a row goes through seleccionarId, which sets RESULT_OK with ID_SELECCIONADO and
 * DES_SELECCIONADO and then closes the activity.
 */
package es.draretro.draretro3ventas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.draretro.draretro3ventas.cmd.ArticuloBuscar;
import es.draretro.draretro3ventas.cmd.ArticuloConsumoBuscar;
import es.draretro.draretro3ventas.cmd.ClienteBuscar;
import es.draretro.draretro3ventas.cmd.GruposBuscar;
import es.draretro.draretro3ventas.cmd.ProveedorBuscar;
import es.draretro.draretro3ventas.core.ActivityUtils;
import es.draretro.draretro3ventas.core.AppAsyncTask;
import es.draretro.draretro3ventas.core.StateActivity;
import es.draretro.draretro3ventas.model.BuscadorItem;

import java.util.List;

public class BuscadorActivity extends StateActivity {

    /**
     * Extra keys: TIPO_BUSQUEDA is read from the launching intent, and the other two are written
     * to the result intent.
     */
    public static final String  TIPO_BUSQUEDA = "TIPO_BUSQUEDA";
    public static final String  ID_SELECCIONADO = "ID_SELECCIONADO";
    public static final String  DES_SELECCIONADO = "DES_SELECCIONADO";

    /**
     * Accepted values for TIPO_BUSQUEDA. lanzarBusqueda compares them with equals, so the caller
     * must pass one of these exact strings or no search command is launched.
     */
    public static final String  TIPO_CLIENTE = "Cliente";
    public static final String  TIPO_ARTICULO = "Articulo";
    public static final String  TIPO_PROVEEDOR = "Proveedor";
    public static final String  TIPO_GRUPO = "Grupo";
    public static final String  TIPO_CONSUMO = "Consumo";

    /**
     * Search kind taken from the launching intent. It is set once in onCreate and read by every
     * search and by seleccionarId.
     */
    String TIPO;

    TextView    txtSearch;
    ImageButton btnSearch;
    ImageButton btnClear;
    RecyclerView rc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because a window feature has to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(null);

        setContentView(R.layout.activity_buscador);

        ActivityUtils.setDialogSize(this);

        txtSearch = (TextView) findViewById(R.id.buscador_text);
        btnSearch = (ImageButton) findViewById(R.id.buscador_buscar);
        rc = (RecyclerView) findViewById(R.id.list);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanzarBusqueda();
            }
        });

        btnClear =  (ImageButton)findViewById(R.id.buscador_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the text and searches again, so the list goes back to the results
                // for an empty query.
                txtSearch.setText("");
                lanzarBusqueda();
            }
        });

        Intent intent = getIntent();
        TIPO = intent.getStringExtra(TIPO_BUSQUEDA);

        // With TIPO "Cliente" the hint reads "Buscar Cliente"; without the extra, the hint from
        // the layout stays.
        if ( TIPO != null) {
            txtSearch.setHint( "Buscar " + TIPO);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        lanzarBusqueda();
    }

    private void lanzarBusqueda(){
        // The current text is the query, so an empty box sends an empty string to the command.
        String search = txtSearch.getText().toString();

        // Only the branch whose constant equals TIPO launches a command; the other branches are
        // skipped.
        if ( TIPO.equals(TIPO_CLIENTE)) {
            new ClienteBuscar().run( this, search, new AppAsyncTask.OnAsyncTaskFinished<ClienteBuscar.Result>() {
                @Override
                public void finished(ClienteBuscar.Result result) {
                    RecyclerView rc = (RecyclerView) findViewById(R.id.list);
                    rc.setAdapter(new BuscadorAdapter( result.lstBuscador) );
                }
            });
        }

        if ( TIPO.equals(TIPO_ARTICULO)) {
            new ArticuloBuscar().run( this, search, new AppAsyncTask.OnAsyncTaskFinished<ArticuloBuscar.Result>() {
                @Override
                public void finished(ArticuloBuscar.Result result) {
                    rc.setAdapter(new BuscadorAdapter( result.lstBuscador) );
                }
            });
        }

        if ( TIPO.equals(TIPO_PROVEEDOR)) {
            new ProveedorBuscar().run( this, search, new AppAsyncTask.OnAsyncTaskFinished<ProveedorBuscar.Result>() {
                @Override
                public void finished(ProveedorBuscar.Result result) {
                    rc.setAdapter(new BuscadorAdapter( result.lstBuscador) );
                }
            });
        }

        if ( TIPO.equals(TIPO_GRUPO)) {
            new GruposBuscar().run( this, search, new AppAsyncTask.OnAsyncTaskFinished<GruposBuscar.Result>() {
                @Override
                public void finished(GruposBuscar.Result result) {
                    rc.setAdapter(new BuscadorAdapter( result.lstBuscador) );
                }
            });
        }

        if ( TIPO.equals(TIPO_CONSUMO)) {
            new ArticuloConsumoBuscar().run( this, search, new AppAsyncTask.OnAsyncTaskFinished<ArticuloConsumoBuscar.Result>() {
                @Override
                public void finished(ArticuloConsumoBuscar.Result result) {
                    rc.setAdapter(new BuscadorAdapter( result.lstBuscador) );
                }
            });
        }
    }

    /**
     * Only client picks are added to the app's client history before returning.
     */
    private void seleccionarId(String id,String descripcion){
        if ( TIPO.equals(TIPO_CLIENTE) ) App.get(this).addClienteAHistorico( id);

        Intent intent = new Intent();
        intent.putExtra(ID_SELECCIONADO, id);
        intent.putExtra(DES_SELECCIONADO, descripcion);
        // The caller receives both extras with RESULT_OK, and finish closes the activity straight
        // after.
        setResult(RESULT_OK, intent);
        finish();

    }


    /**
     * Adapter over one result list. A new instance is built for every search instead of updating
     * the previous one.
     */
    private class BuscadorAdapter extends RecyclerView.Adapter<BuscadorViewHolder> {

        List<BuscadorItem> lstBuscador;

        public BuscadorAdapter( List<BuscadorItem> items) {
            lstBuscador = items;
        }

        @Override
        public BuscadorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_buscador_item, parent, false);
            return new BuscadorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BuscadorViewHolder holder, int position) {
            // The click listener is rebound on every bind, so a recycled row always selects the
            // item it now shows.
            final BuscadorItem bi = lstBuscador.get(position);
            holder.txtContent.setText(bi.getDescripcion());
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seleccionarId(bi.getId(),bi.getDescripcion());
                }
            });
        }

        @Override
        public int getItemCount() {
            return lstBuscador.size();
        }
    }

    /**
     * Caches the row root, which receives the click, and its content text view.
     */
    private class BuscadorViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtContent;

        public BuscadorViewHolder(View view) {
            super(view);
            mView = view;
            txtContent = (TextView) view.findViewById(R.id.content);
        }
    }




}
